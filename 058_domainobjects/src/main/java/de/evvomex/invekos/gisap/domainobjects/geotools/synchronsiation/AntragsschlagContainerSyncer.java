/*
 * Wires the generic container syncer to the Schlag proxy of the application layer, using the
 * Schlag attribute mapper to read IDs from features.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

@Singleton
public class AntragsschlagContainerSyncer extends DomainObjectContainerSyncer<Schlag> {
	@Inject
	public AntragsschlagContainerSyncer(AntragsschlagContainerProxy domainObjectContainerProxy,
			SchlagDomainAttributeMapper attributeMapper) {
		super(domainObjectContainerProxy, attributeMapper);
	}
}
