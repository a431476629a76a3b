/*
 * Makes the ActiveMapLayer wrapper the selected layer of a given map's edit manager.
 * setMapOfActiveMapLayer must be called first. setActiveMapLayerAsSelectedLayerInEditManager then
 * runs one command synchronously and without undo through the command executor; the command
 * selects the wrapper on that map and then checks that the edit manager reports the same object.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.internal.commands.selection.SelectLayerCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * Sorgt für die Nachverfolgung und Synchronisation der im EditManager selektierten Layers.
 * 
 */
@Singleton
public class ActiveMapLayerInEditManagerSelection
{
	@SuppressWarnings("unused") // is referenced via Guice
	@Inject
	private static ActiveMapLayerInEditManagerSelection instance;

	private static final Logger logger = Logger.getLogger(ActiveMapLayerInEditManagerSelection.class);

	private final ActiveMapLayer activeMapLayer;
	private final ActiveMapCommandExecutor commandExecutor;

	public static ActiveMapLayerInEditManagerSelection getInstance()
	{
		return instance;
	}

	private IMap mapOfActiveMapLayer;

	@Inject
	public ActiveMapLayerInEditManagerSelection(ActiveMapLayer activeMapLayer, ActiveMapCommandExecutor commandExecutor)
	{
		this.activeMapLayer = activeMapLayer;
		this.commandExecutor = commandExecutor;
	}

	public void setMapOfActiveMapLayer(IMap mapOfActiveMapLayer)
	{
		this.mapOfActiveMapLayer = mapOfActiveMapLayer;
	}

	public void setActiveMapLayerAsSelectedLayerInEditManager()
	{
		// Throws an Error rather than an exception when no map was set, so ordinary catch
		// (Exception) blocks do not swallow it.
		checkMapOfActiveMapLayer();

		logger.info("Initializing ActiveMapLayer... ActiveMapLayer currently points to " + activeMapLayer);

		logger.debug("ActiveMapLayer will be associated to map " + mapOfActiveMapLayer);

		commandExecutor.executeSyncWithoutUndo(new AbstractCommand()
		{
			@Override
			public void run(IProgressMonitor monitor) throws Exception
			{
				// A mismatch with the application's active map is only logged; the selection still
				// targets mapOfActiveMapLayer.
				checkActiveMap();

				final SelectLayerCommand c = new SelectLayerCommand(activeMapLayer);
				c.setMap(mapOfActiveMapLayer);

				// A failure of the select command is logged and not rethrown; the check that
				// follows is what turns a failed selection into an Error.
				try
				{
					c.run(new NullProgressMonitor());
				}
				catch (Exception e)
				{
					logger.error("Fehler beim Setzen des aktiven Layers!", e);
				}

				// Compares by object identity, so only this exact wrapper instance counts as
				// selected.
				checkIfActiveMapLayerIsSelectedLayerOfEditManager();
			}

			private void checkActiveMap()
			{
				if (mapOfActiveMapLayer != ApplicationGIS.getActiveMap())
				{
					logger.warn("ApplicationGIS.getActiveMap() returns a different map than the map the ActiveMapLayer will be associated to! "
							+ ApplicationGIS.getActiveMap());
				}
			}

			@Override
			public String getName()
			{
				// The command is named after the initializer class, which is the name it carries
				// in the command executor.
				return InitializerActiveMapLayer.class.getSimpleName();
			}
		});
	}

	private void checkMapOfActiveMapLayer() throws Error
	{
		if (mapOfActiveMapLayer == null)
		{
			final String errorMessage = "No associated map was for ActiveMapLayer!";
			logger.error(errorMessage);
			throw new Error(errorMessage);
		}
	}

	private void checkIfActiveMapLayerIsSelectedLayerOfEditManager() throws Error
	{
		// Relies on mapOfActiveMapLayer being non-null, which checkMapOfActiveMapLayer has already
		// ensured before the command ran.
		final ILayer selectedMapLayer = mapOfActiveMapLayer.getEditManager().getSelectedLayer();

		if (activeMapLayer == selectedMapLayer)
		{
			logger.info("Selected Layer of EditManager successfully set to ActiveMapLayer");
		}
		else
		{
			final String errorMessage = "Selected Layer of EditManager is not ActiveMapLayer, but "
					+ selectedMapLayer;
			logger.error(errorMessage + selectedMapLayer);
			throw new Error(errorMessage);
		}
	}
}
