/*
 * Supplies the store attribute names for this variant's extra plot fields on top of the inherited
 * mapper. Most names are fixed strings, while the AUKM name is resolved through the inherited
 * getAttribute.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;

public class SchlagDomainAttributeMapperSLLandwirt extends SchlagDomainAttributeMapperSL {

	/**
	 * Guice injects the field name provider bound under the name SchlagFieldNameProvider and
	 * passes it to the superclass.
	 */
	@Inject
	public SchlagDomainAttributeMapperSLLandwirt(
			@Named("SchlagFieldNameProvider") FieldNameProvider fieldNameProvider) {
		super(fieldNameProvider);
	}

	public String getKorrekturSchlagIDAttribute() {
		return "KSCHLAG_ID";
	}

	public String getJnIDAttribute() {
		return "JN_ID";
	}

	public String getAUKMAttribute() {
		// Unlike the other getters, this name is not hard-coded; it is looked up through
		// getAttribute with key aukm and AUKM as the second argument.
		return getAttribute("aukm", "AUKM");
	}

	public String getCodeANrVorVorjahrAttribute() {
		return "VVNCODE";
	}

	public String getZwischenfruchtUntersaatVorjahrAttribute() {
		return "V_ZFUS";
	}
}
