/*
 * Command handler that opens the animal register's consistency-check dialog through its singleton
 * factory and returns null.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyDialogFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DatenpruefungTVZHandler extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		TierverzeichnisConsistencyDialogFactory.getInstance().showTVZConsistencyDialog();

		return null;
	}
}
