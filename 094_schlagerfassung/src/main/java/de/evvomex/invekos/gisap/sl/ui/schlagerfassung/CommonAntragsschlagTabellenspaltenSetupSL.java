/*
 * Adds the SL column setups for the Schlag attribute table: two CodeA dropdowns, one by
 * Bezeichnung and one by code, registered under the keys 1003 and 1005.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.schlagerfassung.DropdownCodeAFactory;

import org.locationtech.udig.project.internal.Layer;

public class CommonAntragsschlagTabellenspaltenSetupSL {

    private final DropdownCodeAFactory codeAFactory;

    @Inject
    public CommonAntragsschlagTabellenspaltenSetupSL(DropdownCodeAFactory codeAFactory) {
        this.codeAFactory = codeAFactory;
    }

    public void addCommonTabellenspaltenSetups(TabellenkopfSpaltenInitializer schlagSpaltenInitializer, Layer schlagLayer) {
        // The condition (c, d) -> true accepts every pair it is given.
        schlagSpaltenInitializer.addSetup(1003, codeAFactory.createDropdownCodeAByBezeichnungSetup((c, d) -> true));
        schlagSpaltenInitializer.addSetup(1005, codeAFactory.createDropdownCodeAByCodeSetup((c, d) -> true));
    }
}
