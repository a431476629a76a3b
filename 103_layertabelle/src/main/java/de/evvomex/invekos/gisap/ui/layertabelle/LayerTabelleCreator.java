/*
 * Creates the dependency provider for one layer table view from per-view inputs.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;

import org.locationtech.udig.project.internal.Layer;

public interface LayerTabelleCreator {

	public LayerTabellenViewDependencyProvider createDependcyProvider(Layer layer,
			TabellenKopfElemeteForFeatureSource tabellenkopfElemente, TableContentProvider<?> tableContentProvider,
			TabellenkopfSpaltenInitializer spaltenInitializer, String viewID);
}
