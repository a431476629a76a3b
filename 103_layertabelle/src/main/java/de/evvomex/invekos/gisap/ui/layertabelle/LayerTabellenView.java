/*
 * Table view for an ordinary layer that keeps one dependency provider per compound view ID in the
 * inherited map.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;

/**
 * Tabellenview mit dem Inhalt eines normalen Layers.
 */
public class LayerTabellenView extends TabellenViewPart {
	/**
	 * Base view ID; the per-layer compound IDs are built from it.
	 */
	public static String ID = "de.evvomex.invekos.gisap.ui.layertabelle";
	public static String GROUP_ID = "de.evvomex.invekos.gisap.ui.layertabelle.groupId";

	public static void setDependencyProvider(LayerTabellenViewDependencyProvider dependencyProvider) {
		// A provider whose view ID is already stored replaces the earlier one.
		dependencyProviders.put(dependencyProvider.getViewID(), dependencyProvider);
	}
}
