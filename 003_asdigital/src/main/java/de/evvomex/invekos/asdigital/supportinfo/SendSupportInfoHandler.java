/*
 * Eclipse command handler for sending technical support information. It creates the .asi send
 * action from the factory singleton, reuses SendProtoAntragHandler's submission warning with its
 * own message, then sends. It does not override isEnabled.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class SendSupportInfoHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		SupportInfoSendAction supportSendInfoAction = SupportInfoFactory.getInstance().createSendTechnischerSupportInfoAction();
		SendProtoAntragHandler.showHinweisAntragsversand(Messages.HinweisSupportInfoVersand);
		supportSendInfoAction.sendSupportInfoFile();
		return null;
	}
}
