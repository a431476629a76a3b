package de.evvomex.invekos.gisap.commands.edit;

import org.opengis.feature.simple.SimpleFeature;

/**
 * <p>
 * Holt von einem Fremdschlag die Eigenschaften und schreibt sie an die Attribute des Invekos-Schlages.
 * <p>
 */
public interface FremdSchlagAttributUebernehmer {

	/**
	 * Reads from the Fremdschlag feature, writes to the Schlag feature.
	 */
	void setAttributes(SimpleFeature fremdschlagFeature, SimpleFeature schlagFeature);
}
