/*
 * Eclipse command handler that reads one named parameter from the execution event and forwards it
 * unchanged to the shared manager instance.
 */
package de.evvomex.invekos.gisap.ueberlappungen.handler;

import de.evvomex.invekos.gisap.ueberlappungen.SchlagUeberlappungManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Passes the overlap parameter of the executed command
 * to the {@link SchlagUeberlappungManager}.
 */
public class SchlagUeberlappungHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        
        // getParameter yields null when the command was executed without this parameter, and that
        // null is passed on as is.
        String schlagOverlapParam = event.getParameter("de.evvomex.invekos.gisap.ueberlappungen.schlagOverlapParameter");
        SchlagUeberlappungManager.getInstance().handleSchlagUeberlappungAktion(schlagOverlapParam);
        
        return null;
        
    }
    
}
