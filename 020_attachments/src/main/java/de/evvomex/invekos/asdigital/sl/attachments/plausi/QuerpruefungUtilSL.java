/*
 * Extends QuerpruefungUtil with two checks on comma-separated attachment ID strings. One checks
 * entries of the AnlagenInfoFile, the other checks codes of the attachment file-type code list.
 * Each returns true only if every listed item passes and logs each item that fails.
 */
package de.evvomex.invekos.asdigital.sl.attachments.plausi;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.sl.attachments.csv.CodelisteAnlagenFileTypes;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFile;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import org.apache.log4j.Logger;

public class QuerpruefungUtilSL extends QuerpruefungUtil {

	private AnlagenInfoFile anlagenInfoFile;
	private final CodelisteAnlagenFileTypes codelisteAnlagenFiletype;

	private Logger logger = Logger.getLogger(QuerpruefungUtilSL.class);

	@Inject
	public QuerpruefungUtilSL(Antragsteller antragsteller,
			AnlagenInfoFile anlagenInfoFile,
			CodelisteAnlagenFileTypes codelisteAnlagenFiletype) {

		super(antragsteller);
		this.anlagenInfoFile = anlagenInfoFile;
		this.codelisteAnlagenFiletype = codelisteAnlagenFiletype;

	}

	/**
	 * Every item is checked without an early exit, so each missing ID is logged; for example
	 * "A1,A2" with A2 absent logs A2 and returns false. Items are not trimmed here, so "A1, A2"
	 * looks up " A2". A null argument fails at contains.
	 */
	public boolean anlageWithIdExists(String anlagenIDs) {

		boolean allAnlagenExist = true;
		if (anlagenIDs.contains(",")) {

			// String.split drops trailing empty strings, so "A1," checks only "A1".
			String[] anlagen = anlagenIDs.split(",");

			for (String anlage : anlagen) {

				if (!anlagenInfoFile.containsAnlage(anlage)) {
					allAnlagenExist = false;
					logger.info("Es konnte keine Anlage mit ID '" + anlage
							+ "' gefunden werden!");
				}

			}
		} else {
			// A single ID is looked up as given, and a miss is not logged.
			allAnlagenExist = this.anlagenInfoFile.containsAnlage(anlagenIDs);
		}

		return allAnlagenExist;
	}

	public boolean areAnlagenIDsValid(String anlagenIDs) {

		boolean allIdValid = true;
		if (anlagenIDs.contains(",")) {

			String[] anlagen = anlagenIDs.split(",");

			for (String anlage : anlagen) {

				// Items are trimmed before lookup, so "X, Y" checks "X" and "Y", while the log
				// message shows the untrimmed value.
				if (this.codelisteAnlagenFiletype.getByCode(anlage.trim()) == null) {
					allIdValid = false;
					logger.info("Der Anlagen-Typ mit ID '" + anlage
							+ "' ist unbekannt!");
				}

			}
		} else {
			allIdValid = this.codelisteAnlagenFiletype.getByCode(anlagenIDs
					.trim()) != null;
		}

		return allIdValid;
	}

}
