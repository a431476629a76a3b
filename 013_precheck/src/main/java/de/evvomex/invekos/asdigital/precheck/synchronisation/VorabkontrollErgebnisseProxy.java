package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectMapBasedContainerProxy;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectToMapBasedContainerAdder;

/**
 * Proxy for the {@link VorabkontrollErgebnisse} domain object container.
 */
public class VorabkontrollErgebnisseProxy extends DomainObjectMapBasedContainerProxy<VorabkontrollErgebnis> {

    /**
     * Instantiates a new {@link VorabkontrollErgebnisseProxy} for the container holding the
     * {@link VorabkontrollErgebnis}s.
     *
     * @param vakErgebnisse domain object container responsible for holding the {@link VorabkontrollErgebnis}s
     * @param vakDomainObjectAdder adds {@link VorabkontrollErgebnis}s to the container
     */
	@Inject
    public VorabkontrollErgebnisseProxy(VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse, @Vorabkontrolle DomainObjectToMapBasedContainerAdder<VorabkontrollErgebnis> vakDomainObjectAdder) {
        // Uses the same container and @Vorabkontrolle adder as
        // createVorabkontrollDomainObjectProxy in VAKTableGuiceModule.
        // VorabkontrollErgebnisseSyncer injects it by this concrete type. It is unscoped, so each
        // injection gets a new proxy.
        super(vakErgebnisse, vakDomainObjectAdder);
    }
}
