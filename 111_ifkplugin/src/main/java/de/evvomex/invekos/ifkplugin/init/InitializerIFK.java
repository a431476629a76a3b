/*
 * Startup step for the GA form component. initialize copies the year's cirali file and
 * ifk.properties into the pi directory. It then fills the shared GA tuple list, either from an
 * existing .save file or from user data. Last, it builds the InVeKoSFormularKomponente inside an
 * SWT composite through an AWT frame, because that component receives the tuple list
 * createSaveFile has just filled. Copy failures and errors while building the component are logged
 * rather than thrown, so initialize continues past them.
 */
package de.evvomex.invekos.ifkplugin.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.ifkplugin.Pi2IFKsave;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.ifkplugin.TupellisteGA;
import de.evvomex.invekos.ifkplugin.UserDataReader;
import de.evvomex.invekos.ifkplugin.ifk.SWTPlausiFehlerDialogFactory;
import de.evvomex.invekos.ifkplugin.views.IFKView;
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

public class InitializerIFK implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerIFK.class);
	/**
	 * Application area code passed to the form component and used in its error message.
	 */
	private static final String zweck = "GA";

	private final IvkGISFileManager ivkGisFm;
	private final IvkGISConfigFiles ivkGisConfig;
	private final Ordner ordner;
	private final IFKProxy ifkUtil;
	private final SessionInfoContainer sessionInfoContainer;
	private final MessageBoxCreator messageBoxCreator;
	private final PruefObjectFactory pruefObjectFactory;
	private final Antragsteller antragsteller;
	private final OSDetector osDectector;
	private final TupelListeProxy tupellisteGA;
	private final UserDataReader userDataReader;

	@Inject
	public InitializerIFK(Ordner ordner, IvkGISFileManager ivkGisFm, IvkGISConfigFiles ivkGisConfig, IFKProxy ifkUtil,
			SessionInfoContainer sessionInfoContainer, MessageBoxCreator messageBoxCreator,
			PruefObjectFactory pruefObjectFactory, Antragsteller antragsteller, OSDetector osDectector,
			@TupellisteGA TupelListeProxy tupellisteGA, UserDataReader userDataReader) {
		this.ordner = ordner;
		this.ivkGisFm = ivkGisFm;
		this.ivkGisConfig = ivkGisConfig;
		this.ifkUtil = ifkUtil;
		this.sessionInfoContainer = sessionInfoContainer;
		this.messageBoxCreator = messageBoxCreator;
		this.pruefObjectFactory = pruefObjectFactory;
		this.antragsteller = antragsteller;
		this.osDectector = osDectector;
		this.tupellisteGA = tupellisteGA;
		this.userDataReader = userDataReader;
	}

	@Override
	public void initialize() throws Exception {
		initializeCirali();
		initializeIfkProperties();
		createSaveFile();
		createIfk();
	}

	private void createSaveFile() {
		logger.info("Erstellung der GA .save-Datei...");
		// Check if a .save-File already exists
		boolean exists = false;
		File piDataDir = new File(sessionInfoContainer.getPiDataDir());
		File[] files = piDataDir.listFiles();
		for (File f : files) {
			// Any plain file whose name starts with GA and ends with .save counts, for example
			// GA_alt.save, not only the path returned by getGASaveFilePath.
			if (!f.isDirectory() && f.getName().endsWith(".save") && f.getName().startsWith("GA")) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			logger.info("Es existiert noch keine .save-Datei. Erstelle eine neue .save-Datei...");
			String savepath = sessionInfoContainer.getGASaveFilePath();
			File save = new File(savepath);

			// The reader and the converter work on the same tuple list instance. The converter
			// then calls fillTupelliste, combineParts and writeSaveFile in that order.
			userDataReader.setTupelliste(tupellisteGA.getIFKTupelliste());
			Pi2IFKsave converter = new Pi2IFKsave(sessionInfoContainer.getFilesystemId(), save, userDataReader,
					tupellisteGA.getIFKTupelliste());
			converter.fillTupelliste();
			converter.combineParts();
			converter.writeSaveFile();

			// Reading from disk is disabled only on this branch, where the list was filled in
			// memory; the other branch reads the existing file.
			tupellisteGA.disableReadFromDisk();
		} else {
			logger.info("Es existiert bereits eine .save-Datei. Lese diese jetzt ein...");
			tupellisteGA.fillTupellisteFromSaveFile();
		}
	}

	private void initializeIfkProperties() {
		// The properties file is copied only when missing, so an existing copy in the pi directory
		// is never overwritten.
		File fIfkPropertiesPi = new File(
				ivkGisFm.getIfkPropertiesPiPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
		if (!fIfkPropertiesPi.exists()) {
			try {
				File fIfkPropertiesSource = new File(ivkGisConfig.getIfkPropertiesSourcePath());
				FileUtils.copyFile(fIfkPropertiesSource, fIfkPropertiesPi);
			} catch (Exception e) {
				logger.error("Problem beim Initialisieren der ifk.properties!", e);
			}
		}
	}

	private void initializeCirali() {
		File fCiraliPi = new File(
				ivkGisFm.getCiraliPiPath(sessionInfoContainer.getFilesystemId(), ordner.getAntragsJahr()));
		// The source path depends on the application year and on
		// antragsteller.isHeimatAntragsteller().
		File fCiraliSource = new File(
				ivkGisConfig.getCiraliSourcePath(ordner.getAntragsJahr(), antragsteller.isHeimatAntragsteller()));
		if (!fCiraliPi.exists()) {
			copyCiraliFile(fCiraliPi, fCiraliSource);
		} else {
			// An existing pi copy is replaced only when the source file's modification time is
			// newer than its own.
			if (FileUtils.isFileNewer(fCiraliSource, fCiraliPi)) {
				logger.info(
						"cirali-Datei in ifk-Verzeichnis ist neuer als cirali-Datei in pi" + sessionInfoContainer.getFilesystemId()
								+ "'-Verzeichnis. Kopiere neusten Stand in pi-Verzeichnis...");
				copyCiraliFile(fCiraliPi, fCiraliSource);
			} else {
				logger.info(
						"cirali-Datei in ifk-Verzeichnis ist genauso alt wie die cirali-Datei im pi-Verzeichnis... --> Datei wird nicht kopiert!");
			}
		}
	}

	private void copyCiraliFile(File fCiraliPi, File fCiraliSource) {
		try {
			// Failures are logged and swallowed, so initialization goes on with whatever cirali
			// file, if any, is already in the pi directory.
			FileUtils.copyFile(fCiraliSource, fCiraliPi);
		} catch (Exception e) {
			logger.error("Keine Cirali Datei für " + ordner.getAntragsJahr() + ". Feher beim Kopieren der Ciralidatei '"
					+ fCiraliSource.getAbsolutePath() + "' nach '" + fCiraliPi.getAbsolutePath() + "'...", e);
		}
	}

	private void createIfk() {
		// syncExec runs the block on the SWT UI thread and blocks the caller until it finishes. So
		// initialize returns only after the component has been built or its failure logged.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				Shell shell = new Shell(Display.getDefault());
				// The EMBEDDED style lets SWT_AWT create an AWT Frame inside this composite, which
				// hosts the AWT-based form component in SWT.
				Composite composite = new Composite(shell, SWT.EMBEDDED | SWT.NO_BACKGROUND);
				Frame awtframe = SWT_AWT.new_Frame(composite);

				// create composite containing ifk

				File piDir = new File(ivkGisFm.getPiDataDir(sessionInfoContainer.getFilesystemId(),
						ordner.getAntragsJahr()));
				InVeKoSFormularKomponente ifk;
				try {
					String id = sessionInfoContainer.getFilesystemId();
					ifk = new InVeKoSFormularKomponente(awtframe, id, ordner.getAntragsJahr(), zweck, piDir,
							getPruefDatei(), pruefObjectFactory, getPlausiFehlerDialogFactory(),
							tupellisteGA.getIFKTupelliste());
					ifk.setCryptPwHash(antragsteller.getInitialPasswordHash());
					Panel panelAWT = new Panel();
					panelAWT.setLayout(new GridLayout(1, 1));
					panelAWT.add(ifk);
					awtframe.add(BorderLayout.CENTER, panelAWT);

					// Add instances to IFKProxy
					ifkUtil.setIfk(ifk);
					ifkUtil.setCompositeContainingIfk(composite);
					// lokalZwischenspeichern is called only after IFKProxy holds both the
					// component and its composite.
					ifkUtil.lokalZwischenspeichern();

					// Inject dependencies into IFKView
					IFKView.injectDependencies(composite);

					// The component was added to a container already in the frame, so it is
					// invalidated and repainted to lay out and draw the new content.
					ifk.invalidate();
					ifk.repaint();
				} catch (Exception e) {
					logger.error("Fehler bei der Initialisierung des Anwendungsbereichs " + zweck + "!", e);
				}
			}
		});
	}

	/**
	 * A new factory is created on each call; createIfk calls this once per component it builds.
	 */
	private PlausiFehlerDialogFactory getPlausiFehlerDialogFactory() {
		// unter MacOS wird der SWT Dialog fuer die Plausis verwendet, sonst der Dialog der IFK
		return osDectector.isMacOSX() ? new SWTPlausiFehlerDialogFactory(messageBoxCreator)
				: new PlausiFehlerDialogFactory();
	}

	private File getPruefDatei() {
		// The directory string is joined without a separator, so getPiDataDir must end with one,
		// e.g. a path ending in a slash followed by GA_Plausis.pruef.
		return new File(sessionInfoContainer.getPiDataDir() + "GA_Plausis.pruef");
	}

}
