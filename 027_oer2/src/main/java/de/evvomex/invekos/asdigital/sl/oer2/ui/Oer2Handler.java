/*
 * Eclipse command handler: each execution gets a new Oer2Starter from Oer2StarterFactory and
 * starts the ÖR2 calculation and report, then returns null as the command result.
 */
package de.evvomex.invekos.asdigital.sl.oer2.ui;

import de.evvomex.invekos.asdigital.sl.oer2.Oer2StarterFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class Oer2Handler extends AbstractHandler implements IHandler {
		 		    		 
	@Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
       	   
		Oer2Starter oer2Starter = Oer2StarterFactory.getInstance().createOer2Starter();
    	oer2Starter.startOer2Rechner();

    	return null;   	
	}
    
}
