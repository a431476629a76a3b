/*
 * Builds support-info files and send actions. It combines the creator's content providers and
 * files into actions for technical support (.asi) and incomplete applications (.pra), writes
 * backups (.bkp) to a given path, and opens support message files. Handlers reach it through the
 * static instance, while SupportInfoAutomation receives it by injection. The path of the last
 * backup attempt is kept in a field and reset to null on failure.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;

import java.io.File;

import org.apache.log4j.Logger;

/**
 *
 * Ziele:
 *  - Debug:         [SupportInfoFile] => asi
 *  - Unvollständig: [ProtoAntragFile] => pra
 *  - Backup:        [SupportInfoFile] => bkp
 */
public class SupportInfoFactory {

	/**
	 * Set only if the injector performs static injection for this class; until then getInstance
	 * returns null.
	 */
	@Inject
	private static SupportInfoFactory instance;

	private final SupportInfoCreator supportInfoCreator;
	
	private final FileChooserDialog fileChooser;

	private final SessionInfoContainer sic;
	
	private final DocumentUtilsUi documentUtils;

	private final SupportInfoFilenameGenerator filenameGenerator;
	
	/**
	 * Full path of the latest successful backup; null before any attempt or after a failed one.
	 */
	private String fullPathLastDatensicherung;
	
	private Logger logger;

	public static SupportInfoFactory getInstance() {
		return instance;
	}

	@Inject
	public SupportInfoFactory(SupportInfoCreator supportInfoCreator, FileChooserDialog fileChooser, SessionInfoContainer sic, DocumentUtilsUi documentUtils,
			SupportInfoFilenameGenerator filenameGenerator) {
		this.logger = Logger.getLogger(SupportInfoFactory.class);
		this.supportInfoCreator = supportInfoCreator;
		this.fileChooser = fileChooser;
		this.sic = sic;
		this.documentUtils = documentUtils;
		this.filenameGenerator = filenameGenerator;
	}

	/**
	 * Technical content in a SupportInfoFile with ending .asi; each call creates a fresh
	 * WsMailerSendApplicationData.
	 */
	public SupportInfoSendAction createSendTechnischerSupportInfoAction() {
		TechSupportInfoFileContentProvider techContentProvider = supportInfoCreator.createTechSupportInfoFileContentProvider();
		SupportInfoFile supportInfoFile = supportInfoCreator.createSupportInfoFile(techContentProvider, ".asi");
		return supportInfoCreator.createSendAction(supportInfoFile, new WsMailerSendApplicationData(), "'Supportinformationen senden'");
	}

	/**
	 * Same flow as above, but with the application-data provider and a .pra ProtoAntragFile, which
	 * writes into the sent-applications directory.
	 */
	public SupportInfoSendAction createSendProtoAntragAction() {
		ProtoAntragSupportInfoFileContentProvider techContentProvider = supportInfoCreator.createProtoAntragSupportInfoFileContentProvider();
		ProtoAntragFile supportInfoFile = supportInfoCreator.createProtoAntragFile(techContentProvider, ".pra");
		return supportInfoCreator.createSendAction(supportInfoFile, new WsMailerSendApplicationData(), "'Unvollständigen Antrag senden'");
	}
	
	public boolean createDatensicherung(String path) {
		// A new timestamped suffix is created first, so each backup gets a current name. It
		// replaces any earlier suffix held by the singleton generator. The two send-action methods
		// do not do this.
		filenameGenerator.createCurrentSupportInfoFilenameSuffix();
		// Backups reuse the application-data provider but wrap it in a SupportInfoFile with ending
		// .bkp, written to the caller's path instead of the support-info directory.
		ProtoAntragSupportInfoFileContentProvider backupContentProvider = supportInfoCreator.createProtoAntragSupportInfoFileContentProvider();
		SupportInfoFile supportInfoFile = supportInfoCreator.createSupportInfoFile(backupContentProvider, ".bkp");
		try {
			supportInfoFile.createOnDisk(path);
			this.fullPathLastDatensicherung = supportInfoFile.getFullPath();
			return true;
		} catch (Exception e) {
			logger.error("Fehler beim Erstellen der Datensicherung!", e);
			this.fullPathLastDatensicherung = null;
			return false;
		}
	}

	public String getFullPathLastDatensicherung() {
		return fullPathLastDatensicherung;
	}

	public void createSupportInfoNachrichtenVerzeichnisDialog() {
		// Lists the support messages directory filtered to *.txt; a null selection opens nothing.
		String selectedFile = fileChooser.open(sic.getNachrichtenSupportDirectory(), new String[]{"*.txt"}, "Supportinfo-Nachrichten");
		if (selectedFile != null) {
			documentUtils.openFile(new File(selectedFile));
		}
	}

}
