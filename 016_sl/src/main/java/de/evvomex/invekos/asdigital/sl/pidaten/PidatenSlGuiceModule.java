/*
 * Guice module that makes every BnrChecker injection resolve to the prefix-based BnrCheckerSL.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.login.BnrChecker;

public class PidatenSlGuiceModule extends AbstractModule {


	@Override
	protected void configure() {
		bind(BnrChecker.class).to(BnrCheckerSL.class);		
	}
	
	
}
