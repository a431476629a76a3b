/*
 * An initializer that subscribes the Stammdaten consistency-checker listener to the
 * IFKConsistencyChecker qualified with @Stammdaten. The Activator registers it under COMMON.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenDomainConsistencyCheckerListener;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

public class InitializerDomainConsistencyCheckListenerForStammdaten implements Initializer {
	
	private IFKConsistencyChecker domainConsistencyChecker;
	private StammdatenDomainConsistencyCheckerListener consistencyCheckerListener;

	@Inject
	public InitializerDomainConsistencyCheckListenerForStammdaten(
			@Stammdaten IFKConsistencyChecker domainConsistencyChecker,
			StammdatenDomainConsistencyCheckerListener consistencyCheckerListener) {
		super();
		this.domainConsistencyChecker = domainConsistencyChecker;
		this.consistencyCheckerListener = consistencyCheckerListener;
	}

	@Override
	public void initialize() throws Exception {

		// This only subscribes the listener; nothing in this class removes it again.
		domainConsistencyChecker.addListener(consistencyCheckerListener);
		
	}

}
