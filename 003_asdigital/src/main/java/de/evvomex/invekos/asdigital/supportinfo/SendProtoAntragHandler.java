/*
 * Eclipse command handler that sends an incomplete application to support. It takes the send
 * action from the static SupportInfoFactory instance, shows a notice that the regular submission
 * is still required, and then sends. The command is enabled only while Antragsphasen reports an
 * application phase.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class SendProtoAntragHandler extends AbstractHandler implements IHandler {

	private Logger logger;
	
	public SendProtoAntragHandler() {
		logger = Logger.getLogger(SendProtoAntragHandler.class);
	}
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		logger.info("'Unvollständigen Antrag senden' wurde ausgewählt...");
		SupportInfoSendAction supportSendInfoAction = SupportInfoFactory.getInstance().createSendProtoAntragAction();
		showHinweisAntragsversand(Messages.HinweisSupportProtoAntragVersand);
		supportSendInfoAction.sendSupportInfoFile();
		return null;
	}

	/**
	 * Shared with SendSupportInfoHandler. It puts the caller's message first, then a blank line,
	 * then a fixed German warning that the application must still be sent via the main menu before
	 * the official deadline.
	 */
	static void showHinweisAntragsversand(String prefix) {
		MessageBoxCreator.getInstance().showInfoDialog(prefix+System.lineSeparator()+System.lineSeparator()
				+"ACHTUNG:"+System.lineSeparator()
				+"Wird diese Funktion verwendet besteht weiterhin die Pflicht, den Antrag über die Funktion 'Antrag senden' im Hauptmenü zu verschicken."+System.lineSeparator()
				+"Erst dann gilt Ihr Antrag als abgegeben."+System.lineSeparator()
				+System.lineSeparator()
				+"Beachten Sie, dass dies bis zum offiziellen Abgabedatum erfolgen muss!");
	}

	@Override
	public boolean isEnabled() {
		// The enabled state follows the Antragsphasen singleton, so the command is greyed out
		// outside the application phase.
		return Antragsphasen.getInstance().isAntragsphase();
	}
}
