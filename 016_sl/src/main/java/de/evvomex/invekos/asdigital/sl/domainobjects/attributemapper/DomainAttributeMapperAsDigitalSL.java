/*
 * Guice module that binds the generic Schlag and Korrekturhinweis domain attribute mapper types to
 * their SL implementations. Every injection point asking for either generic mapper then receives
 * the SL variant instead.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapperSL;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;

public class DomainAttributeMapperAsDigitalSL extends AbstractModule {

	@Override
	protected void configure() {
		bind(SchlagDomainAttributeMapper.class).to(SchlagDomainAttributeMapperSL.class);
		bind(KorrekturhinweisDomainAttributeMapper.class).to(KorrekturhinweisDomainAttributeMapperSL.class);
	}
	
	

}
