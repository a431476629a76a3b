/* Stand-in for the uDig platform (not the real library): makes a layer the selected layer of the edit manager (undoable). */
package org.locationtech.udig.project.internal.commands.selection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;

public class SelectLayerCommand extends AbstractCommand implements UndoableMapCommand {

	private final Layer layer;
	private Layer old;

	public SelectLayerCommand(ILayer layer) {
		this.layer = (Layer) layer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		old = getMap().getEditManagerInternal().getSelectedLayerInternal();
		getMap().getEditManagerInternal().setSelectedLayer(layer);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		getMap().getEditManagerInternal().setSelectedLayer(old);
	}

	@Override
	public String getName() {
		return "Select layer"; //$NON-NLS-1$
	}
}
