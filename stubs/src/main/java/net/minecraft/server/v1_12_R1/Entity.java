// Stand-in for the server-internal (NMS) Entity: its NBT, written out by c and read back by f.
package net.minecraft.server.v1_12_R1;

public class Entity
{
	private final NBTTagCompound nbt = new NBTTagCompound();

	public void c(NBTTagCompound tag)
	{
		tag.putAll(this.nbt);
	}

	public void f(NBTTagCompound tag)
	{
		this.nbt.putAll(tag);
	}
}
