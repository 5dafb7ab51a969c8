package me.PM2.AdvancedCrates.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.files.FileHandler;

import org.apache.commons.lang.StringUtils;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleConfig extends YamlConfiguration {

	public File file;
	private YamlConfiguration defaults;
	private String[] editHeader;
	private String pathPrefix;

	/* ------------------------------------------------------------ */
	// Constructors
	/* ------------------------------------------------------------ */

	public SimpleConfig(String path) {
		this(path, true);
	}
	
	public SimpleConfig(File file) {
		this.file = file;
		// There are no jar defaults, so get fills no missing key and takes any default.
		this.defaults = null;
		loadConfig();
	}
	
	public SimpleConfig(String path, boolean save) {
		this.defaults = new YamlConfiguration();
		
		try {
			if (save) {
				final InputStreamReader inbuiltInputStream = new InputStreamReader(SimpleConfig.class.getResourceAsStream("/" +  path), StandardCharsets.UTF_8);
				this.defaults = YamlConfiguration.loadConfiguration(inbuiltInputStream);

				Objects.requireNonNull(this.defaults, "Could not get the default " + path + " inside of your plugin, make sure you created the file and that you did not replace the jar on a running server!");

			} else {
				// Without defaults, get never fills missing keys, and the path prefix can apply.
				this.defaults = null;
			}
		
		} catch (Exception ex) {
			// Any failure above, such as a missing jar resource, falls back to the copy under the
			// Crates folder.
			this.file = extractFromFolder(path);
			// The defaults were not read from the jar, so none are used.
			this.defaults = null;
			loadConfig();
			return;
		}
		this.file = extract(path);
		loadConfig();
	}
	
	public SimpleConfig(String path, boolean save, boolean ignoredModulesFolder) {
		this.defaults = null;
		
		try {
			this.file = extract(path);
		} catch (Exception ex) {
			this.file = new File(path);
		}
		loadConfig();
	}

	/* ------------------------------------------------------------ */
	// Header related
	/* ------------------------------------------------------------ */

	/**
	 * Specify the new header, which is copied into the file on save
	 */
	public void setHeader(String[] editHeader){
		this.editHeader = editHeader;
	}
	
	/**
	 * The header set for this config
	 */
	public String[] getEditHeader() {
		return editHeader;
	}
	
	public void setPathPrefix(String pathPrefix) {
		this.pathPrefix = pathPrefix;
	}

	public void reloadConfig() {
		// Saving first keeps in-memory edits, which the load would otherwise replace with the disk
		// contents.
		saveConfig();
		loadConfig();
	}

	public void write(String key, Object value) {
		set(key, value);
		// Each write does a full save and reload.
		this.reloadConfig();
	}

	public void saveConfig() {
        try {
        		// The stored header is kept unless a new one was set.
        		if (this.editHeader != null) {
                options().header(StringUtils.join(this.editHeader, System.lineSeparator()));
                options().copyHeader(true);
        		}
            super.save(file);
        } catch (IOException e) {
            // Thrown, so reloadConfig does not replace the unsaved edit with the disk contents.
            throw new UncheckedIOException("Failed to save configuration from " +  this.file, e);
        }
    }
	 
	 public void loadConfig() {
		 try {
			 super.load(file);
		 } catch (Throwable e) {
			// Thrown, so a file that cannot be read is not left empty and then saved over.
			throw new IllegalStateException("Failed to load configuration from " + this.file, e);
		 }
	 }
	 
	@Override
	public Object get(String path, Object def) {	
		if (this.defaults != null) {
			if (def != null) {
				boolean isPrimitive = def.getClass().isPrimitive();
				boolean isWrapper = PrimitiveWrapper.isWrapperType(def.getClass());
				
				// When jar defaults exist, only null or boxed primitive defaults are accepted; a
				// String or list default throws.
				if (!isPrimitive && !isWrapper)
					throw new IllegalArgumentException("The default value must be null since we use defaults from file inside of the plugin! Path: " + path + ", default called: " + def);
			}
			
			// With inbuilt defaults, a missing key is copied from the jar defaults and written to
			// disk before returning; a key absent from both throws NullPointerException.
			Object value = super.get(path, null);
			
			if (value == null) {
				final Object inbuilt = this.defaults.get(path);
				Objects.requireNonNull(inbuilt, "Default " + this.file.getName() + " in your .jar lacks a key at '" + path + "' path");
				
				this.write(path, inbuilt);
			}
		}	
		
		// The caller's method name is read from the stack; elements[1] is whoever called this
		// method, so renaming a caller changes whether the prefix is added.
		StackTraceElement[] elements = new Throwable().getStackTrace();
		String methodName = elements[1].getMethodName(); 
		
		// Prefix the path unless called from get or getConfigurationSection
		if (this.defaults == null && this.pathPrefix != null && !methodName.equals("getConfigurationSection") && !methodName.equals("get"))
			path = this.pathPrefix + "." + path;
		
		return super.get(path, null);
	}
	
	@Override
	public void set(String path, Object value) {
		StackTraceElement[] elements = new Throwable().getStackTrace();
		String methodName = elements[1].getMethodName();

		// The same prefix rule as in get: prefix "crate" and path "name" store at "crate.name",
		// but only when there are no jar defaults.
		if (this.defaults == null && this.pathPrefix != null && !methodName.equals("getConfigurationSection") && !methodName.equals("get"))
			path = this.pathPrefix + "." + path;
		
		super.set(path, value);
	}
	
	private File extract(String path) {
		final JavaPlugin instance = MonthlyCrate.getInstance();
		final File targetFile = new File(instance.getDataFolder(), path);
		
		// An existing file is returned untouched and is never refreshed from the jar.
		if (targetFile.exists())
			return targetFile;
		
		// The empty file created here is overwritten by the copy below; without defaults it stays
		// empty.
		createFileAndDirectory(path);
		
		if (this.defaults != null) {
			final Path outputPath = Paths.get(targetFile.toURI());
			
			try (InputStream inputStream = instance.getResource(path)) {
				Objects.requireNonNull(inputStream, "Inbuilt file not found: " + path);
				Files.copy(inputStream, outputPath, StandardCopyOption.REPLACE_EXISTING);

			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
		
		
		return targetFile;
	}
	
	private File extractFromFolder(String path) {
		// Every "/Crates" is removed, so "Data/Crates/a.yml" becomes "Data/a.yml" under
		// dataFolder/Crates.
		if (path.contains("/Crates"))
			path = path.replace("/Crates", "");

		final JavaPlugin instance = MonthlyCrate.getInstance();
		final File targetFile = new File(instance.getDataFolder() + "/Crates/" + path);
		
		if (targetFile.exists())
			return targetFile;
		
		createFileAndDirectoryFromFolder(path);
		
		if (this.defaults != null) {
			final Path outputPath = Paths.get(targetFile.toURI());
			
			try (InputStream inputStream = instance.getResource("Crates/" + path)) {
				Objects.requireNonNull(inputStream, "Inbuilt file not found: " + path);
				Files.copy(inputStream, outputPath, StandardCopyOption.REPLACE_EXISTING);

			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
		
		return targetFile;
	}
	
	private File createFileAndDirectory(String path) {
		final JavaPlugin instance = MonthlyCrate.getInstance();
		final File dataFolder = instance.getDataFolder();
		
		int index = path.lastIndexOf('/');
		// With no '/', the substring is empty and only the data folder itself is created.
		new File(dataFolder, path.substring(0, (index >= 0) ? index : 0)).mkdirs();
		
		final File targetFile = new File(dataFolder, path);
		
		try {
			targetFile.createNewFile();

		} catch (IOException e) {
			System.out.println("Failed to create file " + path);
			e.printStackTrace();
		}
		return targetFile;
	}
	
	private File createFileAndDirectoryFromFolder(String path) {
		final JavaPlugin instance = MonthlyCrate.getInstance();
		
		int index = path.lastIndexOf('/');
		new File(instance.getDataFolder() + "/Crates", path.substring(0, (index >= 0) ? index : 0)).mkdirs();
		
		final File targetFile = new File(instance.getDataFolder() + "/Crates", path);
		
		try {
			targetFile.createNewFile();

		} catch (IOException e) {
			System.out.println("Failed to create file " + path);
			e.printStackTrace();
		}
		return targetFile;
	}
	
	private static final class PrimitiveWrapper {
		
		private static final Set<Class<?>> WRAPPER_TYPES = getWrapperTypes();

		  private static boolean isWrapperType(Class<?> clazz) {
		      return WRAPPER_TYPES.contains(clazz);
		  }

		  private static Set<Class<?>> getWrapperTypes() {
		      Set<Class<?>> ret = new HashSet<>();
		      ret.add(Boolean.class);
		      ret.add(Character.class);
		      ret.add(Byte.class);
		      ret.add(Short.class);
		      ret.add(Integer.class);
		      ret.add(Long.class);
		      ret.add(Float.class);
		      ret.add(Double.class);
		      ret.add(Void.class);
		      return ret;
		  }
	}
	
	// ------------------------------------------------------------ 
	// Helpful
	// ------------------------------------------------------------ 
	
	@SneakyThrows
	public void copy(FileHandler fh) {
		// This file's bytes overwrite fh's data file; an IOException is rethrown unchecked.
		try (InputStream in = new FileInputStream(this.file);
				OutputStream out = new FileOutputStream(fh.getDataFile())) {

			byte[] buffer = new byte[1024];
			int length;

			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	/**
	 * Checks if the specified config node isn't null
	 */
	@Override
	public boolean isSet(String path) {
		// Reads through super, so no default is filled and no prefix is added.
		Object value = super.get(path, null);
		
		if (value == null)
			return false;
		return true;
	}

	/**
	 * Checks if the specified config node has a value
	 */
	@Override
	public boolean contains(String path) {
		// Bukkit's get(path) calls back into get(path, def) above, so a missing key is filled from
		// defaults here, and the caller is named get, so no prefix is added.
		Object value = super.get(path);
		
		if (value == null)
			return false;
		return true;
	}
}
