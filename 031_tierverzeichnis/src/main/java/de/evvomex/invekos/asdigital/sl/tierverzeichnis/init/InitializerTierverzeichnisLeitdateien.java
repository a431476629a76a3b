/*
 * Fills two code lists, Art and Aenderungsgrund, from leading files whose paths come from
 * TierverzeichnisFiles. For each list, the matching CodelisteDAO is pointed at the file and then
 * fills the list. Each list is loaded in its own try block, so a failure is logged and the other
 * list is still attempted.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.TierverzeichnisFiles;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerTierverzeichnisLeitdateien implements Initializer {
	private TierverzeichnisFiles tvzFiles;
	private final CodelisteDAO<Art> codelisteArtDao;
	private final CodelisteArt codelisteArt;
	private final CodelisteDAO<Aenderungsgrund> codelisteAenderungsgrundDao;
	private final CodelisteAenderungsgrund codelisteAenderungsgrund;
	
	private final Logger logger = Logger.getLogger(InitializerTierverzeichnisLeitdateien.class);
	
	@Inject
	public InitializerTierverzeichnisLeitdateien(
			TierverzeichnisFiles tvzFiles,
			CodelisteDAO<Art> codelisteArtDao, CodelisteArt codelisteArt,
			CodelisteDAO<Aenderungsgrund> codelisteAenderungsgrundDao, CodelisteAenderungsgrund codelisteAenderungsgrund) {
		
		this.tvzFiles = tvzFiles;
		
		this.codelisteArt = codelisteArt;
		this.codelisteArtDao = codelisteArtDao;
		this.codelisteAenderungsgrundDao = codelisteAenderungsgrundDao;
		this.codelisteAenderungsgrund = codelisteAenderungsgrund;
	}
	@Override
	public void initialize() throws Exception {
		String aenderungsgrundDatei = tvzFiles.getAenderungsgrundLeitdatei();
		String artDatei = tvzFiles.getArtLeitdatei();
		
		try {
			codelisteArtDao.setSourceFile( artDatei );
			codelisteArtDao.fill(codelisteArt);
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der Codeliste '" + artDatei + "'!", e);
		}
		
		try {
			codelisteAenderungsgrundDao.setSourceFile( aenderungsgrundDatei );
			codelisteAenderungsgrundDao.fill( codelisteAenderungsgrund );
			
			// After the file's entries, one extra Aenderungsgrund with an empty Bezeichnung and
			// code -1000 is appended, and both the String and the Integer setCode are given -1000.
			// It lies in the same try block, so it is only added when reading the file did not
			// throw.
			Aenderungsgrund empty = new Aenderungsgrund();
			empty.setBezeichnung("");
			empty.setCode("-1000");
			empty.setCode(Integer.valueOf(-1000));
			codelisteAenderungsgrund.add(empty);			
			
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der Codeliste '" + aenderungsgrundDatei + "'!", e);
		}
	}
}
