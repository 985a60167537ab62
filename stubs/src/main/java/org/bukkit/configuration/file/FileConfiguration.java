// Stand-in for Bukkit's FileConfiguration, with MemorySection and options folded in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	public FileConfiguration defaults;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration load(InputStream in)
	{
		Map<String, Object> loaded = new Yaml().load(in);
		if (loaded != null)
		{
			this.values = loaded;
		}
		return this;
	}

	public void save(File file) throws IOException
	{
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if (this.copyDefaults && this.defaults != null)
		{
			out.putAll(this.defaults.values);
		}
		out.putAll(this.values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(out, writer);
		}
	}

	public FileConfiguration options()
	{
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy)
	{
		this.copyDefaults = copy;
		return this;
	}

	/**
	 * Ignores deep and returns only top-level keys; Bukkit with deep true also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep)
	{
		return this.values.keySet();
	}

	private Object get(String path)
	{
		Object value = this.values;
		for (String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && this.defaults != null ? this.defaults.get(path) : value;
	}

	public String getString(String path)
	{
		Object value = this.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		Object value = this.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(this.get(path));
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = this.get(path);
		if (value instanceof List)
		{
			// Adds every element as text; Bukkit skips elements that are neither strings nor
			// primitive wrappers.
			for (Object item : (List<?>) value)
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
