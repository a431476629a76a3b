/*
 * Registers the code list B column setups for the DZ and AUKM columns with the named schlag table
 * column initializer. Each setup combines the caller's editing-policy function with a provider
 * creator from the assisted factory. The DZ column offers codes of type SUBCODE, and the AUKM
 * column offers codes of type AUKM, with a validator limiting it to one code.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagAttributeNamesLandwirtSL;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBValidatCreator;

import java.util.function.Function;

public class SchlagTabellensetupFactory {

	private final CodelisteBFactory codelisteBFactory;
	private final SchlagerfassungUiSLCreator schlagerfassungUiSLCreator;
	private final SchlagAttributeNamesLandwirtSL schlagAttributeNames;
	private final TabellenkopfSpaltenInitializer schlagSpaltenInitializer;
	private final CodelisteBValidatCreator codelisteBValidatorCreator;

	@Inject
	public SchlagTabellensetupFactory(CodelisteBFactory codelisteBFactory,
			SchlagerfassungUiSLCreator schlagerfassungUiSLCreator, SchlagAttributeNamesLandwirtSL schlagAttributeNames,
			@Named("schlagtabellenspalten") TabellenkopfSpaltenInitializer schlagSpaltenInitializer,
			CodelisteBValidatCreator codelisteBValidatorCreator) {
		this.codelisteBFactory = codelisteBFactory;
		this.schlagerfassungUiSLCreator = schlagerfassungUiSLCreator;
		this.schlagAttributeNames = schlagAttributeNames;
		this.schlagSpaltenInitializer = schlagSpaltenInitializer;
		this.codelisteBValidatorCreator = codelisteBValidatorCreator;
	}

	/**
	 * The function is applied per domain object and matches the signature of the create methods in
	 * SchlagSubcodeEditingPolicyFactory.
	 */
	public void setupDZTabellenSetup(Function<IFeatureBasedDomainObject, CodelisteObjectEditingPolicy> codeEditingPolicy) {
		schlagSpaltenInitializer.addSetup(1011,
				codelisteBFactory.createCodelisteBInDomainObjectSetup(codeEditingPolicy,
						schlagerfassungUiSLCreator.createCodelisteBObjectsWithTypeProvider("SUBCODE", schlagAttributeNames.aukmMassnahme())));
	}

	public void setupAUKMTabellenSetup(Function<IFeatureBasedDomainObject, CodelisteObjectEditingPolicy> codeEditingPolicy) {
		schlagSpaltenInitializer.addSetup(1010,
				codelisteBFactory.createCodelisteBInDomainObjectSetup(
						null,
						codeEditingPolicy,
						schlagerfassungUiSLCreator.createCodelisteBObjectsWithTypeProvider("AUKM", schlagAttributeNames.codelisteB()),
						codelisteBValidatorCreator.createValidatorForMaxOneCode("Bitte höchstens eine AUKM-Maßnahme auswählen."),
						schlagAttributeNames.aukmMassnahme()));
	}

}
