/*
 * Builds the commands offered in edit mode, each from collaborators injected once into this
 * singleton. Every create method returns a new command and passes along only the collaborators
 * that command needs. Two of them delegate to the injected FnnReportCommandFactory instead of
 * constructing the command directly. Code that is not itself injected reaches the instance through
 * the static getInstance. The two Antragsdaten import methods also build their dialog on a new
 * Shell for the calling thread's display, so they belong on the SWT UI thread.
 */
package de.evvomex.invekos.asdigital.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.commands.util.AntragsdatenBolIdChecker;
import de.evvomex.invekos.asdigital.commands.util.SchlagGeometriePDFUtil;
import de.evvomex.invekos.asdigital.dialogs.AntragsdatenEinspielenDialog;
import de.evvomex.invekos.asdigital.dialogs.AntragsdatenWithBolIdEinspielenDialog;
import de.evvomex.invekos.asdigital.plausipruefung.FnnPlausistatus;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.commands.FnnDataResetMarkerfile;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Singleton-Factory welche Erzeugungsmethoden für Commands im Edit-Modus
 * beherbergt
 *
 */
@Singleton
public class EditCommandFactory {

	/**
	 * Static field set by injection rather than by the constructor; until that injection has run
	 * it keeps Java's default null, and getInstance returns that null.
	 */
	@Inject
	private static EditCommandFactory instance;
	/**
	 * All collaborators are final and set once in the constructor, so every command created later
	 * shares these same instances.
	 */
	private final MessageBoxCreator messageBoxCreator;
	private final ApplicationManager am;
	private final SessionInfoContainer sessionInfoContainer;
	private final AppConfiguration appconf;
	private final IvkGISFileManager fileManager;
	private final SupportInfoFactory supportInfoFactory;
    /**
     * Used instead of direct construction for the report and Excel commands; it receives
     * fnnReportUtil as an argument on each call.
     */
    private final FnnReportCommandFactory fnnReportCommandFactory;
    private final FnnReportUtil fnnReportUtil;
    private final DatenEinspielenUtil datenEinspielenUtil;
	private final DocumentUtilsUi documentUtils;
	private final SchlagGeometriePDFUtil schlagGeometriePDFUtil;
	private final DocumentCreationUtil documentCreationUtil;
	private final FileChooserDialog fileChooserDialog;
	private final UserSpecificLockFileHandler lockFileHandler;
	private final AntragsdatenBolIdChecker bolIdChecker;
	private final ApplicationRestarter applicationRestarter;
	private final EditModeToggle editModeToggle;
	private final AntragsdatenDeletionUtil antragsdatenDeletionUtil;
	private final FnnPlausistatus fnnPlausistatus;
	private final FnnDataResetMarkerfile fnnDataResetMarkerfile;
	private final FileUtil fileUtil;
	
	@Inject
	public EditCommandFactory(MessageBoxCreator messageBoxCreator,
			                  ApplicationManager am,
			                  SessionInfoContainer sessionInfoContainer,
			                  AppConfiguration appconf, 
			                  IvkGISFileManager fileManager,
			                  SupportInfoFactory supportInfoFactory, 
			                  FnnReportCommandFactory fnnReportCommandFactory,
			                  FnnReportUtil fnnReportUtil,
			                  DatenEinspielenUtil datenEinspielenUtil,
			                  DocumentUtilsUi documentUtils,
			                  SchlagGeometriePDFUtil schlagGeometriePDFUtil,
			                  DocumentCreationUtil documentCreationUtil,
			                  FileChooserDialog fileChooserDialog,
			                  UserSpecificLockFileHandler lockFileHandler, 
			                  AntragsdatenBolIdChecker bolIdChecker, 
			                  ApplicationRestarter applicationRestarter,
			                  EditModeToggle editModeToggle,
			                  AntragsdatenDeletionUtil antragsdatenDeletionUtil,
			                  FnnPlausistatus fnnPlausistatus,
			                  FnnDataResetMarkerfile fnnDataResetMarkerfile,
			                  FileUtil fileUtil) throws Exception {
		this.messageBoxCreator = messageBoxCreator;
		this.am = am;
		this.sessionInfoContainer = sessionInfoContainer;
		this.appconf = appconf;
		this.fileManager = fileManager;
		this.supportInfoFactory = supportInfoFactory;
		this.fnnReportCommandFactory = fnnReportCommandFactory;
		this.fnnReportUtil = fnnReportUtil;
		this.datenEinspielenUtil = datenEinspielenUtil;
		this.documentUtils = documentUtils;
		this.schlagGeometriePDFUtil = schlagGeometriePDFUtil;
		this.documentCreationUtil = documentCreationUtil;
		this.fileChooserDialog = fileChooserDialog;
		this.lockFileHandler = lockFileHandler;
		this.bolIdChecker = bolIdChecker;
		this.applicationRestarter = applicationRestarter;
		this.editModeToggle = editModeToggle;
		this.antragsdatenDeletionUtil = antragsdatenDeletionUtil;
		this.fnnPlausistatus = fnnPlausistatus;
		this.fnnDataResetMarkerfile = fnnDataResetMarkerfile;
		this.fileUtil = fileUtil;
	}

	/**
	 * Entry point for code outside the injector; it never creates an instance itself.
	 */
	public static EditCommandFactory getInstance(){
		return instance;
	} 
	
	
	/**
	 * Everything the reset command needs comes from this factory's fields and no arguments are
	 * taken, so each call yields an independent command over the same collaborators.
	 */
	public DataResetCommand createDataResetCommand(){
		return new DataResetCommand(messageBoxCreator, fnnDataResetMarkerfile ,lockFileHandler ,applicationRestarter, fnnPlausistatus);
	}
	
	public FnnReportCommand createFnnReportCommand(){
		return fnnReportCommandFactory.createFnnReportCommand(fnnReportUtil);
	}
	
	public SchlagGeometriePDFCommand createSchlagGeometriePDFCommand(){
		return new SchlagGeometriePDFCommand(schlagGeometriePDFUtil, documentCreationUtil);
	}


	/**
	 * Both PDF commands receive the same geometry and document-creation utilities; only the
	 * command class differs.
	 */
	public SelectedSchlaggeometrienPDFCommand createSelectedSchlaggeometrienPDFCommand() {
		return new SelectedSchlaggeometrienPDFCommand(schlagGeometriePDFUtil, documentCreationUtil);
	}

	public DatensicherungErstellenCommand createDatensicherungErstellenCommand(){
		// The backup directory is read from the session container now and handed to the command,
		// so a later change of that directory does not reach a command already created.
		return new DatensicherungErstellenCommand(supportInfoFactory,am,messageBoxCreator, sessionInfoContainer.getDatensicherungDir(), appconf, lockFileHandler);
	}
	
	public DatensicherungEinspielenCommand createDatensicherungEinspielenCommand(){
		// The import-backup command gets the file chooser and the whole session container, not a
		// preselected directory as the backup-creation command does.
		return new DatensicherungEinspielenCommand(messageBoxCreator,am, appconf,datenEinspielenUtil, sessionInfoContainer, fileChooserDialog);
	}
	
	public AntragsdatenEinspielenCommand createAntragsdatenEinspielenCommand(){
		// Display.getCurrent() is the display of the calling thread and null on a thread without
		// one, hence this must run on the UI thread; every call creates another Shell to parent
		// the dialog.
		Shell shell = new Shell(Display.getCurrent());
		AntragsdatenEinspielenDialog dialog = new AntragsdatenEinspielenDialog(shell ,appconf, sessionInfoContainer);
		return new AntragsdatenEinspielenCommand(am, dialog,messageBoxCreator, datenEinspielenUtil);
	}
	
	public AntragsdatenWithBolIDEinspielenCommand createAntragsdatenWithBolIdEinspielenCommand(){
		Shell shell = new Shell(Display.getCurrent());
		// This dialog is built from the shell alone; unlike the plain import dialog above, no
		// configuration or session data is passed in.
		AntragsdatenWithBolIdEinspielenDialog dialog = new AntragsdatenWithBolIdEinspielenDialog(shell);
		return new AntragsdatenWithBolIDEinspielenCommand(am, dialog, bolIdChecker, datenEinspielenUtil,fileManager, messageBoxCreator,editModeToggle);
	}
	
	public AntragsdatenReDownloadCommand createAntragsdatenReDownloadCommand(){
		return new AntragsdatenReDownloadCommand(antragsdatenDeletionUtil);
	}
	
	public SchlaegeToExcelCommand  createFnnToExcelCommand() {
		// Delegates like createFnnReportCommand, with the same shared fnnReportUtil.
		return fnnReportCommandFactory.createFnnToExcelCommand(fnnReportUtil);
	}


	/**
	 * Takes the Schlag to confirm and returns the command typed only as a MapCommand, so callers
	 * see no SchlagBestaetigenCommand-specific methods.
	 */
	public MapCommand createAntragsschlagBestaetigenCommand(Schlag schlag) {
		return new SchlagBestaetigenCommand(schlag);
	}
}
