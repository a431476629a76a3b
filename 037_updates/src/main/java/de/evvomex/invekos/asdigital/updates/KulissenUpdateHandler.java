/*
 * Eclipse command handler that reads the "kulisse" parameter from the execution event and passes
 * it to KulissenUpdateUtil, which creates and runs the matching update command.
 */
package de.evvomex.invekos.asdigital.updates;

import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;

public class KulissenUpdateHandler extends AbstractFnnIHandler implements IHandler {

	private static Logger logger = Logger.getLogger(KulissenUpdateHandler.class);

	/**
	 * The constructor.
	 */
	public KulissenUpdateHandler() {
	}

	/**
	 * the command has been executed, so extract
	 * the needed information from the application context.
	 */
	@Override
	protected void executeInternal(final ExecutionEvent event) {

		logger.info("Starte KulissenUpdateCommand");

		// ExecutionEvent.getParameter returns null when the command was invoked without this
		// parameter; the value is passed on without a check.
		String kulisse = event.getParameter("kulisse");

		KulissenUpdateUtil.getInstance().createAndExecuteKulissenUpdateCommand(kulisse);

	}

}
