/*
 * Builds column setups for Schlag tables by delegating to the common factory; the erosion class
 * column shows each code list entry's Bezeichnung and cannot be edited.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

public class SchlagspaltenSetupFactory {

    private final CommonSpaltenSetupFactory setupFactory;

    @Inject
    public SchlagspaltenSetupFactory(CommonSpaltenSetupFactory setupFactory) {
        this.setupFactory = setupFactory;
    }

    public TabellenspaltenSetup createErosionsklasseSetup() {
        return setupFactory.createCodelisteReadOnlySetupForDomainObject(c -> c.getBezeichnung());
    }

}
