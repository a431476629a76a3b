package de.evvomex.invekos.asdigital.ifk.actions;

import com.google.inject.AbstractModule;

/**
 * Diese Guice-Module-Klasse wird vom Activator als Service registriert.
 * 
 * Sie fordert die statische Injection der mit @Inject annotierten
 * Instanz-Felder der Action-Klassen an.
 * 
 *
 */
public class IfkActionsGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Static injection sets the instance fields that getInstance returns in both action
		// classes.
		requestStaticInjection(CreateCiraliAsPdfAction.class);
		requestStaticInjection(ResetCiraliAction.class);
	}
	
}
