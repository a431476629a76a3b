/*
 * Keeps precheck results in step between the feature store and the domain object container. It
 * passes the container proxy and the attribute mapper to the generic syncer.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;

/**
 * Syncs {@link VorabkontrollErgebnis}s between the feature store and the domain object container
 */
@Singleton
public class VorabkontrollErgebnisseSyncer extends DomainObjectContainerSyncer<VorabkontrollErgebnis> {

	@Inject
	public VorabkontrollErgebnisseSyncer(VorabkontrollErgebnisseProxy domainObjectContainerProxy, VorabkontrollErgebnisAttributeMapper attributeMapper) {
		super(domainObjectContainerProxy, attributeMapper);
	}

}
