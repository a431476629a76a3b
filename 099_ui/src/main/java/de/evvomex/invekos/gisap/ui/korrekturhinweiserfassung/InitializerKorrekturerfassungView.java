/*
 * Registers the correction-table view's dependency provider and fills the shared column
 * initializer with the table's column setups. initialize first stores the provider in
 * KorrekturerfassungView's static registry and then adds the column setups. The
 * TabellenkopfSpaltenInitializer injected here is the single instance bound under
 * "korrekturtabellenspalten", and KorrekturerfassungViewDependencyProvider receives that same
 * instance. So the setups added here are the ones the view gets when its dependencies are
 * injected.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodeAndBezeichnungCodelisteObjectPrinter;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenspaltenInitializerSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

import org.locationtech.udig.project.ILayer;

public class InitializerKorrekturerfassungView implements Initializer {

    private final KorrekturerfassungViewDependencyProvider dependencyProvider;
    private final LayerManager layerManager;
    private final CommonTabellenspaltenInitializerSetup commonSpaltenSetup;
    private final TabellenkopfSpaltenInitializer spaltenInitializer;
    private final KorrekturhinweisspaltenSetupFactory korrekturSpaltenSetupFactory;
    private final ApplicationManager am;

    @Inject
    public InitializerKorrekturerfassungView(
        KorrekturerfassungViewDependencyProvider dependencyProvider,
        LayerManager layerManager, CommonTabellenspaltenInitializerSetup commonSpaltenSetup,
        @Named("korrekturtabellenspalten") TabellenkopfSpaltenInitializer spaltenInitializer,
        KorrekturhinweisspaltenSetupFactory korrekturSpaltenSetupFactory, ApplicationManager am) {
        this.dependencyProvider = dependencyProvider;
        this.layerManager = layerManager;
        this.commonSpaltenSetup = commonSpaltenSetup;
        this.spaltenInitializer = spaltenInitializer;
        this.korrekturSpaltenSetupFactory = korrekturSpaltenSetupFactory;
        this.am = am;
    }

    @Override
    public void initialize() throws Exception {
        // The provider is stored under KorrekturerfassungView.ID, so a view created with that ID
        // can find it later.
        KorrekturerfassungView.setDependencyProvider(dependencyProvider);
        setupTabellenspalten();
    }

    private void setupTabellenspalten() {
        // All setups below work on the uDig layer of the correction layer, fetched once here.
        ILayer korrekturhinweisLayer = layerManager.getKorrekturLayer().getUdigLayer();
        // The common column setups go in first; the correction-specific setups then follow under
        // keys 6 to 9.
        commonSpaltenSetup.addCommonTabellenspaltenSetups(spaltenInitializer,
            korrekturhinweisLayer);
        // Key 6 is a code-list drop-down whose entries are printed as code together with
        // Bezeichnung.
        spaltenInitializer.addSetup(6,
            korrekturSpaltenSetupFactory.createCodelisteDropDownSetup(korrekturhinweisLayer,
                new CodeAndBezeichnungCodelisteObjectPrinter(), null));
        // Key 7 edits correction codes through a dialog; a row is editable when the
        // ApplicationManager allows it for the row object (the second lambda argument is ignored),
        // and the second predicate always answers false.
        spaltenInitializer.addSetup(7,
            korrekturSpaltenSetupFactory.createKorrekturCodeEditingSupport(korrekturhinweisLayer,
                (o, f) -> am.isEditable(o), a -> false));
        // Key 8 is another code-list drop-down, this one printing only the Bezeichnung of each
        // entry.
        spaltenInitializer.addSetup(8,
            korrekturSpaltenSetupFactory.createCodelisteDropDownSetup(korrekturhinweisLayer,
                c -> c.getBezeichnung(), null));
        // Key 9 is the Schlagnummer column setup for the same layer.
        spaltenInitializer.addSetup(9,
            korrekturSpaltenSetupFactory.createKorrekturhinweiSchlagnummerSetup(korrekturhinweisLayer));
    }
}
