/*
 * A container of precheck results keyed by Long, inherited from MapBasedDomainObjectContainer,
 * with added clearing and lookup by Schlag ID.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.MapBasedDomainObjectContainer;

import java.util.Collection;
import java.util.Objects;

public class VorabkontrollErgebnisse<T extends VorabkontrollErgebnis>
    extends MapBasedDomainObjectContainer<T, Long> implements FeatureBasedDomainObjectContainer<T> {

  public void clear() {
    domainObjectsMap.clear();
  }

	/**
	 * A linear scan that stops at the first result whose Schlag ID equals the argument.
	 * Objects.equals lets a null argument match results without a Schlag ID, and an empty
	 * container gives false.
	 */
	public boolean containsVAKErgebnisForSchlagID(Long schlagDomainID) {
		boolean result = false;
		for (VorabkontrollErgebnis vakErgebnis: getDomainObjects()) {
			vakErgebnis.getID();
			if(Objects.equals(schlagDomainID, vakErgebnis.getSchlagId())){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the contained results viewed as the base result type.
	 */
	public Collection<VorabkontrollErgebnis> getAllVAKErgebnisse() {
		return (Collection<VorabkontrollErgebnis>) getDomainObjects();
	}

}
