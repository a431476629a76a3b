/*
 * Validates the downloaded data package at startup by checking that the SUB_CODE character
 * attribute of the Schlag shapefile is at least 80 characters long. If the check fails, the user
 * sees a yes/no dialog followed by a second deletion confirmation. Only confirming both prepares
 * deletion of the Antragsdaten with a restart, and any refusal closes the application.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import org.apache.log4j.Logger;

/**
 * 
 * Prüft, ob das SUB_CODE-Attribut der Schlag-Shapedatei lang genug ist. Ist es zu kurz,
 * wird dem Benutzer angeboten, das Datenpaket erneut herunterzuladen; lehnt er ab,
 * wird die Anwendung beendet.
 *
 *
 */
public class InitializerForceDatenpaketErneutHerunterladen implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerForceDatenpaketErneutHerunterladen.class);	
	
	private final ShapefileUtil shapefileUtil;
	private final SessionInfoContainer sessionInfo;
	private final MessageBoxCreator messageBoxCreator;
	private final ApplicationCloseRestartController applicationCloseRestartController;
	private final AntragsdatenDeletionUtil antragsdatenDeletionUtil;

	@Inject
	public InitializerForceDatenpaketErneutHerunterladen(ShapefileUtil shapefileUtil,
															SessionInfoContainer sessionInfo,
															MessageBoxCreator messageBoxCreator,
															ApplicationCloseRestartController applicationCloseRestartController,
															AntragsdatenDeletionUtil antragsdatenDeletionUtil) {
		this.shapefileUtil = shapefileUtil;
		this.sessionInfo = sessionInfo;
		this.messageBoxCreator = messageBoxCreator;
		this.applicationCloseRestartController = applicationCloseRestartController;
		this.antragsdatenDeletionUtil = antragsdatenDeletionUtil;
	}

	@Override
	public void initialize() {
		
		// No separator is inserted, so getPiDataDir must already end with one. For example, dir
		// "/data/pi/" and filesystem id "42" give "/data/pi/schlag_pi42.shp".
		String pathToSchlagShapefile = sessionInfo.getPiDataDir() + "schlag_pi" + 
		sessionInfo.getFilesystemId() +
		".shp";
		// A package that passes skips all dialogs, and the method returns without side effects.
		if (! shapefileUtil.hasCharAttributeWithMinLength(pathToSchlagShapefile, "SUB_CODE", 80) ) {
			logger.warn("Fehlerhaftes Datenpaket wegen zu kurzem SUB_CODE-Attribut in Schlag-Shapedatei identifiziert.");
			messageBoxCreator.showYesNoErrorDialog("Die vorliegenden Daten sind defekt und müssen erneut heruntergeladen werden, "
					+ "um einen korrekten Antrag erfassen zu können. Wählen sie 'Ja', um eine Reparatur einzuleiten (es besteht weiterhin die Möglichkeit, den Vorgang abzubrechen). "
					+ "Wählen Sie 'Nein' oder 'Abbrechen', um die Anwendung zu beenden.",
					"fehlerhaftes Datenpaket");
			
			// The dialog call only shows the question. The answer is read afterwards from the same
			// MessageBoxCreator, so this check has to follow the show call.
			if (messageBoxCreator.isUserAnswerYes() ) {
				// This is a second, separate confirmation. Declining it closes the application
				// just like answering no to the first dialog.
				boolean reallyWantToDelete = antragsdatenDeletionUtil.showAntragsdatenDeletionWarning();
				
				if (reallyWantToDelete) {
					logger.info("Benutzer möchte Antragspaket erneut herunterladen.");
					antragsdatenDeletionUtil.prepareAntragsdatenDeletionWithRestart();
				} else {
					// Both refusal paths close the application with the same flag, so the user
					// cannot continue with the defective package.
					applicationCloseRestartController.closeApplication(true);
					logger.info("Benutzer weigerte sich bei der Nachfrage, Antragspaket erneut herunterladen.");
				}
			} else {
				applicationCloseRestartController.closeApplication(true);
				logger.info("Benutzer weigerte sich, Antragspaket erneut herunterladen.");
			}
		}
		
	}

}
