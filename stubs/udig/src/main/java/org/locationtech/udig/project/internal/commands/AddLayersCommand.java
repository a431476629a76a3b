/* Stand-in for the uDig platform (not the real library): adds layers to a map (undoable). */
package org.locationtech.udig.project.internal.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;

public class AddLayersCommand extends AbstractCommand implements UndoableMapCommand {

	private final List<Layer> layers = new ArrayList<>();

	public AddLayersCommand(Collection<? extends ILayer> layers) {
		for (ILayer l : layers) {
			this.layers.add((Layer) l);
		}
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		getMap().addLayers(layers);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		for (Layer l : layers) {
			getMap().removeLayer(l);
		}
	}

	@Override
	public String getName() {
		return "Add layers"; //$NON-NLS-1$
	}
}
