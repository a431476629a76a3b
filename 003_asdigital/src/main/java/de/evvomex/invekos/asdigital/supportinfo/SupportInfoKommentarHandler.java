package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;

/**
 * Handler zum Erstellen einer SupportInfo, die an das Supportteam gesendet wird.
 */
public class SupportInfoKommentarHandler extends AbstractFnnIHandler implements IHandler {

	/**
	 * Delegates to the shared factory, which opens the dialog for the support message directory.
	 */
	@Override
	protected void executeInternal(ExecutionEvent event) {
		SupportInfoFactory.getInstance().createSupportInfoNachrichtenVerzeichnisDialog();
	}

}
