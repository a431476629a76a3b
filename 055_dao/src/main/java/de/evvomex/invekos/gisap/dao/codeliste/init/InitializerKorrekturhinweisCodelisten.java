/*
 * Fills three correction-hint code lists in a fixed order: Kulisse, then Korrekturcode, then
 * Korrekturaktion. For each, initialize sets that DAO's source path from the shared CodelisteFiles
 * and then calls fill on the paired list. Each list has its own try block catching DAOException,
 * so one unreadable file is logged and the remaining lists are still loaded.
 */
package de.evvomex.invekos.gisap.dao.codeliste.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturaktion;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.domainobjects.fnn.Kulisse;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerKorrekturhinweisCodelisten implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerKorrekturhinweisCodelisten.class);

	private final CodelisteDAO<Kulisse> codelisteKulisseDao;
	private final Codeliste<Kulisse> codelisteKulisse;
	private final CodelisteDAO<Korrekturaktion> codelisteKorrekturaktionDao;
	private final Codeliste<Korrekturaktion> codelisteKorrekturaktion;
	private final CodelisteDAO<Korrekturcode> codelisteKorrekturcodeDao;
	private final Codeliste<Korrekturcode> codelisteKorrekturcode;

	private final CodelisteFiles codelisteFiles;

	/**
	 * Parameters arrive grouped as DAOs, then lists. Each DAO is stored beside the list of the
	 * same element type, and initialize keeps those pairs together.
	 */
	@Inject
	public InitializerKorrekturhinweisCodelisten(
			final CodelisteDAO<Kulisse> codelisteKulisseDao,
			final CodelisteDAO<Korrekturaktion> codelisteKorrekturaktionDao,
			final CodelisteDAO<Korrekturcode> codelisteKorrekturcodeDao,
			final Codeliste<Kulisse> codelisteKulisse,
			final Codeliste<Korrekturaktion> codelisteKorrekturaktion,
			final Codeliste<Korrekturcode> codelisteKorrekturcode,
			final CodelisteFiles codelisteFiles) {
		this.codelisteKorrekturaktionDao = codelisteKorrekturaktionDao;
		this.codelisteKorrekturaktion = codelisteKorrekturaktion;
		this.codelisteKorrekturcodeDao = codelisteKorrekturcodeDao;
		this.codelisteKorrekturcode = codelisteKorrekturcode;
		this.codelisteKulisseDao = codelisteKulisseDao;
		this.codelisteKulisse = codelisteKulisse;
		this.codelisteFiles = codelisteFiles;
	}

	@Override
	public void initialize() throws Exception {
		// Only DAOException is caught here. Any other exception from setSourceFile or fill
		// propagates out of initialize, and the later lists are not loaded.
		try {
			codelisteKulisseDao.setSourceFile(codelisteFiles.getCodelisteKulissePath());
			codelisteKulisseDao.fill(codelisteKulisse);
		} catch (final DAOException e) {
			logger.error("codelisteKulisseDao.fill", e);
		}
		try {
			codelisteKorrekturcodeDao.setSourceFile(codelisteFiles.getCodelisteKorrekturcodePath());
			codelisteKorrekturcodeDao.fill(codelisteKorrekturcode);
		} catch (final DAOException e) {
			logger.error("codelisteKorrekturcodeDao.fill", e);
		}
		// Korrekturaktion comes last, after Korrekturcode, although the constructor takes it
		// first. The order of these blocks, not of the parameters, decides load order.
		try {
			codelisteKorrekturaktionDao.setSourceFile(codelisteFiles.getCodelisteKorrekturaktionPath());
			codelisteKorrekturaktionDao.fill(codelisteKorrekturaktion);
		} catch (final DAOException e) {
			logger.error("codelisteKorrekturaktionDao.fill", e);
		}
	}

}
