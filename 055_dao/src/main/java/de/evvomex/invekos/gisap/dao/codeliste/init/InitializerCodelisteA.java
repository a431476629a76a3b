/*
 * Loads code list A at startup: initialize first gives the injected DAO the path from
 * CodelisteFiles, then calls fill on the injected CodelisteA. The path must be set before fill,
 * since fill takes no path itself. Any exception from either step is logged and not rethrown, so
 * initialize returns normally and the list may stay unfilled.
 */
package de.evvomex.invekos.gisap.dao.codeliste.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Initializer fuer die Codeliste A.
 *
 */
public class InitializerCodelisteA implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerCodelisteA.class);

	private final CodelisteA codelisteA;
	private final CodelisteDAO<CodeA> codelisteADAO;
	private final CodelisteFiles fileInfo;

	@Inject
	public InitializerCodelisteA(final CodelisteA codelisteA, final CodelisteDAO<CodeA> codelisteADAO,
			final CodelisteFiles fileInfo) {
		this.codelisteA = codelisteA;
		this.codelisteADAO = codelisteADAO;
		this.fileInfo = fileInfo;
	}

	@Override
	public void initialize() throws Exception {
		try {
			codelisteADAO.setSourceFile(fileInfo.getCodeListeAPath());
			// The raw Codeliste cast lets the compiler accept CodelisteA for fill without checking
			// its element type against CodeA.
			codelisteADAO.fill((Codeliste) codelisteA);
		} catch (final Exception e) {
			logger.error("codelisteADAO.fill ", e);
		}
	}

}
