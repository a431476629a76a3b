/*
 * Adds two column setups to the given initializer: a CodelisteB column made by CodelisteBFactory
 * under key 1007, and an Erosionsklasse column made by SchlagspaltenSetupFactory under key 6.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;

public class ParzellenTabellenspaltenInitializerSetup {

    private final SchlagspaltenSetupFactory schlagSetupFactory;
    private final CodelisteBFactory codelisteBFactory;

    @Inject
    public ParzellenTabellenspaltenInitializerSetup(
	    SchlagspaltenSetupFactory setupFactory,
	    CodelisteBFactory codelisteBFactory) {
	this.schlagSetupFactory = setupFactory;
	this.codelisteBFactory = codelisteBFactory;
    }

    public void addCommonTabellenspaltenSetups(
	    TabellenkopfSpaltenInitializer spaltenInitializer) {
	// The setups are added in the order 1007 and then 6, which is not the numeric order of their
	// keys.
	spaltenInitializer.addSetup(1007,
		codelisteBFactory.createCodelisteBInDomainObjectSetup());
	spaltenInitializer.addSetup(6,
		schlagSetupFactory.createErosionsklasseSetup());
    }
}
