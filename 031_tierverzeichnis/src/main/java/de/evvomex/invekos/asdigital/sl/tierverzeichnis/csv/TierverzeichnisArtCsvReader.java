/*
 * Turns a code-list CSV row into an Art with a trimmed code and designation, and derives its
 * isBeantragt flag from the designation.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;

public class TierverzeichnisArtCsvReader extends CodelisteObjectReader<Art> {
	public TierverzeichnisArtCsvReader () {
		super(new Art());
	}
	
	@Override
	protected void setNewDomainObject (Art newDomainObject, String[] csvValues) {
		String id = csvValues[0].trim();
		String bezeichnung = csvValues[1].trim();
		// The comparison is exact and case-sensitive after trimming, so only "beantragt" and
		// "Ersatztier" set isBeantragt to true.
		if ("beantragt".equals(bezeichnung) || "Ersatztier".equals(bezeichnung)) {
			newDomainObject.setIsBeantragt(true);
		}
		else {
			newDomainObject.setIsBeantragt(false);			
		}
		newDomainObject.setCode(id);
		newDomainObject.setBezeichnung(bezeichnung);
	}
	
}
