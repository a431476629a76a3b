/*
 * Abstract factory whose bound subclass supplies the Jahresnutzung dialog and the add command used
 * by CreateJahresnutzung, reached through a static instance.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

public abstract class JahresnutzungFactory extends AbstractGuiceBasedFactory {

	/**
	 * Guice fills this field by static injection, and getInstance returns null until that has
	 * happened.
	 */
	@Inject
	private static JahresnutzungFactory instance;

	public abstract CreateJahresnutzungDialog createJahresnutzungDialog();

	public abstract UndoableMapCommand createAddAusserHeimatSchlagCommand(SimpleFeature newFeature, SimpleFeatureStore schlagFeatureStore, Object additionalResult);

	public static JahresnutzungFactory getInstance() {
		return instance;
	}
}
