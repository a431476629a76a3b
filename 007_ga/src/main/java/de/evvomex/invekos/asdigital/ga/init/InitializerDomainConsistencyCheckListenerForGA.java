/*
 * Registers the GA consistency-check listener with the consistency checker that carries the
 * GemeinsamerAntrag binding annotation. Guice supplies both objects through the constructor, and
 * initialize() only links them.
 */
package de.evvomex.invekos.asdigital.ga.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GADomainConsistencyCheckerListener;
import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

/**
 * Initializer, der den {@link GADomainConsistencyCheckerListener} zum
 * {@link GemeinsamerAntrag}-IFKConsistencyChecker hinzufügt.
 */
public class InitializerDomainConsistencyCheckListenerForGA implements Initializer {

	private IFKConsistencyChecker consistencyChecker;
	private GADomainConsistencyCheckerListener consistencyCheckerListener;

	@Inject
	public InitializerDomainConsistencyCheckListenerForGA(@GemeinsamerAntrag IFKConsistencyChecker consistencyChecker,
			GADomainConsistencyCheckerListener consistencyCheckerListener) {
		this.consistencyChecker = consistencyChecker;
		this.consistencyCheckerListener = consistencyCheckerListener;
	}

	@Override
	public void initialize() throws Exception {
		// initialize() has no guard against running twice, so each run makes one more addListener
		// call with the same listener.
		consistencyChecker.addListener(consistencyCheckerListener);
	}

}
