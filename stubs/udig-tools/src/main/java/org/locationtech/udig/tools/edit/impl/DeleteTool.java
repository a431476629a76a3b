/* Stand-in for the uDig platform (not the real library): tool that deletes the feature clicked in the selected layer; where several lie under the mouse the user picks one by the attribute set for that. */
package org.locationtech.udig.tools.edit.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.commands.edit.DeleteFeatureCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.opengis.feature.simple.SimpleFeature;

public class DeleteTool extends AbstractModalTool {

	private static final int RADIUS = 6;

	private String featureAttributeNameDescription = ""; //$NON-NLS-1$
	private String featureAttributeNameForUserSelection;

	public DeleteTool() {
		super(MOUSE);
	}

	/** the text put before the attribute value in the list the user picks from */
	public void setFeatureAttributeNameDescription(String description) {
		this.featureAttributeNameDescription = description == null ? "" : description; //$NON-NLS-1$
	}

	/** the attribute that names a feature in the list the user picks from */
	public void setFeatureAttributeNameForUserSelection(String attributeName) {
		this.featureAttributeNameForUserSelection = attributeName;
	}

	@Override
	public void mouseReleased(MapMouseEvent e) {
		if (e.button != MapMouseEvent.BUTTON1)
			return;
		ILayer layer = getContext().getSelectedLayer();
		if (layer == null)
			return;
		List<SimpleFeature> hits;
		try {
			hits = featuresAt(layer, e);
		} catch (IOException ex) {
			EditPlugin.log("Features under the mouse could not be read", ex); //$NON-NLS-1$
			return;
		}
		if (hits.isEmpty())
			return;
		SimpleFeature toDelete = hits.size() == 1 ? hits.get(0) : choose(hits);
		if (toDelete == null)
			return;
		if (EditPlugin.getDefault().getPreferenceStore().getBoolean("P_DELETE_TOOL_CONFIRM") //$NON-NLS-1$
				&& !MessageDialog.openConfirm(shell(), Messages.DeleteTool_select_title, label(toDelete)))
			return;
		getContext().sendASyncCommand(new DeleteFeatureCommand(new StaticBlockingProvider<>(toDelete),
				new StaticBlockingProvider<>(layer)));
	}

	private List<SimpleFeature> featuresAt(ILayer layer, MapMouseEvent e) throws IOException {
		ReferencedEnvelope box = getContext().getBoundingBox(e.getPoint(), RADIUS);
		Geometry click = new GeometryFactory().createPoint(getContext().pixelToWorld(e.x, e.y));
		double tolerance = box.getWidth() / 2;
		List<SimpleFeature> hits = new ArrayList<>();
		SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, null);
		try (SimpleFeatureIterator it = source.getFeatures(layer.createBBoxFilter(box, null)).features()) {
			while (it.hasNext()) {
				SimpleFeature feature = it.next();
				Geometry geometry = (Geometry) feature.getDefaultGeometry();
				if (geometry != null && geometry.isWithinDistance(click, tolerance))
					hits.add(feature);
			}
		}
		return hits;
	}

	private SimpleFeature choose(List<SimpleFeature> hits) {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell(), new LabelProvider() {
			@Override
			public String getText(Object element) {
				return label((SimpleFeature) element);
			}
		});
		dialog.setTitle(Messages.DeleteTool_select_title);
		dialog.setMessage(Messages.DeleteTool_select_message);
		dialog.setMultipleSelection(false);
		dialog.setElements(hits.toArray());
		if (dialog.open() != ElementListSelectionDialog.OK)
			return null;
		return (SimpleFeature) dialog.getFirstResult();
	}

	private String label(SimpleFeature feature) {
		Object value = featureAttributeNameForUserSelection == null ? null
				: feature.getAttribute(featureAttributeNameForUserSelection);
		return featureAttributeNameDescription + (value != null ? value : feature.getID());
	}

	private static Shell shell() {
		return Display.getDefault().getActiveShell();
	}
}
