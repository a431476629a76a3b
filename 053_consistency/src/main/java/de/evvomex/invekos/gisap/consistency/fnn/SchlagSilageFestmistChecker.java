/*
 * Flags a Schlag whose code A equals one of the comma-separated KTA codes from the application
 * configuration, logging it and adding a warning about how long silage and solid manure may be
 * stored.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import org.apache.log4j.Logger;

public class SchlagSilageFestmistChecker extends AbstractSchlagChecker<ISchlag> {

	private AppConfiguration appConf;
	
	private Logger logger = Logger.getLogger(SchlagSilageFestmistChecker.class);
	
	@Inject
	public SchlagSilageFestmistChecker(AppConfiguration appConf) {
		this.appConf = appConf;
	}

	@Override
	protected void executeCheck(ISchlag schlag) {
		// Read and split on every call, without trimming, so each entry between commas must equal
		// the code exactly.
		String[] silageFestmistKTAs = appConf.getSilageFestmistKTAs().split(",");
		if (schlag.getCodeA() != null) {
			String codeA = schlag.getCodeA().getCode();
			// Every matching entry adds its own result, so a code listed twice in the
			// configuration yields two identical results.
			for (String kta : silageFestmistKTAs) {
				if (codeA.equals(kta)) {
					logger.info("Schlag " 
							+ schlag.getSchlagNummer()
							+ ": Silage-/Festmist-KTA!");
					addCheckResult((DomainObject)schlag, "Lagerung von Silage und Festmist außerhalb ortsfester Anlagen darf nicht länger als 6 Monate auf der gleichen Fläche verbleiben (siehe CC-Broschüre)!");
				}
			}
		}
	}

}
