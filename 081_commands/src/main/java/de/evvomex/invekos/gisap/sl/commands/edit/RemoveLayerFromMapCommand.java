/*
 * A map command that hides a layer and removes it from the map's internal layer list. A null layer
 * makes it a no-op. It is not undoable. getMap() must return a map, which EditCommandFactorySL
 * sets to the active map.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;

public class RemoveLayerFromMapCommand extends AbstractCommand implements MapCommand {

	private Layer layer;
	private Logger logger=Logger.getLogger(RemoveLayerFromMapCommand.class);
	
	public RemoveLayerFromMapCommand(Layer layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		if (layer==null) {
			// keine Aktion ausführen
		} else {
			layer.setVisible(false);
			getMap().getLayersInternal().remove(layer);
			// The log reads the name after removal, using the layer object that is still held.
			logger.info("Layer '"+layer.getName()+"' wurde entfernt!");
		}
	}

	@Override
	public String getName() {
		return "RemoveLayerFromMapCommand"; //$NON-NLS-1$
	}
}
