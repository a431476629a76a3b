/*
 * Decides which Art entries a Tier's Art dropdown may offer. Outside the Aenderungsphase every
 * entry passes. Inside it, a Mutterkuh or Mutterschaf whose orig-container record has an Art may
 * only take its original Art, its current Art or the entry named "nicht beantragt". Any other
 * Tier, or one with no original Art, is offered only the entries in the CodelisteArt allowed list.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;

import java.util.function.BiPredicate;

public class ArtDropdownItemsFilter implements BiPredicate<Art, Tier> {

	private Antragsphasen antragsphasen;
	private MutterschafOrigContainer schafOrigContainer;
	private MutterkuhOrigContainer kuhOrigContainer;
	private CodelisteArt codelisteArt;
	
	@Inject
	public ArtDropdownItemsFilter(final Antragsphasen antragsphasen,
								  final MutterschafOrigContainer schafOrigContainer,
								  final MutterkuhOrigContainer kuhOrigContainer,
								  final CodelisteArt codelisteArt) {
		this.antragsphasen = antragsphasen;
		this.kuhOrigContainer = kuhOrigContainer;
		this.schafOrigContainer = schafOrigContainer;
		this.codelisteArt = codelisteArt;
	}

	@Override
	public boolean test(Art art, Tier element) {
		
		// only do filtering in Aenderungsphase
		if(this.antragsphasen.isAenderungsphase()) {

			// get currently selected art-value
			Art artCurrent = element.getArt();
			
			boolean isOrigArt = false;
			Art artOrig = null;

			// get original art-value or null if none exists
			if(element instanceof Mutterkuh && null != this.kuhOrigContainer.getByID(element.getID())) {
				artOrig = this.kuhOrigContainer.getByID(element.getID()).getArt();
			}
			if(element instanceof Mutterschaf && null != this.schafOrigContainer.getByID(element.getID())) {
				artOrig = this.schafOrigContainer.getByID(element.getID()).getArt();
			}
			
			if(null != artOrig) {
				
				// A null entry is checked against the allowed list instead of being compared,
				// since art.equals would throw a NullPointerException.
				if(null == art) {
					return this.codelisteArt.getAllowedArtEntriesForDropDown().contains(art);
				}
				
				isOrigArt = art.equals(artOrig);
				
				// Example: with original Art A and current Art B, both A and B pass, and so does
				// "nicht beantragt". A third Art C is rejected even when the allowed list contains
				// it.
				if(isOrigArt || "nicht beantragt".equals(art.getBezeichnung()) || art.equals(artCurrent)) {
					return true;
				} else {
					return false;
				}
				
			} else {
				return this.codelisteArt.getAllowedArtEntriesForDropDown().contains(art);
			}
		}
		
		return true;  // not in Aenderungsphase
	}
	
}
