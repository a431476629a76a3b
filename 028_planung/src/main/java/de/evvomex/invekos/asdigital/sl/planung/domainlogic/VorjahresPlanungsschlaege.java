/*
 * Holds the previous-year Planungsschläge read from a feature source. retrieveVorjahresplanung
 * must run first. Until then the list is null, existsVorjahresPlanung returns false, and both the
 * getter and retrieveAndereTeilschlaege return null. Each retrieval builds a fresh list from all
 * features, turning each feature into a non-promoting Planungsschlag.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.opengis.feature.simple.SimpleFeature;

public class VorjahresPlanungsschlaege {

	/**
	 * Null until retrieveVorjahresplanung runs, and replaced by a new list on every retrieval.
	 */
	private Collection<Planungsschlag> vorjahresPlanungsschlaege;
	private final SimpleFeatureSourceInfo planungsschlaegeVorjahrFeatureSourceInfo;
	private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
	
	public VorjahresPlanungsschlaege (
			SimpleFeatureSourceInfo planungsschlaegeVorjahrFeatureSourceInfo,
			PlanungsschlagFromFeatureFactory planungsschlagFactory) {
		this.planungsschlaegeVorjahrFeatureSourceInfo = planungsschlaegeVorjahrFeatureSourceInfo;
		this.planungsschlagFactory = planungsschlagFactory;
	}
	
	public void retrieveVorjahresplanung() throws IOException {
		// A new list is built instead of clearing the old one, so views handed out earlier keep
		// showing the previous retrieval.
		vorjahresPlanungsschlaege = new ArrayList<>();		
		
		for (SimpleFeature planungsschlagFeature : planungsschlaegeVorjahrFeatureSourceInfo
				.getAllFeatures()) {				
			vorjahresPlanungsschlaege.add(planungsschlagFactory.createNonPromotingSchlag(planungsschlagFeature));
		}		
	}
	
	public boolean existsVorjahresPlanung() {
		// False both before retrieval and after a retrieval that found no features.
		if (vorjahresPlanungsschlaege == null || vorjahresPlanungsschlaege.isEmpty())
			return false;
		else
			return true;
	}

	public Collection<Planungsschlag> getRetrievedVorjahresplanung() {
		// Read-only view of the current list, so callers cannot add to or remove from the
		// retrieved planning.
		return vorjahresPlanungsschlaege == null ? null : 
			Collections.unmodifiableCollection(vorjahresPlanungsschlaege); 
	}
	
	/**
	 * Returns null before retrieval. Returns an empty list when the candidate is marked
	 * isNichtAusAntragsschlagEntstanden. Otherwise it returns the related Teilschlaege without the
	 * candidate itself, compared by ID. Every loaded Schlag needs a non-null ID.
	 */
	public Collection<Planungsschlag> retrieveAndereTeilschlaege(Planungsschlag potentiellerTeilschlag) {
		Collection<Planungsschlag> andereTeilschlaege = null;		
		
		if (this.vorjahresPlanungsschlaege != null) {
			andereTeilschlaege = new ArrayList<>();
			if (! potentiellerTeilschlag.isNichtAusAntragsschlagEntstanden()) {
				for (Planungsschlag pschlag : this.vorjahresPlanungsschlaege) {
					// The candidate is excluded by ID even when it sits in the list. If it has two
					// related Teilschlaege, the result holds exactly those two.
					boolean isAndererSchlag = ! pschlag.getID().equals(potentiellerTeilschlag.getID());
					if (isAndererSchlag && pschlag.isVerwandterTeilschlag(potentiellerTeilschlag)) {
						andereTeilschlaege.add(pschlag);
					}		
				}
				
				return andereTeilschlaege;
			}	
		}
		
		return andereTeilschlaege;
	}
}
