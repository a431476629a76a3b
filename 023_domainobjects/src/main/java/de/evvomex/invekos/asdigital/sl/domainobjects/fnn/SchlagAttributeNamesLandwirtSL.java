/*
 * Adds the AUKM measure to the inherited plot attribute names. It takes the store attribute from
 * the variant mapper and turns it into a name through the inherited getAttributeName.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.features.ViewFieldNameProvider;

public class SchlagAttributeNamesLandwirtSL extends SchlagAttributeNames {

	/**
	 * Taking the variant mapper type here is what the downcast in getAttributeMapper relies on.
	 */
	@Inject
	public SchlagAttributeNamesLandwirtSL(SchlagDomainAttributeMapperSLLandwirt schlagAttributeMapper, @Antragsebene ViewFieldNameProvider schlagViewFieldNameProvider) {
		super(schlagAttributeMapper, schlagViewFieldNameProvider);
	}

	public String aukmMassnahme() {
		return getAttributeName(getAttributeMapper().getAUKMAttribute());
	}

	private SchlagDomainAttributeMapperSLLandwirt getAttributeMapper() {
		return (SchlagDomainAttributeMapperSLLandwirt)schlagAttributeMapper;
	}
}
