/* Stand-in for the uDig platform (not the real library): a project kept in a map file (properties: map names, their layers' resource ids and visibility); loads and saves it. */
package org.locationtech.udig.project.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.catalog.CatalogPlugin;
import org.locationtech.udig.catalog.ID;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IService;
import org.locationtech.udig.project.IMapCompositionListener;
import org.locationtech.udig.project.IProject;
import org.locationtech.udig.project.command.Command;
import org.locationtech.udig.project.command.MapCommand;

public class Project implements IProject {

	private static final Logger LOGGER = Logger.getLogger(Project.class);

	private final File file;
	private final URL id;
	private final List<Map> maps = new CopyOnWriteArrayList<>();
	private final IMapCompositionListener saver = e -> save();

	public Project(File file) {
		this.file = file;
		try {
			this.id = file.toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		if (file.isFile()) {
			load();
		}
	}

	@Override
	public URL getID() {
		return id;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <E> List<E> getElements(Class<E> type) {
		List<E> result = new ArrayList<>();
		for (Map map : maps) {
			if (type.isInstance(map)) {
				result.add((E) map);
			}
		}
		return result;
	}

	public void addMap(Map map) {
		maps.add(map);
		map.addMapCompositionListener(saver);
		save();
	}

	@Override
	public void sendSync(Command command) {
		run(command);
	}

	private void run(Command command) {
		try {
			command.run(new NullProgressMonitor());
		} catch (Exception e) {
			LOGGER.error("Command " + command.getName() + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (command instanceof MapCommand && ((MapCommand) command).getMap() != null) {
			save();
		}
	}

	/** Writes the maps and their layers to the map file. */
	public synchronized void save() {
		// The map file is a flat properties list holding each map's name and each layer's resource
		// id, service URL, name and visibility, unlike uDig, which saves projects and maps as EMF
		// resources that also carry layer styles and the viewport.
		Properties p = new Properties();
		int m = 0;
		for (Map map : maps) {
			String prefix = "map." + m++ + "."; //$NON-NLS-1$ //$NON-NLS-2$
			p.setProperty(prefix + "name", map.getName()); //$NON-NLS-1$
			int l = 0;
			for (Layer layer : map.getLayersInternal()) {
				if (layer.getGeoResource() == null) {
					continue;
				}
				String lp = prefix + "layer." + l++ + "."; //$NON-NLS-1$ //$NON-NLS-2$
				p.setProperty(lp + "resource", layer.getGeoResource().getID().toString()); //$NON-NLS-1$
				p.setProperty(lp + "service", layer.getGeoResource().getServiceURL().toString()); //$NON-NLS-1$
				p.setProperty(lp + "name", String.valueOf(layer.getName())); //$NON-NLS-1$
				p.setProperty(lp + "visible", String.valueOf(layer.isVisible())); //$NON-NLS-1$
			}
		}
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, "uDig stand-in map file"); //$NON-NLS-1$
		} catch (IOException e) {
			LOGGER.error("Map file " + file + " not written", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private void load() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		} catch (IOException e) {
			LOGGER.error("Map file " + file + " not read", e); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		for (int m = 0; p.containsKey("map." + m + ".name"); m++) { //$NON-NLS-1$ //$NON-NLS-2$
			String prefix = "map." + m + "."; //$NON-NLS-1$ //$NON-NLS-2$
			Map map = new Map(p.getProperty(prefix + "name"), this); //$NON-NLS-1$
			List<Layer> layers = new ArrayList<>();
			for (int l = 0; p.containsKey(prefix + "layer." + l + ".resource"); l++) { //$NON-NLS-1$ //$NON-NLS-2$
				String lp = prefix + "layer." + l + "."; //$NON-NLS-1$ //$NON-NLS-2$
				try {
					IGeoResource resource = findResource(p.getProperty(lp + "service"), p.getProperty(lp + "resource")); //$NON-NLS-1$ //$NON-NLS-2$
					if (resource == null) {
						LOGGER.error("Resource " + p.getProperty(lp + "resource") + " not found"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						continue;
					}
					Layer layer = map.getLayerFactory().createLayer(resource);
					layer.setName(p.getProperty(lp + "name")); //$NON-NLS-1$
					layer.setVisibleInternal(Boolean.parseBoolean(p.getProperty(lp + "visible", "true"))); //$NON-NLS-1$ //$NON-NLS-2$
					layers.add(layer);
				} catch (IOException e) {
					LOGGER.error("Layer " + p.getProperty(lp + "resource") + " not loaded", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			map.addLayers(layers);
			maps.add(map);
			map.addMapCompositionListener(saver);
		}
	}

	private static IGeoResource findResource(String serviceUrl, String resourceId) throws IOException {
		IGeoResource resource = CatalogPlugin.getDefault().getLocalCatalog().getById(IGeoResource.class,
				new ID(new URL(resourceId)), null);
		if (resource == null && serviceUrl != null) {
			IService service = CatalogPlugin.getDefault().getLocalCatalog().acquire(new URL(serviceUrl), null);
			for (IGeoResource r : service.resources(null)) {
				if (r.getID().toString().equals(resourceId)) {
					return r;
				}
			}
		}
		return resource;
	}
}
