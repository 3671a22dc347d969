// Stand-in for Bukkit's FileConfiguration: a plugin's top-level settings in a YAML file, over the
// defaults that the plugin ships.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> values = new LinkedHashMap<>();
	final Map<String, Object> defaults = new LinkedHashMap<>();
	boolean copyDefaults;

	public FileConfiguration(File file, URL defaultsResource) {
		this.file = file;
		try {
			if (file.exists()) {
				read(new FileInputStream(file), values);
			}
			if (defaultsResource != null) {
				read(defaultsResource.openStream(), defaults);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void read(InputStream in, Map<String, Object> into) throws IOException {
		try (in) {
			Map<String, Object> read = new Yaml().load(in);
			if (read != null) {
				into.putAll(read);
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/**
	 * A path is one top-level key here, where Bukkit splits it at dots into nested sections.
	 */
	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(saved, out);
		} catch (IOException e) {
			// A failed write throws, unlike Bukkit's saveConfig, which logs it and goes on.
			throw new UncheckedIOException(e);
		}
	}
}
