/*
 * SL variant of the code list B validator, bound as a Guice singleton. It accepts any number of
 * codes and keeps the base class's combination verdict, adding an EGS notice when one applies.
 */
package de.evvomex.invekos.gisap.sl.codelisteb;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.ui.codelisteb.CodeBCombinationsProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBValidator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

@Singleton
public class CodelisteBValidatorDZ extends CodelisteBValidator {

	@Inject
	public CodelisteBValidatorDZ(AppConfiguration appConfiguration, MessageBoxCreator mbox, CodeBCombinationsProvider codeBCombinationsProvider) {
		super(appConfiguration, mbox, codeBCombinationsProvider);
	}
	
	/**
	 * Always true, so callers never get a rejection based on how many codes a combination holds.
	 */
	@Override
	public boolean checkNumberOfCodes(String combination) {
		return true;
	}
	
	@Override
	protected boolean checkForValidCombinations(String combination, FeatureBasedDomainObject domainObject, boolean showDialog) {
		// The base verdict is computed first and returned unchanged; the notice below is
		// informational only.
		boolean kombiGueltig = super.checkForValidCombinations(combination, domainObject, showDialog);
		
		// Wenn EGS beantragt werden kann, aber die aktuelle Kombination kein EGS enthält,
		// wird der User darauf hingewiesen, dass EGS beantragt werden kann.
		boolean hasNoEGS = ((SchlagSL)domainObject).isEGSBeantragbar() && !combination.contains("EGS");
		// Requires a SchlagSL, as domainObject is cast. The contains call is a substring test, so
		// any combination text containing EGS suppresses the notice, and no dialog appears when
		// showDialog is false.
		if (hasNoEGS && showDialog) {
			mbox.showInfoDialog("Hinweis: Für diesen Schlag kann EGS beantragt werden!"); 
		}
		
		return kombiGueltig;
	}
}
