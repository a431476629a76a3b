/*
 * Eclipse command handler that fetches the factory through its static accessor and runs a freshly
 * created calculation command synchronously.
 */
package de.evvomex.invekos.gisap.kulissenanteile.handler;

import de.evvomex.invekos.gisap.kulissenanteile.command.KulissenanteileFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class CalculateKulissenanteileHandler extends AbstractHandler implements IHandler{

	  @Override
	  public Object execute(ExecutionEvent event) throws ExecutionException {		  
		  KulissenanteileFactory.getInstance().createKulissenanteileCommand().performInitialization();
		  // No result value is produced; errors are logged inside the command.
		  return null;
	  }
	  
}
