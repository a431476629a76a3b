/*
 * Korrekturhinweis attribute mapper, created once by Guice, that gets the field-name provider
 * named KorrekturHinweisFieldNameProvider and hands it to the superclass.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.attributemapper;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

@Singleton
public class KorrekturhinweisDomainAttributeMapperSL extends KorrekturhinweisDomainAttributeMapper {

	@Inject
	public KorrekturhinweisDomainAttributeMapperSL(@Named("KorrekturHinweisFieldNameProvider") FieldNameProvider fieldNameProvider) {
		super(fieldNameProvider);
	}
	
	/**
	 * The ID column is a fixed literal and is not looked up through the field-name provider, so
	 * provider configuration cannot rename it.
	 */
	@Override
	public String getIdAttribute(){
		return "GIS_ID";
	}
	

}
