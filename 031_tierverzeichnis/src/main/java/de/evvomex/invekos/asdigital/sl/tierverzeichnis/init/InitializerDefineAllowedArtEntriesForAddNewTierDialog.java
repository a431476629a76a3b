package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * legt fest, welche Arten im Dialog zum Hinzufuegen eines Tieres zulaessig sind.
 * In der Änderungsphase: nur "Ersatztier" und "nicht beantragt"
 * Sonst: alle Arten außer Ungültige
 *
 */
public class InitializerDefineAllowedArtEntriesForAddNewTierDialog implements Initializer {

	private CodelisteArt codelisteArt;
	private Antragsphasen antragsphasen;
	
	@Inject
	public InitializerDefineAllowedArtEntriesForAddNewTierDialog(CodelisteArt codelisteArt, Antragsphasen antragsphasen) {
		this.codelisteArt = codelisteArt;
		this.antragsphasen = antragsphasen;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// nur "Ersatztier" und "nicht beantragt" zulaessig
		if(antragsphasen.isAenderungsphase()){
			
			for(Art art : codelisteArt.getList()){
				// Matching is by exact, case-sensitive label. A renamed entry would no longer be
				// allowed, and an Art with a null label throws here.
				if(art.getBezeichnung().equals("Ersatztier")
						|| art.getBezeichnung().equals("nicht beantragt")){
					
					codelisteArt.addAllowedArtEntryForAddTierDialog(art);
				}
			}
			
		} else {
			// alle außer Ungültige
			for(Art art : codelisteArt.getList()){
					if(!art.isUngueltig()){
						codelisteArt.addAllowedArtEntryForAddTierDialog(art);
					}
			}
		}
	}

}
