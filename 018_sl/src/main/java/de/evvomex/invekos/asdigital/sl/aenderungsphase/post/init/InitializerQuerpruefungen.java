/*
 * Loads the cross-check code list from its CSV file, validates it, and, if valid, adds the static
 * plausibility cross-checks to the Schlag check category. This only happens when the file exists
 * and GAInfo reports the GA data available. Otherwise the checker's initialized flag is set to
 * false and nothing is read. Read failures are logged and not rethrown, so validation still runs
 * on whatever the code list holds afterwards.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungenGaFnn;
import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Wird nicht in der PostAenderungsphase geladen.
 */

public class InitializerQuerpruefungen extends AbstractNotInPostAenderungsphaseInitializer {

	private final CodelisteQuerpruefungen codelisteQuerpruefungen;
	private final CodelisteDAO<Querpruefung> codelisteDAOquerpruefungen;
	private final CodelisteFiles fileInfo;
	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final QuerpruefungenGaFnn querpruefungenGaFnn;
	private final CodelisteQuerpruefungenChecker codelisteChecker;
	private final GAInfo gaInfo;

	private final Logger logger = Logger.getLogger(InitializerQuerpruefungen.class);

	@Inject
	public InitializerQuerpruefungen(Antragsphasen antragsphasen,
			CodelisteDAO<Querpruefung> codelisteDAOquerpruefungen, CodelisteQuerpruefungen codelisteQuerpruefungen,
			CodelisteFiles fileInfo, @Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
			QuerpruefungenGaFnn querpruefungenGaFnn, CodelisteQuerpruefungenChecker codelisteChecker,
			GAInfo gaInfo) {

		super(antragsphasen);

		this.codelisteDAOquerpruefungen = codelisteDAOquerpruefungen;
		this.codelisteQuerpruefungen = codelisteQuerpruefungen;
		this.fileInfo = fileInfo;
		this.schlagChecks = schlagChecks;
		this.querpruefungenGaFnn = querpruefungenGaFnn;
		this.codelisteChecker = codelisteChecker;
		this.gaInfo = gaInfo;
	}

	@Override
	protected void performInitialization() throws Exception {
		String querpruefungPath = fileInfo.getCodelisteQuerpruefungenPath();

		// The file's existence is tested before reading, so a missing file takes the skip branch
		// instead of failing inside the DAO. Both conditions must hold.
		if (new File(querpruefungPath).exists() && gaInfo.isGACiraliAvailable()) {
			// The source file is set before fill, which then fills the injected code list object.
			try {
				logger.info("Lese Querprüfungen-csv-Datei ein...");
				codelisteDAOquerpruefungen.setSourceFile(querpruefungPath);
				codelisteDAOquerpruefungen.fill(codelisteQuerpruefungen);
			} catch (Exception e) {
				logger.error("Fehler beim Einlesen der Querprüfungen-Leitdatei!", e);
			}

			logger.info("Prüfe Validität der Querprüfungen-Codeliste");
			// Validation runs first, and isCodelisteValid and getInvalidQuerpruefung are queried
			// only after it.
			codelisteChecker.checkCodelisteEntries();
			if (codelisteChecker.isCodelisteValid()) {
				logger.info("Hinzufügen der Querprüfungen in die Liste der FNN-ErrorChecker");
				// The predicate keeps only entries whose isStaticPlausi is true; all other entries
				// are not turned into checks here.
				querpruefungenGaFnn.createQuerpruefungen(schlagChecks, q -> {
					return q.isStaticPlausi();
				});
			} else {
				logger.info(
						"Die Querprüfungen-Leitdatei enthält ungültige Einträge! Die Querprüfungen werden daher nicht in die Liste der FNN-ErrorChecker aufgenommen!");
				// The warning names the invalid entry returned by the checker and is only written
				// to the log.
				String fehlerhafteQuerpruefungsDatei = new StringBuilder()
						.append("Hinweis: Die Querprüfungen-Leitdatei enthält ungültige Einträge! Bitte wenden Sie sich umgehend an Ihr zuständiges Amt! \n")
						.append("(Fehlerhafte Prüfung: ").append(codelisteChecker.getInvalidQuerpruefung())
						.append(")").toString();
				logger.warn(fehlerhafteQuerpruefungsDatei);
			}
			// The flag is set to true after both the valid and invalid branches, so it marks that
			// loading was attempted, not that checks were added.
			codelisteChecker.setHaveQuerpruefungenChecksBeenInitialized(true);
		} else {
			codelisteChecker.setHaveQuerpruefungenChecksBeenInitialized(false);
			logger.info(
					"Es gibt kein GA-Cirali-Datei oder keine Querprüfungen-Leitdatei! Initialisierung der Querprüfungen wird übersprungen!");
		}
	}
}
