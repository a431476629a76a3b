package de.evvomex.invekos.gisap.appmanager;

import com.google.inject.AbstractModule;

public class AppGuiceModule extends AbstractModule {
	@Override
	protected void configure() {
		// Makes Guice fill the static instance field, which getInstance returns.
		requestStaticInjection(ApplicationManager.class);
	}
}
