/*
 * Handles an Eclipse command by asking the singleton factory for a new FruchtwechselCommand and
 * running it. The event is not read, and null is returned as the result.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.ui;

import de.evvomex.invekos.asdigital.sl.gloez7.FruchtwechselCommandFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class FruchtwechselHandler extends AbstractHandler implements IHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		FruchtwechselCommandFactory factory = FruchtwechselCommandFactory.getInstance();
		FruchtwechselCommand command = factory.createFruchtwechselCommand();
		command.execute();
		return null;
	}
}
