/*
 * Loads code list B at startup: the injected DAO is given the B path from CodelisteFiles, then
 * fills the injected Codeliste<CodeB>. That list's type matches the DAO, so no cast is needed.
 */
package de.evvomex.invekos.gisap.dao.codeliste.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Initializer fuer die Codeliste B.
 *
 */
public class InitializerCodelisteB implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerCodelisteB.class);

	private final Codeliste<CodeB> codelisteB;
	private final CodelisteDAO<CodeB> codelisteBDAO;
	private final CodelisteFiles fileInfo;

	@Inject
	public InitializerCodelisteB(final Codeliste<CodeB> codelisteB, final CodelisteDAO<CodeB> codelisteBDAO,
			final CodelisteFiles fileInfo) {
		this.codelisteB = codelisteB;
		this.codelisteBDAO = codelisteBDAO;
		this.fileInfo = fileInfo;
	}

	@Override
	public void initialize() throws Exception {
		try {
			codelisteBDAO.setSourceFile(fileInfo.getCodeListeBPath());
			codelisteBDAO.fill(codelisteB);
		} catch (final Exception e) {
			// Any failure is only logged and not rethrown, so initialize returns normally despite
			// declaring throws Exception, and the list may stay unfilled.
			logger.error("codelisteBDAO.fill ", e);
		}
	}

}
