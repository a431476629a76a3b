/* Stand-in for the uDig platform (not the real library): a map: layers, edit manager, viewport, blackboard and command execution. */
package org.locationtech.udig.project;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.LayerFactory;
import org.locationtech.udig.project.render.IRenderManager;
import org.locationtech.udig.project.render.IViewportModel;

public interface IMap {

	String getName();

	List<ILayer> getMapLayers();

	IEditManager getEditManager();

	IViewportModel getViewportModel();

	IRenderManager getRenderManager();

	IBlackboard getBlackboard();

	LayerFactory getLayerFactory();

	ReferencedEnvelope getBounds(IProgressMonitor monitor);

	void sendCommandSync(MapCommand command);

	void sendCommandASync(MapCommand command);

	void executeSyncWithoutUndo(MapCommand command);

	void executeASyncWithoutUndo(MapCommand command);

	void addMapCompositionListener(IMapCompositionListener listener);

	void removeMapCompositionListener(IMapCompositionListener listener);
}
