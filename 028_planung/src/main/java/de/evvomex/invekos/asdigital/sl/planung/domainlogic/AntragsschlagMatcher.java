/*
 * Looks for the antragsschlag in the injected SchlagEbene that corresponds to a previous-year
 * Planungsschlag. A match needs both JnID and KorrekturSchlagID to agree. The first match in
 * iteration order wins, and the method returns null when no schlag matches.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.util.misc.NVL;

import java.util.Objects;

public class AntragsschlagMatcher {

	private final SchlagEbene<SchlagSLLandwirt> antragsschlagEbene;
	
	@Inject
	public AntragsschlagMatcher(SchlagEbene<SchlagSLLandwirt> antragsschlagEbene) {
		this.antragsschlagEbene = antragsschlagEbene;
	}
	
	public SchlagSLLandwirt findMatchFor(Planungsschlag vorjahresPlanungsschlag) {
		SchlagSLLandwirt korrespondierenderAntragsschlagZuPlanung = null;

		for (SchlagSLLandwirt schlag : antragsschlagEbene) {
			if (sameID(schlag.getJnID(), 
					vorjahresPlanungsschlag.getJnID()) &&
				sameID(schlag.getKorrekturSchlagID(), 
						vorjahresPlanungsschlag.getKorrekturSchlagID())) {
				korrespondierenderAntragsschlagZuPlanung = schlag;
				break;
			}
		}
		return korrespondierenderAntragsschlagZuPlanung;
	}
	
	private boolean sameID(Long id, Long id2) {
		// Both IDs pass through NVL.nvl with default 0L before Objects.equals, so a null ID is
		// compared as 0L and matches another null or a 0L.
		return Objects.equals(NVL.nvl(id, 0L), NVL.nvl(id2, 0L));
	}
}
