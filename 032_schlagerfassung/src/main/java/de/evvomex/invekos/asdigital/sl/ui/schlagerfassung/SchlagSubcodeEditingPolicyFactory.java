/*
 * Singleton factory for SchlagSubcodeEditingPolicy in four variants: DZ or AUKM codes, each for
 * Nacherfassung or Neuantrag. The variant chooses which CodeB flag the predicate tests and how the
 * original codes for a FLIK are read from the original feature store. DZ reads the subcodes
 * directly, and AUKM reads the attribute named by the mapper. Each schlag passed in must be an
 * ISchlag.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSLLandwirt;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.SchlagOriginalFeatureStore;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;

import java.io.IOException;
import java.util.function.Function;

@Singleton
public class SchlagSubcodeEditingPolicyFactory {

	private final SchlagOriginalFeatureStore schlagOrigFeatureStore;
	private final SchlagDomainAttributeMapperSLLandwirt attributeMapper;

	@Inject
	public SchlagSubcodeEditingPolicyFactory(SchlagOriginalFeatureStore schlagOrigFeatureStore,
			SchlagDomainAttributeMapperSLLandwirt attributeMapper) {
		this.schlagOrigFeatureStore = schlagOrigFeatureStore;
		this.attributeMapper = attributeMapper;
	}

	/**
	 * The store is not read here; each lookup happens when isEditable rejects a code.
	 */
	public CodelisteObjectEditingPolicy createDZNacherfassungPolicy(IFeatureBasedDomainObject schlag) {
		return new SchlagSubcodeEditingPolicy((ISchlag) schlag, c -> c.isNacherfassungErlaubt(), retrieveDZCodes());
	}

	/**
	 * IOExceptions are wrapped unchecked because Function.apply cannot throw checked exceptions,
	 * so they surface from isEditable.
	 */
	private Function<String, String> retrieveDZCodes() {
		return flik -> {
			try {
				return schlagOrigFeatureStore.retrieveSubcodes(flik);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		};
	}

	public CodelisteObjectEditingPolicy createDZNeuantragPolicy(IFeatureBasedDomainObject schlag) {
		return new SchlagSubcodeEditingPolicy((ISchlag) schlag, c -> c.isNeuantragErlaubt(), retrieveDZCodes());
	}

	public CodelisteObjectEditingPolicy createAUKMNeuantragPolicy(IFeatureBasedDomainObject schlag) {
		return new SchlagSubcodeEditingPolicy((ISchlag) schlag, c -> c.isNeuantragErlaubt(), retrieveAUKMCodes());
	}

	private Function<String, String> retrieveAUKMCodes() {
		return flik -> {
			try {
				// The value is cast to String, so a non-String attribute value throws
				// ClassCastException. The attribute name is fetched from the mapper on each
				// lookup.
				return (String) schlagOrigFeatureStore.retrieveAttribute(flik, attributeMapper.getAUKMAttribute());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		};
	}

	public CodelisteObjectEditingPolicy createAUKMNacherfassungPolicy(IFeatureBasedDomainObject schlag) {
		return new SchlagSubcodeEditingPolicy((ISchlag) schlag, c -> c.isNacherfassungErlaubt(), retrieveAUKMCodes());
	}

}
