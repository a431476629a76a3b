/* Stand-in for the uDig platform (not the real library): sets the selection filter of a layer (undoable). */
package org.locationtech.udig.project.internal.commands.selection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

public class SelectCommand extends AbstractCommand implements UndoableMapCommand {

	private final Layer layer;
	private final Filter filter;
	private Filter old;

	/** A null layer clears the selection of all layers of the map. */
	public SelectCommand(ILayer layer, Filter filter) {
		this.layer = (Layer) layer;
		this.filter = filter;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		if (layer == null) {
			for (Layer l : getMap().getLayersInternal()) {
				l.setFilter(Filter.EXCLUDE);
			}
			return;
		}
		old = layer.getFilter();
		layer.setFilter(filter);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (layer != null && old != null) {
			layer.setFilter(old);
		}
	}

	@Override
	public String getName() {
		return "Select"; //$NON-NLS-1$
	}
}
