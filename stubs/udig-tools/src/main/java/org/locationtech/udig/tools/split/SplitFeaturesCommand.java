/* Stand-in for the uDig platform (not the real library): splits the selected features of the edit layer with the line drawn as the current shape: each feature the line cuts is replaced by one new feature per part (undoable); registered listeners may veto the split and see every part. */
package org.locationtech.udig.tools.split;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.edit.AddFeatureCommand;
import org.locationtech.udig.project.internal.commands.edit.DeleteFeatureCommand;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.geometry.split.SplitStrategy;
import org.opengis.feature.simple.SimpleFeature;

public class SplitFeaturesCommand extends AbstractCommand implements UndoableMapCommand {

	private static final List<SplitFeaturesCommandListener> listeners = new CopyOnWriteArrayList<>();

	private final EditToolHandler handler;
	private final List<UndoableMapCommand> done = new ArrayList<>();

	public static void addSplitFeaturesCommandListener(SplitFeaturesCommandListener listener) {
		listeners.add(listener);
	}

	public static void removeSplitFeaturesCommandListener(SplitFeaturesCommandListener listener) {
		listeners.remove(listener);
	}

	public SplitFeaturesCommand(EditToolHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		done.clear();
		PrimitiveShape shape = handler.getCurrentShape();
		ILayer layer = handler.getEditLayer();
		if (shape == null || layer == null || shape.getNumCoords() < 2)
			return;
		Coordinate[] coords = shape.coordArray();
		LineString line = new org.locationtech.jts.geom.GeometryFactory().createLineString(coords);

		SimpleFeatureStore store = layer.getResource(SimpleFeatureStore.class, monitor);
		List<SimpleFeature> toSplit = new ArrayList<>();
		List<List<Geometry>> partsOfFeature = new ArrayList<>();
		try (SimpleFeatureIterator it = store.getFeatures(layer.getQuery(true)).features()) {
			while (it.hasNext()) {
				SimpleFeature feature = it.next();
				Geometry geometry = (Geometry) feature.getDefaultGeometry();
				if (geometry == null || !geometry.intersects(line))
					continue;
				List<Geometry> parts = new SplitStrategy(line).split(geometry);
				if (parts.size() > 1) {
					toSplit.add(feature);
					partsOfFeature.add(parts);
				}
			}
		}
		if (toSplit.isEmpty())
			return;
		boolean allowed = true;
		for (SplitFeaturesCommandListener listener : listeners)
			allowed &= listener.onSplitStarting(new ArrayList<>(toSplit));
		if (!allowed)
			return;

		Class<?> binding = layer.getSchema().getGeometryDescriptor().getType().getBinding();
		for (int f = 0; f < toSplit.size(); f++) {
			SimpleFeature feature = toSplit.get(f);
			List<Geometry> parts = partsOfFeature.get(f);
			execute(new DeleteFeatureCommand(new StaticBlockingProvider<>(feature), new StaticBlockingProvider<>(layer)),
					monitor);
			for (int i = 0; i < parts.size(); i++) {
				SimpleFeature part = SimpleFeatureBuilder.build(layer.getSchema(), feature.getAttributes(), null);
				part.setDefaultGeometry(asBinding(parts.get(i), binding));
				for (SplitFeaturesCommandListener listener : listeners)
					listener.featureAfterSplit(part, i + 1, parts.size());
				execute(new AddFeatureCommand(part, layer), monitor);
			}
		}
	}

	private static Geometry asBinding(Geometry part, Class<?> binding) {
		if (part instanceof Polygon && binding != null && !binding.isInstance(part)
				&& (MultiPolygon.class.isAssignableFrom(binding) || GeometryCollection.class.isAssignableFrom(binding)))
			return part.getFactory().createMultiPolygon(new Polygon[] { (Polygon) part });
		return part;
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
	}

	@Override
	public String getName() {
		return Messages.SplitFeaturesCommand_name;
	}
}
