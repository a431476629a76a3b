/*
 * Guice singleton that takes the injected Antragsteller in its constructor and keeps it in a
 * field; it declares nothing else.
 */
package de.evvomex.invekos.ifkplugin.converter;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

@Singleton
public class AntragstellerSavefileConverter {

	private Antragsteller antragsteller;

	@Inject
	public AntragstellerSavefileConverter(Antragsteller antragsteller) {
		this.antragsteller = antragsteller;
	}

}
