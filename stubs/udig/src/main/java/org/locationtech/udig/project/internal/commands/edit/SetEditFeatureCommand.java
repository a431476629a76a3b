/* Stand-in for the uDig platform (not the real library): sets the edit feature of the edit manager (undoable). */
package org.locationtech.udig.project.internal.commands.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;

public class SetEditFeatureCommand extends AbstractEditCommand implements UndoableMapCommand {

	private final SimpleFeature feature;
	private final Layer layer;
	private SimpleFeature oldFeature;
	private Layer oldLayer;

	public SetEditFeatureCommand(SimpleFeature feature, ILayer layer) {
		this.feature = feature;
		this.layer = (Layer) layer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldFeature = getEditManager().getEditFeature();
		oldLayer = getEditManager().getEditLayerInternal();
		getEditManager().setEditFeature(feature, layer);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		getEditManager().setEditFeature(oldFeature, oldLayer);
	}

	@Override
	public String getName() {
		return "Set edit feature"; //$NON-NLS-1$
	}
}
