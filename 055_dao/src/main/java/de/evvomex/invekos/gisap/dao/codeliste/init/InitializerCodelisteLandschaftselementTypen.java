/*
 * Loads the LandschaftselementTypen code list from its guide file at startup. initialize sets the
 * DAO's source to the path from CodelisteFiles, then fills the injected
 * CodelisteLandschaftselementTypen.
 */
package de.evvomex.invekos.gisap.dao.codeliste.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteLandschaftselementTypen;
import de.evvomex.invekos.gisap.domainobjects.LandschaftselementTyp;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Initializer fuer Codeliste Landschaftselement-Typen der XML-Leitdateien.
 *
 */
public class InitializerCodelisteLandschaftselementTypen implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerCodelisteLandschaftselementTypen.class);

	private CodelisteLandschaftselementTypen codelisteLeTyp;
	private CodelisteDAO<LandschaftselementTyp> codelisteLeTypDAO;
	private CodelisteFiles fileInfo;

	@Inject
	public InitializerCodelisteLandschaftselementTypen(final CodelisteLandschaftselementTypen codelisteLeTyp,
			final CodelisteDAO<LandschaftselementTyp> codelisteLeTypDAO, final CodelisteFiles fileInfo) {
		this.codelisteLeTyp = codelisteLeTyp;
		this.codelisteLeTypDAO = codelisteLeTypDAO;
		this.fileInfo = fileInfo;
	}

	@Override
	public void initialize() throws Exception {
		// Both steps share one try, so a failure in setSourceFile skips fill. Either way the
		// exception is logged, not rethrown, and startup continues.
		try {
			codelisteLeTypDAO.setSourceFile(fileInfo.getCodelisteLeTypenPath());
			// Cast to raw Codeliste so the compiler accepts the concrete list type for fill
			// without checking it against LandschaftselementTyp.
			codelisteLeTypDAO.fill((Codeliste) codelisteLeTyp);
		} catch (final Exception e) {
			logger.error("Fehler beim Einlesen der LandschaftselementTypen-Leitdatei!", e);
		}
	}

}
