// Stand-in for the server-internal (NMS) NBTTagCompound: integer tags by name.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;

public class NBTTagCompound extends HashMap<String, Integer>
{
	public void setInt(String key, int value)
	{
		this.put(key, value);
	}

	public int getInt(String key)
	{
		return this.containsKey(key) ? this.get(key) : 0;
	}
}
