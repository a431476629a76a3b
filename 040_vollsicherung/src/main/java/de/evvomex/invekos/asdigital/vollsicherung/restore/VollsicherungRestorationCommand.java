/*
 * Eclipse command handler that hands control to the singleton restore process. It returns null
 * because execute has no result to report.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class VollsicherungRestorationCommand extends AbstractHandler implements IHandler {


	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		VollsicherungRestorationProcess.getInstance().startVollsicherungRestorationProcess();		

		return null;
	}
}
