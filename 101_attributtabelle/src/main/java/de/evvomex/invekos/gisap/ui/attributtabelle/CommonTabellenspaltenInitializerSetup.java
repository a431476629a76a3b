/*
 * Registers the shared column setups on a column initializer, each under an integer key passed to
 * addSetup. Setups for simple features are built with the table's layer and registered first:
 * read-only text, a checkbox and editable text. Setups for domain objects need no layer and
 * follow: read-only text, editable and read-only checkboxes, and editable text.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;

import org.locationtech.udig.project.ILayer;

public class CommonTabellenspaltenInitializerSetup {

    private final CommonSpaltenSetupFactory setupFactory;

    @Inject
    public CommonTabellenspaltenInitializerSetup(CommonSpaltenSetupFactory setupFactory) {
	this.setupFactory = setupFactory;
    }

    /**
     * Fügt die gemeinsamen Spalten-Setups für SimpleFeatures und
     * Domänenobjekte hinzu.
     */
    public void addCommonTabellenspaltenSetups(TabellenkopfSpaltenInitializer spaltenInitializer, ILayer tableLayer) {
	// Both groups go onto the same initializer, so their keys share one key space.
	addSimpleFeatureSetups(spaltenInitializer, tableLayer);
	addDomainObjectSetups(spaltenInitializer);
    }

    private void addSimpleFeatureSetups(TabellenkopfSpaltenInitializer spaltenInitializer, ILayer tableLayer) {
	spaltenInitializer.addSetup(1, setupFactory.createReadonlyTextSetup());
	spaltenInitializer.addSetup(2,
		setupFactory.createCheckboxForSimpleFeatureSetup(tableLayer));
	spaltenInitializer.addSetup(4, setupFactory.createEditableTextSetup(tableLayer));
    }

    private void addDomainObjectSetups(TabellenkopfSpaltenInitializer spaltenInitializer) {
	// The domain-object keys are all 997 or higher, apart from the feature keys 1, 2 and 4, and
	// 997 is registered after 1002.
	spaltenInitializer.addSetup(1000,
		setupFactory.createReadonlyTextSetupForDomainObject());
	spaltenInitializer.addSetup(1002,
		setupFactory.createCheckboxSetupForDomainObject());
	spaltenInitializer.addSetup(997,
		setupFactory.createCheckboxReadonlySetupForDomainObject());
	spaltenInitializer.addSetup(1004,
		setupFactory.createEditableTextSetupForDomainObject());
    }

}
