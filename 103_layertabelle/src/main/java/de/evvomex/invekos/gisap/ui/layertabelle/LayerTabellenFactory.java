/*
 * Gives code outside injection access to Guice-created LayerTabellenViewID objects through a
 * static instance.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

public class LayerTabellenFactory extends AbstractGuiceBasedFactory {

	/**
	 * getInstance returns null until Guice has set this static field.
	 */
	@Inject
	private static LayerTabellenFactory instance;

	public static LayerTabellenFactory getInstance() {
		return instance;
	}

	public LayerTabellenViewID createLayerTabellenViewID() {
		return injector.getInstance(LayerTabellenViewID.class);
	}
}
