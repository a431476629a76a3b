/*
 * During initialization, sends one undoable command to the active map through the injected
 * executor. The command changes nothing: run and rollback only log its name, and setMap ignores
 * the map it is given. copy and getMap both return null, so the command holds no map or copy
 * state.
 */
package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.Command;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Map;

public class InitializerAddUndoableNoOpCommandToMap implements Initializer {
    private static final Logger logger = Logger.getLogger(InitializerAddUndoableNoOpCommandToMap.class);

    private final ActiveMapCommandExecutor commandExecutor;
    
    @Inject
    public InitializerAddUndoableNoOpCommandToMap(ActiveMapCommandExecutor commandExecutor) {
        this.commandExecutor = commandExecutor;
    }
    
    /**
     * Sends an undoable command that does nothing but log to the active map.
     */
    @Override
    public void initialize() throws Exception {
        commandExecutor.sendCommandSync(new UndoableMapCommand() {
            @Override
            public void rollback(IProgressMonitor monitor) throws Exception {
                // Rollback only logs, so undoing this command leaves the map as it was.
                logger.info("Executing rollback of " + getName());
            }
            
            @Override
            public void run(IProgressMonitor monitor) throws Exception {
                logger.info("Executing " + getName());
            }
            
            @Override
            public String getName() {
                // This fixed name appears in both log messages, making executions and rollbacks of
                // this command easy to tell apart.
                return "UndoableNoOpCommand";
            }
            
            @Override
            public Command copy() {
                // No copy is built; callers get null.
                return null;
            }
            @Override
            public void setMap(IMap map) {
            }
            @Override
            public Map getMap() {
                // This always returns null, since setMap does not store the map.
                return null;
            }
        });

    }
}
