/* Stand-in for the uDig platform (not the real library): writes a geometry to the feature of the given id, or creates that feature when the layer does not have it yet (the EditGeom then takes the new id), and selects it (undoable). */
package org.locationtech.udig.tools.edit.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.commands.edit.AddFeatureCommand;
import org.locationtech.udig.project.internal.commands.edit.SetGeometryCommand;
import org.locationtech.udig.tools.edit.EditBlackboardUtil;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.FilterFactory;

public class CreateNewOrSelectExitingFeatureCommand extends AbstractCommand implements UndoableMapCommand {

	private final String fid;
	private final ILayer layer;
	private final Geometry geometry;
	private final List<UndoableMapCommand> done = new ArrayList<>();
	private EditGeom renamed;

	public CreateNewOrSelectExitingFeatureCommand(String fid, ILayer layer, Geometry geometry) {
		this.fid = fid;
		this.layer = layer;
		this.geometry = geometry;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		done.clear();
		String selectedId = fid;
		if (exists(monitor)) {
			execute(new SetGeometryCommand(fid, new StaticBlockingProvider<>(layer), SetGeometryCommand.DEFAULT_GEOMETRY,
					geometry), monitor);
		} else {
			SimpleFeature feature = SimpleFeatureBuilder.build(layer.getSchema(), new Object[0], null);
			feature.setDefaultGeometry(geometry);
			AddFeatureCommand add = new AddFeatureCommand(feature, layer);
			execute(add, monitor);
			selectedId = add.getFid();
			for (EditGeom geom : EditBlackboardUtil.getEditBlackboard(layer).getGeoms()) {
				if (Objects.equals(fid, geom.getFeatureIDRef().get())) {
					geom.getFeatureIDRef().set(selectedId);
					renamed = geom;
				}
			}
		}
		if (selectedId != null)
			execute(SelectionCommandFactory.getInstance().createFIDSelectCommand(layer, selectedId), monitor);
	}

	private boolean exists(IProgressMonitor monitor) throws Exception {
		if (fid == null)
			return false;
		SimpleFeatureStore store = layer.getResource(SimpleFeatureStore.class, monitor);
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		try (SimpleFeatureIterator it = store.getFeatures(ff.id(ff.featureId(fid))).features()) {
			return it.hasNext();
		}
	}

	private void execute(UndoableMapCommand command, IProgressMonitor monitor) throws Exception {
		command.setMap(getMap());
		command.run(monitor);
		done.add(command);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		for (ListIterator<UndoableMapCommand> it = done.listIterator(done.size()); it.hasPrevious();)
			it.previous().rollback(monitor);
		done.clear();
		if (renamed != null) {
			renamed.getFeatureIDRef().set(fid);
			renamed = null;
		}
	}

	@Override
	public String getName() {
		return "Create or Select Feature"; //$NON-NLS-1$
	}
}
