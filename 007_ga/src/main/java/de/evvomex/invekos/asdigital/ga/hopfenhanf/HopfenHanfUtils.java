/*
 * Empties every GA field named by the rows of a table. It asks each row whether a name is a text
 * field or a checkbox and calls the matching GAUtil method.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAUtil;
import de.evvomex.invekos.asdigital.ga.GaTabelle;
import de.evvomex.invekos.asdigital.ga.GaTabellenEntry;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class HopfenHanfUtils {

	private GAUtil gaUtil;
	private Logger logger = Logger.getLogger(HopfenHanfUtils.class);

	@Inject
	public HopfenHanfUtils(GAUtil gaUtil) {
		this.gaUtil = gaUtil;
	}

	public void emptyAllFields(GaTabelle tabelle) {
		ArrayList<GaTabellenEntry> allEntries = tabelle.getAllEntries();
		for (GaTabellenEntry entry : allEntries) {
			emptyAllFieldsFromCurrentEntry(entry);
		}
	}

	/**
	 * Names that are neither text field nor checkbox are only logged at info level and are left
	 * unchanged in the GA.
	 */
	private void emptyAllFieldsFromCurrentEntry(GaTabellenEntry entry) {
		ArrayList<String> feldnamen = entry.getAllFieldsForThisEntry();
		for (String feldname : feldnamen) {
			if (entry.isTextfeld(feldname)) {
				gaUtil.emptyTabellenFeldInGA(feldname);
			} else if (entry.isCheckbox(feldname)) {
				gaUtil.emptyTabellenCheckboxInGA(feldname);
			} else {
				logger.info("Feld '" + feldname + "' kann nicht geleert werden da unbekannter Feldtyp!!!!!");
			}
		}
	}

}
