/*
 * Combines two groups of column setups for Schlag tables into one spaltenInitializer. The general
 * setups, which are bound to the given layer, are added first, followed by the Parzellen setups.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenspaltenInitializerSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

import org.locationtech.udig.project.ILayer;

public class CommonSchlagTabellenspaltenInitializeSetup {

    private final CommonTabellenspaltenInitializerSetup commonTabellenspaltenSetup;
    private final ParzellenTabellenspaltenInitializerSetup parzellenSpaltenSetup;

    @Inject
    public CommonSchlagTabellenspaltenInitializeSetup(
	    CommonTabellenspaltenInitializerSetup commonTabellenspaltenSetup,
	    ParzellenTabellenspaltenInitializerSetup parzellenSpaltenSetup) {

	this.commonTabellenspaltenSetup = commonTabellenspaltenSetup;
	this.parzellenSpaltenSetup = parzellenSpaltenSetup;
    }

    public void addCommonTabellenspaltenSetups(
	    TabellenkopfSpaltenInitializer spaltenInitializer, ILayer tableLayer) {
	commonTabellenspaltenSetup.addCommonTabellenspaltenSetups(
		spaltenInitializer, tableLayer);

	// The Parzellen setups do not take the layer.
	parzellenSpaltenSetup.addCommonTabellenspaltenSetups(spaltenInitializer);
    }
}
