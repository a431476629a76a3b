/*
 * Binds the generic container syncer to the Korrekturhinweis proxy and attribute mapper. As a
 * singleton, the instance InitializerFNNDomainObjects registers on the Korrekturhinweis feature
 * store is the only one the injector hands out.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;

@Singleton
public class KorrekturhinweisContainerSyncer extends DomainObjectContainerSyncer<Korrekturhinweis> {
	
	@Inject
	public KorrekturhinweisContainerSyncer(KorrekturhinweisContainerProxy domainObjectContainerProxy,
			KorrekturhinweisDomainAttributeMapper attributeMapper) {
		super(domainObjectContainerProxy, attributeMapper);
	}

}
