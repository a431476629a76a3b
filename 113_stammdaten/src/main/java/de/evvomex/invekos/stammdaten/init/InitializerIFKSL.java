/*
 * Prepares this module's files in the pi data directory, then builds the form component and hands
 * it to IFKSLProxy. The cirali file is refreshed from its source when missing or older, and
 * ifk.properties is copied once. The tuple list is loaded from an existing SD*.save file; if there
 * is none, it is filled from user data and written as a new save file. Last, on the SWT thread, an
 * InVeKoSFormularKomponente is created over that list inside an AWT frame embedded in a new SWT
 * composite. File copy errors are logged and do not stop the later steps.
 */
package de.evvomex.invekos.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.ifkplugin.Pi2IFKsave;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.ifkplugin.UserDataReader;
import de.evvomex.invekos.ifkplugin.ifk.SWTPlausiFehlerDialogFactory;
import de.evvomex.invekos.stammdaten.IFKSLProxy;
import de.evvomex.invekos.stammdaten.TupellisteSD;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.evvomex.invekos.stammdaten.util.StammdatenFileProvider;
import de.evvomex.invekos.stammdaten.views.StammdatenView;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;
import de.saarland.lal.ifk.PlausiFehlerDialogFactory;
import de.saarland.lal.ifk.PruefObjectFactory;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Initializerklasse, welche den kompletten StammdatenBereich initialisiert!
 * 
 * <p> Insb. wird dabei die Stammdatentupelliste gesetzt und ein neuer IFKSL instanzier.
 * Außerdem wird ein .save-Datei anelegt, wenn diese noch nicht existiert.
 */
public class InitializerIFKSL implements Initializer {

	private final SessionInfoContainer sessionInfoContainer;
	private final Ordner ordner;
	private final Antragsteller antragsteller;
	private final OSDetector osDectector;
	private final IFKSLProxy ifkUtil;
	private final PruefObjectFactory pruefObjectFactory;
	private final IvkGISFileManager ivkGisFm;
	
	private final StammdatenFileProvider fileProvider;
	private final TupelListeProxy tupellisteSD;
	private final UserDataReader userDataReader;
	private final IvkGISConfigFiles ivkGisConfigFiles;
	private final StammdatenChangesHandler stammdatenUnchangedSaver;
	private final MessageBoxCreator messageBoxCreator;
	
	private final Logger logger = Logger.getLogger(InitializerIFKSL.class);
	/**
	 * Passed to the form component as its purpose and used as the prefix of the pruef file name
	 * and of the save files searched for.
	 */
	private static final String zweck = "SD";
	
	@Inject
	public InitializerIFKSL(SessionInfoContainer sessionInfoContainer, Ordner ordner, Antragsteller antragsteller,	OSDetector osDectector, 
			IFKSLProxy ifkUtil, PruefObjectFactory pruefObjectFactory, IvkGISFileManager ivkGisFm, UserDataReader userDataReader, StammdatenFileProvider fileProvider,
			@TupellisteSD TupelListeProxy tupellisteSD, IvkGISConfigFiles ivkGisConfigFiles, 
			StammdatenChangesHandler stammdatenUnchangedSaver, MessageBoxCreator messageBoxCreator) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.ordner = ordner;
		this.antragsteller = antragsteller;
		this.osDectector = osDectector;
		this.ifkUtil = ifkUtil;
		this.pruefObjectFactory = pruefObjectFactory;
		this.ivkGisFm = ivkGisFm;
		this.fileProvider = fileProvider;
		this.tupellisteSD = tupellisteSD;
		this.userDataReader = userDataReader;
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.stammdatenUnchangedSaver = stammdatenUnchangedSaver;
		this.messageBoxCreator = messageBoxCreator;
	}
	
	
	@Override
	public void initialize() throws Exception {
		
		initializeCirali();
		initializeStammdatenProperties();
		createSaveFile();
		/*
		 * Reihenfolge ist hier sehr wichtig! Damit die Tupelliste korrekt mit Inhalt befüllt werden kann,
		 * muss man die .save Datei vorher geschrieben haben!
		 */
		createIfkSL();
	}


	/**
	 * Search rule: any plain file whose name starts with "SD" and ends with ".save" counts. For
	 * example, "SD_x.save" matches, while "SD_x.save.bak" and directories do not. The loop stops
	 * at the first match.
	 */
	private void createSaveFile() {
		/* Ueberprüfe, ob bereits eine .save Datei existiert, wenn not --> erzeuge eine neue .save Datei und 
		 * befuelle sie mit Hilfe, der pi.properties Lesedatei!
		 */
		boolean exists = false;
		File piDataDir = new File(sessionInfoContainer.getPiDataDir());
		File [] files = piDataDir.listFiles();
		for (File file : files) {
			if (!file.isDirectory() && file.getName().endsWith(".save") && file.getName().startsWith("SD")) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			logger.info(".save-Datei des Stammdatenmoduls existiert noch nicht --> fülle Tupelliste mit pi.properties");
			String savepath = sessionInfoContainer.getStammdatenSaveFilePath();
			File save = new File(savepath);
			// The reader and the converter both get the SD tuple list, so the data they produce
			// ends up in the list the form is built on.
			userDataReader.setTupelliste(tupellisteSD.getIFKTupelliste());
			Pi2IFKsave converter = new Pi2IFKsave(sessionInfoContainer.getFilesystemId(), save, userDataReader, tupellisteSD.getIFKTupelliste());
			// The list is filled first and the file is written from it last. Reordering these
			// calls would write the file before the data is in the list.
			converter.fillTupelliste();
			converter.combineParts();
			converter.writeSaveFile();
			// Reached only after the list already holds the freshly converted data. The other
			// branch instead loads the list from the existing file.
			tupellisteSD.disableReadFromDisk();
			// Original-Kopie der Stammdaten sichern
			stammdatenUnchangedSaver.createBackupOfOriginalStammdaten();
			
		} else {
			// The backup above is taken only in the first-creation branch, so it holds the state
			// converted from user data before any edit.
			logger.info(".save-Datei des Stammdatenmoduls existiert bereits --> lade die .save-Datei bei Initialisierung SD!");
			// .save Datei existiert daher wird die Tupelliste aus ihr gespeist
			tupellisteSD.fillTupellisteFromSaveFile();
		}
	}
	
	
	/**
	 * Copies the template only when the pi copy is absent. Unlike the cirali and pruef files, an
	 * existing ifk.properties is never replaced, even by a newer source. Copy failures are only
	 * logged.
	 */
	private void initializeStammdatenProperties() {
		
		// Lege ifk.properties Datei an, wenn diese noch nicht existiert
		File fIfkPropertiesPi = new File(ivkGisFm.getIfkPropertiesPiPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
		if (!fIfkPropertiesPi.exists()) {
			try {
				File fIfkPropertiesSource = new File(ivkGisConfigFiles.getIfkPropertiesSourcePath());
				FileUtils.copyFile(fIfkPropertiesSource, fIfkPropertiesPi);
			} catch (Exception e) {
				logger.error("Keine ifk.properties Datei");
			}
		}
	}
	
	

	/**
	 * Three cases. If the pi copy is missing, it is copied. If the source was modified strictly
	 * later than the pi copy, it is copied again. Otherwise the pi copy is kept, including when
	 * both timestamps are equal.
	 */
	private void initializeCirali() {
		
		// Lege cirali Datei fuer Stammdaten im pi Datenverzeichnis an (falls diese existiert)
		File fCiraliPi = new File(ivkGisFm.getStammdatenCiraliPiPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
		File fCiraliSource = new File(fileProvider.getCiraliSourcePath());
		
		// If the source is missing but a pi copy exists, FileUtils.isFileNewer returns false, so
		// the else branch keeps the pi copy.
		if (!fCiraliPi.exists()) {
			// kopiere Quell-Datei in pi Verzeichnis, wenn cirali-Datei im pi Verz. NICHT existiert
			copyCiraliFile(fCiraliPi, fCiraliSource);
		} else if (FileUtils.isFileNewer(fCiraliSource, fCiraliPi)) {
			// kopiere Quell-Datei in pi Verzeichnis, wenn cirali-Datei im pi Verz. existiert UND Quell-Datei neuer als cirali Datei in pi Verz. ist
			logger.info("cirali-Datei in stammdaten-Verzeichnis " +
					"ist neuer als stammdaten-cirali-Datei in pi" +
					sessionInfoContainer.getFilesystemId() + "'-Verzeichnis. Kopiere neusten Stand in pi-Verzeichnis...");
			copyCiraliFile(fCiraliPi, fCiraliSource);
		} else {
			// do nothing, wenn cirali-Datei im pi Verz. genauso alt oder aeltr als Quell-Datei ist.
			logger.info("cirali-Datei in stammdaten-Verzeichnis " +
					"ist genauso alt wie die cirali-Datei im pi-Verzeichnis...");
		}
	}
	
	/**
	 * A missing source is only logged and leaves the pi file as it is. Copy errors are logged with
	 * the application year and not rethrown, so initialize continues with the next step.
	 */
	private void copyCiraliFile(File fCiraliPi, File fCiraliSource) {
		try {
			if (fCiraliSource.exists()) {
				logger.info("Kopierversuch: Kopiere Datei '" + fCiraliSource + "' nach '" + fCiraliPi + "'...");
				FileUtils.copyFile(fCiraliSource, fCiraliPi);
			} else {
				logger.info("Datei '" + fCiraliSource + "' existiert nicht!");
			}
		} catch (Exception e) {
			logger.error("Keine Cirali Datei für " + ordner.getAntragsJahr());
		}
	}
	
	/**
	 * Methode, um einen neuen IFKSL zu initialisieren
	 * (wird im SWT-Thread ausgefuehrt)
	 */
	private void createIfkSL() {

		// syncExec blocks initialize until the runnable has finished on the UI thread. So once
		// initialize returns, the proxy holds the component unless an exception was logged below.
		Display.getDefault().syncExec( new Runnable() {
			public void run() {

				Shell shell = new Shell(Display.getDefault());
				// SWT.EMBEDDED is required for SWT_AWT.new_Frame to host an AWT frame inside this
				// composite.
				Composite composite = new Composite(shell, SWT.EMBEDDED | SWT.NO_BACKGROUND);
				Frame awtframe= SWT_AWT.new_Frame(composite);
				File piDir = new File(ivkGisFm.getPiDataDir(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
				
				try {
					String id = sessionInfoContainer.getFilesystemId();
					// Built with the tuple list that createSaveFile has already filled, the pi
					// directory for the current filesystem id and year, and the pruef file
					// prefixed with zweck.
					InVeKoSFormularKomponente ifk = new InVeKoSFormularKomponente(awtframe, id,
							ordner.getAntragsJahr(), zweck, piDir, getPruefDatei(),
							pruefObjectFactory, getPlausiFehlerDialogFactory(), tupellisteSD.getIFKTupelliste());
					
					// Passwort-Hash des Antragstellers setzen
					ifk.setCryptPwHash(antragsteller.getInitialPasswordHash());
					
					// A 1x1 GridLayout makes the component fill the panel, and the panel fills the
					// centre of the AWT frame.
					Panel panelAWT = new Panel();
					panelAWT.setLayout(new GridLayout(1,1));
					panelAWT.add(ifk);
					
					awtframe.add(BorderLayout.CENTER, panelAWT);
					
					// The component must be set before aktualisiereFormular, because the proxy
					// skips every delegated call while it holds no component.
					ifkUtil.setIfk(ifk);
					ifkUtil.setCompositeContainingIfk(composite);
					
					logger.info("AKTUALISIERE SD-TUPELLISTE MIT DATEN AUS DER .SAVE-DATEI!");
					ifkUtil.aktualisiereFormular();
					StammdatenView.injectDependencies(composite);
					
					// Forces a new layout and redraw now that the component has been added to the
					// frame and refreshed.
					ifk.invalidate();
    				ifk.repaint();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * On macOS, plausibility errors are shown through the SWT-based factory backed by the
	 * MessageBoxCreator. On other systems, the plain PlausiFehlerDialogFactory is used.
	 */
	private PlausiFehlerDialogFactory getPlausiFehlerDialogFactory() {
		return osDectector.isMacOSX() ? new SWTPlausiFehlerDialogFactory(messageBoxCreator) : new PlausiFehlerDialogFactory();
	}

	/**
	 * The directory string is joined directly to the name, so it must already end with a
	 * separator. For example, "/data/pi/" gives "/data/pi/SD_Plausis.pruef".
	 */
	private File getPruefDatei() {
		return new File(sessionInfoContainer.getPiDataDir() + zweck + "_Plausis.pruef");
	}
}
