/* Stand-in for the uDig platform (not the real library): creates a map with a layer per resource in a project. */
package org.locationtech.udig.project.internal.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.IProject;
import org.locationtech.udig.project.command.Command;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.Project;

public class CreateMapCommand implements Command {

	private final String name;
	private final List<IGeoResource> resources;
	private final IProject project;
	private Map createdMap;

	public CreateMapCommand(String name, List<IGeoResource> resources, IProject project) {
		this.name = name;
		this.resources = resources;
		this.project = project;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		Project p = (Project) project;
		Map map = new Map(name, p);
		List<Layer> layers = new ArrayList<>();
		for (IGeoResource resource : resources) {
			layers.add(map.getLayerFactory().createLayer(resource));
		}
		map.addLayers(layers);
		createdMap = map;
		if (p != null) {
			p.addMap(map);
		}
	}

	public Map getCreatedMap() {
		return createdMap;
	}

	@Override
	public Command copy() {
		return new CreateMapCommand(name, resources, project);
	}

	@Override
	public String getName() {
		return "Create map"; //$NON-NLS-1$
	}
}
