/*
 * Builds a JFace menu action that zooms the active map to the selected features of the tree layer.
 * The executor, command factory and layer provider come in through the constructor. The action
 * then uses them whenever it runs.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.tools;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.locationtech.udig.project.command.MapCommand;

public class StreuobstMenuActionFactory
{
	private ActiveMapCommandExecutor mapCommandExecutor;

	private CommandFactory commandFactory;

	private LayerProviderStob layerProviderStob;

	@Inject
	public StreuobstMenuActionFactory(ActiveMapCommandExecutor mapCommandExecutor,
										CommandFactory commandFactory,
										LayerProviderStob layerProviderStob)
	{
		super();
		this.mapCommandExecutor = mapCommandExecutor;
		this.commandFactory = commandFactory;
		this.layerProviderStob = layerProviderStob;
	}

	public IAction createZoomToStreuobstAction()
	{
		IAction zoom = new Action()
		{
			@Override
			public void run()
			{
				// The layer is looked up when the action runs, not when it is created, so the zoom
				// targets whatever layer the provider holds at that moment.
				MapCommand zoomCommand = commandFactory.createZoomToSelectedFeaturesInLayer(layerProviderStob.getStobUdigLayer());

				// The zoom runs asynchronously and outside the undo history, so an undo skips this
				// view change.
				mapCommandExecutor.executeASyncWithoutUndo(zoomCommand);
			}

		};

		// The label and tooltip are the user-visible German menu strings.
		zoom.setText("Auf ausgewählte Streuobstbäume zoomen");
		zoom.setToolTipText("Setzt den Zoom auf ausgewählte Streuobstbäume");

		return zoom;
	}

}
