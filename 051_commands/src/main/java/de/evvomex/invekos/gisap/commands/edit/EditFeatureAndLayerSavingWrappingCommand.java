/*
 * Wraps an undoable map command so that the map's current edit feature and edit layer are the same
 * after it runs as before. run records both, runs the wrapped command on this command's map, and
 * then restores them. rollback only delegates to the wrapped command.
 */
package de.evvomex.invekos.gisap.commands.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;

public class EditFeatureAndLayerSavingWrappingCommand extends AbstractCommand implements UndoableMapCommand {

	private final UndoableMapCommand wrappedCommand;
	private SimpleFeature editFeatureBeforeDelete;
	private Layer editLayerBeforeDelete;

	public EditFeatureAndLayerSavingWrappingCommand(UndoableMapCommand editManagerChangingCommand) {
		this.wrappedCommand = editManagerChangingCommand;
	}
	
	/**
	 * The edit state must be captured before the wrapped run and restored after it. If the wrapped
	 * run throws, the restore step is skipped.
	 */
	public void run(IProgressMonitor monitor) throws Exception {
		EditManager editManager = this.getMap().getEditManagerInternal();
		this.editFeatureBeforeDelete = editManager.getEditFeature();
		this.editLayerBeforeDelete = (Layer) editManager.getEditLayer();
		this.wrappedCommand.setMap(this.getMap());
		this.wrappedCommand.run(monitor);
		editManager.setEditFeature(this.editFeatureBeforeDelete, this.editLayerBeforeDelete);
	}

	public String getName() {
		return this.getClass().getName();
	}

	public void rollback(IProgressMonitor monitor) throws Exception {
		this.wrappedCommand.rollback(monitor);
	}


}
