package de.evvomex.invekos.gisap.udig;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.commands.CommandDialogRunner;

/**
 * Execute commands on the map that is currently in focus.
 */
@Singleton
public class ActiveMapCommandExecutor {
	private static final Logger logger = Logger.getLogger(ActiveMapCommandExecutor.class);
	
	/**
	 * Guice fills a static field only when static injection is requested for this class; until
	 * then getInstance returns null.
	 */
	@Inject
	private static ActiveMapCommandExecutor instance;
	
	
	/**
	 * Get the executor that is supplied by dependency injection.
	 * @return Instance of ActiveMapCommandExecutor  
	 */
    public static ActiveMapCommandExecutor getInstance() {
		return instance;
	}

	/**
	 * Direct execution on the active map, no undo support.
	 * @param command Map command
	 */
	public void executeSyncWithoutUndo(MapCommand command) {
		// The active map is looked up on every call, so the command runs on whichever map has
		// focus at that moment.
		ApplicationGIS.getActiveMap().executeSyncWithoutUndo(command);
	}
	
	/**
	 * Execute the given command in a progress dialog
	 * w/o undo support. Errors are logged.
	 * @param command Map command
	 */
	public void executeSyncInProgessDialogWithoutUndo(MapCommand command) {
		CommandDialogRunner.runCommandInProgessDialogWithoutUndo(command, logger::error);
	}

	/**
	 * Execute the command asynchronously w/o undo support.
	 * @param command Map command
	 */
	public void executeASyncWithoutUndo(MapCommand command) {
		IMap activeMap = ApplicationGIS.getActiveMap();
		// The command is bound to the map that is active when it is queued, so it still targets
		// that map if focus changes before it runs.
		command.setMap(activeMap);
		activeMap.executeASyncWithoutUndo(command);		
	}

	/**
	 * Send given MapCommand for synchronous execution
	 * on the active map.
	 * @param command Command to process
	 */
	public void sendCommandSync(MapCommand command) {
		ApplicationGIS.getActiveMap().sendCommandSync(command);
	}
	
	/**
	 * Send given MapCommand for asynchronous execution
	 * on the active map.
	 * @param command Command to process
	 */
	public void sendCommandASync(MapCommand command) {
		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
	
    /**
     * Executes the wrapped runnable as command in the command mode of the active map.
     * Be aware: this method blindly gets the active map and has an effect on that map! 
     * @param runnable Code to execute as command in active map.
     */
    public void wrapAndExecuteSyncWithoutUndo(Runnable runnable) {
    	executeSyncWithoutUndo(
            new AbstractCommand() {
				@Override
				public void run(IProgressMonitor monitor) throws Exception {
					try {
						runnable.run();
					} catch (Throwable t) {
						logger.error("Error in wrapAndExecuteSyncWithoutUndo executing given runnable", t);
						throw t;
					}
				}
				@Override
				public String getName() {
					// The command name comes from runnable.toString(), so lambdas and anonymous
					// classes show their generated class names.
					return new StringBuilder("Wrapper for Runnable ").append(runnable.toString()).toString();
				}
            }
         );
    }
}
