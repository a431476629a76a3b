/*
 * Fills seven miscellaneous code lists at startup, each by giving its DAO a source path from the
 * shared CodelisteFiles and then calling fill on the paired list. The lists load in a fixed order
 * with two error policies. Erosionsklasse, Erzeugerregion and Gemarkung catch only DAOException
 * and continue. Oevf, Saatgut, KulturartengruppenADV and Streifentyp log any exception and rethrow
 * it, ending initialize. So a bad Gemarkung file leaves the rest loading, but a bad Saatgut file
 * means KulturartengruppenADV and Streifentyp are never filled and the caller receives the
 * exception.
 */
package de.evvomex.invekos.gisap.dao.codeliste.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.KulturartengruppenADV;
import de.evvomex.invekos.gisap.domainobjects.Oevf;
import de.evvomex.invekos.gisap.domainobjects.Saatgut;
import de.evvomex.invekos.gisap.domainobjects.Streifentyp;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Initialisiert Codelisten, die nicht anders abgelegt worden sind.
 *
 */
public class InitializerSonstigeCodelisten implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerSonstigeCodelisten.class);

	/**
	 * Fields come in DAO/list pairs keyed by element type. codelisteOevf is the only list held as
	 * its concrete CodelisteOevf type rather than as Codeliste<Oevf>.
	 */
	private final CodelisteDAO<Erosionsklasse> codelisteErosionsklasseDao;
	private final Codeliste<Erosionsklasse> codelisteErosionsklasse;
	private final Codeliste<Erzeugerregion> codelisteErzeugerregion;
	private final CodelisteDAO<Erzeugerregion> codelisteErzeugerregionDao;
	private final CodelisteDAO<Gemarkung> codelisteGemarkungDao;
	private final Codeliste<Gemarkung> codelisteGemarkung;
	private final CodelisteDAO<Oevf> codelisteOevfDao;
	private final CodelisteOevf codelisteOevf;
	private final CodelisteDAO<Saatgut> codelisteSaatgutDao;
	private final Codeliste<Saatgut> codelisteSaatgut;
	private final CodelisteFiles codelisteFiles;
	private final Codeliste<KulturartengruppenADV> codelisteKulturartengruppenADV;
	private final CodelisteDAO<KulturartengruppenADV> codelisteKulturartengruppenADVdao;
	private final CodelisteDAO<Streifentyp> codelisteStreifentypDao;
	private final Codeliste<Streifentyp> codelisteStreifentyp;

	/**
	 * Guice injects seven lists, seven DAOs and the path source. The constructor only stores them,
	 * so no file is read until initialize runs.
	 */
	@Inject
	public InitializerSonstigeCodelisten(
			final Codeliste<Erosionsklasse> codelisteErosionsklasse,
			final Codeliste<Erzeugerregion> codelisteErzeugerregion,
			final Codeliste<Gemarkung> codelisteGemarkung,
			final CodelisteOevf codelisteOevf,
			final Codeliste<Saatgut> codelisteSaatgut,
			final CodelisteDAO<Erosionsklasse> codelisteErosionsklasseDao,
			final CodelisteDAO<Erzeugerregion> codelisteErzeugerregionDao,
			final CodelisteDAO<Gemarkung> codelisteGemarkungDao,
			final CodelisteDAO<Oevf> codelisteOevfDao,
			final CodelisteDAO<Saatgut> codelisteSaatgutDao,
			final CodelisteFiles codelisteFiles,
			final Codeliste<KulturartengruppenADV> codelisteKulturartengruppenADV,
			final CodelisteDAO<KulturartengruppenADV> codelisteKulturartengruppenADVdao,
			final CodelisteDAO<Streifentyp> codelisteStreifentypDao,
			final Codeliste<Streifentyp> codelisteStreifentyp) {
		this.codelisteErosionsklasseDao = codelisteErosionsklasseDao;
		this.codelisteErosionsklasse = codelisteErosionsklasse;
		this.codelisteErzeugerregionDao = codelisteErzeugerregionDao;
		this.codelisteErzeugerregion = codelisteErzeugerregion;
		this.codelisteGemarkungDao = codelisteGemarkungDao;
		this.codelisteGemarkung = codelisteGemarkung;
		this.codelisteOevfDao = codelisteOevfDao;
		this.codelisteOevf = codelisteOevf;
		this.codelisteSaatgutDao = codelisteSaatgutDao;
		this.codelisteSaatgut = codelisteSaatgut;
		this.codelisteFiles = codelisteFiles;
		this.codelisteKulturartengruppenADV = codelisteKulturartengruppenADV;
		this.codelisteKulturartengruppenADVdao = codelisteKulturartengruppenADVdao;
		this.codelisteStreifentypDao = codelisteStreifentypDao;
		this.codelisteStreifentyp = codelisteStreifentyp;
	}

	@Override
	public void initialize() throws Exception {
		// This block and the next two are soft: a DAOException is logged and the next list is
		// tried. Other exception types are not caught and would escape initialize before the later
		// lists are loaded.
		try {
			codelisteErosionsklasseDao.setSourceFile(codelisteFiles.getCodelisteErosionsklassePath());
			codelisteErosionsklasseDao.fill(codelisteErosionsklasse);
		} catch (final DAOException e) {
			logger.error("codelisteErosionsklasseDao.fill", e);
		}
		try {
			codelisteErzeugerregionDao.setSourceFile(codelisteFiles.getCodelisteErzeugerregionPath());
			codelisteErzeugerregionDao.fill(codelisteErzeugerregion);
		} catch (final DAOException e) {
			logger.error("codelisteErzeugerregionDao.fill", e);
		}
		try {
			codelisteGemarkungDao.setSourceFile(codelisteFiles.getCodelisteGemarkungPath());
			codelisteGemarkungDao.fill(codelisteGemarkung);
		} catch (final DAOException e) {
			logger.error("codelisteGemarkungDao.fill", e);
		}
		// From here on, each block catches every Exception, logs it and rethrows it. The first
		// failure among the last four lists therefore aborts initialize, and Oevf is the first of
		// them.
		try {
			logger.debug("Einlesen der Oevf-xml-Datei wird gestartet...");
			codelisteOevfDao.setSourceFile(codelisteFiles.getCodeListeOevfPath());
			// The raw Codeliste cast lets the compiler accept CodelisteOevf for fill without
			// checking its element type against Oevf.
			codelisteOevfDao.fill((Codeliste) codelisteOevf);
		} catch (final Exception e) {
			logger.error("Problem loading attribute table config ", e);
			// Rethrowing is allowed by the throws Exception clause. After an Oevf failure, it
			// stops Saatgut, KulturartengruppenADV and Streifentyp from loading.
			throw e;
		}

		try {
			logger.debug("Einlesen der Saatgut-xml-Datei wird gestartet...");
			codelisteSaatgutDao.setSourceFile(codelisteFiles.getCodeListeSaatgutPath());
			codelisteSaatgutDao.fill(codelisteSaatgut);
		} catch (final Exception e) {
			logger.error("Problem loading attribute table config ", e);
			// A Saatgut failure likewise leaves KulturartengruppenADV and Streifentyp unfilled.
			throw e;
		}

		try {
			logger.debug("Einlesen der KulturartengruppenADV-Leitdatei wird gestartet...");
			codelisteKulturartengruppenADVdao
					.setSourceFile(codelisteFiles.getCodelisteKulturartengruppenADVPath());
			codelisteKulturartengruppenADVdao.fill(codelisteKulturartengruppenADV);
		} catch (final Exception e) {
			logger.error("Problem loading attribute table config!", e);
			throw e;
		}

		try {
			logger.debug("Einlesen der Streifentypen-xml-Datei wird gestartet...");
			codelisteStreifentypDao.setSourceFile(codelisteFiles.getCodeListeStreifentypPath());
			// Streifentyp loads last, so its failure is rethrown only after all six other lists
			// have been attempted.
			codelisteStreifentypDao.fill(codelisteStreifentyp);
		} catch (final Exception e) {
			logger.error("Problem loading attribute table config ", e);
			throw e;
		}
	}
}
