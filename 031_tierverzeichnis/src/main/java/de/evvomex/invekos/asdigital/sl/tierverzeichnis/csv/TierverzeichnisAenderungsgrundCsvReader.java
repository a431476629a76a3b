/*
 * Turns a code-list CSV row into an Aenderungsgrund: the trimmed first column becomes the code and
 * the trimmed second column the designation, so each row needs at least two columns.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;

public class TierverzeichnisAenderungsgrundCsvReader extends CodelisteObjectReader<Aenderungsgrund> {
	
	public TierverzeichnisAenderungsgrundCsvReader () {
		super(new Aenderungsgrund());
	}

	
	@Override
	protected void setNewDomainObject (Aenderungsgrund newDomainObject, String[] csvValues) {

		String id = csvValues[0].trim();
		String bezeichnung = csvValues[1].trim();
		
		newDomainObject.setCode(id);
		newDomainObject.setBezeichnung(bezeichnung);
	}
	
}
