/*
 * Factory for the support-info parts. Its file methods supply the @Assisted content provider and
 * file extension that SupportInfoFile and ProtoAntragFile take in their constructors. It also
 * creates the content providers and the send action for a finished file.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;

public interface SupportInfoCreator {

	/**
	 * sendActionName is a quoted label, such as 'Supportinformationen senden' as passed by
	 * SupportInfoFactory.
	 */
	public SupportInfoSendAction createSendAction(BasicZippedFile supportInfoFile,
			WsMailerSendApplicationData wsMailerSendApplicationData, String sendActionName);

	public TechSupportInfoFileContentProvider createTechSupportInfoFileContentProvider();

	public SupportInfoFile createSupportInfoFile(SupportInfoFileContentProvider contentProvider,
			String fileExtension);

	public ProtoAntragSupportInfoFileContentProvider createProtoAntragSupportInfoFileContentProvider();

	public ProtoAntragFile createProtoAntragFile(ProtoAntragSupportInfoFileContentProvider contentProvider,
			String fileExtension);
}
