/*
 * Binds AttributeFormatUtil to the AttributeFormatUtilSL subclass, so injection supplies its
 * comma-inserting Schlag number formatting.
 */
package de.evvomex.invekos.gisap.sl.features;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.features.AttributeFormatUtil;

public class FeaturesGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(AttributeFormatUtil.class).to(AttributeFormatUtilSL.class);
	}
}
