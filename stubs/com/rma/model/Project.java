// Stand-in for the framework's study: its file is Properties text.
package com.rma.model;

import com.rma.event.ProjectEvent;
import com.rma.event.ProjectListener;
import com.rma.io.RmaFile;

import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.crs.CoordinateReferenceSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Project
{
	private static final List<ProjectListener> STATIC_LISTENERS = new ArrayList<>();
	private final RmaFile projectFile;
	private final List<ManagerProxy> proxies = new ArrayList<>();
	private final List<MapObject> maps = new ArrayList<>();
	private double version;
	private CoordinateReferenceSystem crs;

	public Project(Project parent, RmaFile projectFile)
	{
		this.projectFile = new RmaFile(path(projectFile).toString());
	}

	public static void addStaticProjectListener(ProjectListener listener)
	{
		STATIC_LISTENERS.add(listener);
	}

	public void loadProjectFile()
	{
		Properties props = read(projectFile);
		version = Double.parseDouble(props.getProperty("version"));
		String wkt = props.getProperty("crs");
		crs = wkt == null ? null : new CoordinateReferenceSystem(wkt);
		for (int i = 0; props.containsKey("manager." + i + ".class"); i++)
		{
			String key = "manager." + i + ".";
			proxies.add(new ManagerProxy(props.getProperty(key + "class"), props.getProperty(key + "name"), resolve(projectFile, props.getProperty(key + "file"))));
		}
		for (int i = 0; props.containsKey("map." + i + ".file"); i++)
		{
			MapIdentifier identifier = new MapIdentifier(resolve(projectFile, props.getProperty("map." + i + ".file")));
			identifier.setClassName(props.getProperty("map." + i + ".className"));
			identifier.setGlyphDataRecord(props.getProperty("map." + i + ".glyphDataRecord"));
			maps.add(new MapObject(identifier));
		}
		STATIC_LISTENERS.forEach(listener -> listener.projectLoaded(new ProjectEvent(this, 0)));
	}

	public void saveProject()
	{
		Properties props = new Properties();
		props.setProperty("version", Double.toString(version));
		for (int i = 0; i < proxies.size(); i++)
		{
			ManagerProxy proxy = proxies.get(i);
			props.setProperty("manager." + i + ".class", proxy.className);
			props.setProperty("manager." + i + ".name", proxy.getName());
			props.setProperty("manager." + i + ".file", relativize(projectFile, proxy.getFile()));
		}
		for (int i = 0; i < maps.size(); i++)
		{
			MapIdentifier identifier = maps.get(i).getMapIdentifier();
			props.setProperty("map." + i + ".file", relativize(projectFile, identifier.getFile()));
			putIfSet(props, "map." + i + ".className", identifier.getClassName());
			putIfSet(props, "map." + i + ".glyphDataRecord", identifier.getGlyphDataRecord());
		}
		putIfSet(props, "crs", crs == null ? null : crs.toWKT());
		write(props, projectFile);
	}

	private static void putIfSet(Properties props, String key, String value)
	{
		if (value != null)
			props.setProperty(key, value);
	}

	public double getVersion()
	{
		return version;
	}

	public void setVersion(double version)
	{
		this.version = version;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem()
	{
		return crs;
	}

	public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs)
	{
		this.crs = crs;
	}

	public RmaFile getProjectFile()
	{
		return projectFile;
	}

	public String getProjectDirectory()
	{
		return projectFile.getParent();
	}

	public List<MapObject> getMaps()
	{
		return maps;
	}

	public List<ManagerProxy> getManagerProxyListForType(Class<?> type)
	{
		return proxies.stream().filter(proxy -> proxy.className.equals(type.getName())).toList();
	}

	public <T> List<T> getManagerListForType(Class<T> type)
	{
		return getManagerProxyListForType(type).stream().map(proxy -> type.cast(proxy.loadManager())).toList();
	}

	public void addManager(Manager manager)
	{
		proxies.add(new ManagerProxy(manager));
	}

	/** Relative to the holder's folder; an absolute path is kept. */
	static RmaFile resolve(File holder, String path)
	{
		return path == null || path.isEmpty() ? null : new RmaFile(path(holder).resolveSibling(path).normalize().toString());
	}

	static String relativize(File holder, File file)
	{
		return path(holder).getParent().relativize(path(file)).toString();
	}

	private static Path path(File file)
	{
		return file.toPath().toAbsolutePath().normalize();
	}

	static Properties read(File file)
	{
		Properties props = new Properties();
		try (InputStream in = Files.newInputStream(file.toPath()))
		{
			props.load(in);
			return props;
		} catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}

	static void write(Properties props, File file)
	{
		file.getParentFile().mkdirs();
		try (OutputStream out = Files.newOutputStream(file.toPath()))
		{
			props.store(out, null);
		} catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}
}
