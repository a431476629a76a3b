/*
 * Preference page that lists layers in a three-column grid, each layer with two boolean field
 * editors keyed by names from KulissenPreferences. Its dependencies are static: injectDependencies
 * must supply the LayerManager and KulissenPreferences before the page builds its fields.
 * addEntryForLayer collects extra layers for every page created later. Each check box stores into
 * the edit plugin's preference store and also copies the stored text into the PreferencesFile
 * under the layer's id.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.locationtech.udig.tools.edit.EditPlugin;

/**
 * Kulissen page: one row per layer with a check box for snapping (Fangen) and one for the
 * visibility after start (Sichtbarkeit, used by the 'Individuell' setting). Values go to the edit
 * plugin's preference store and to the PreferencesFile.
 */
public class FangeinstellungenPreferencePageAllgemein extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * Static, and set only by injectDependencies. createFieldEditors and getLayers dereference
     * both, so a page built before injection fails with a NullPointerException.
     */
    private static LayerManager layerManager;
    private static KulissenPreferences kulissenPref;
    /**
     * Layers offered in addition to the layers of the layer tree.
     */
    private static final List<InvekosLayer> additionalLayers = new ArrayList<>();

    public static void injectDependencies(LayerManager layerManager, KulissenPreferences kulissenPref) {
        FangeinstellungenPreferencePageAllgemein.layerManager = layerManager;
        FangeinstellungenPreferencePageAllgemein.kulissenPref = kulissenPref;
    }

    /**
     * The contains check keeps a layer from being listed twice. The list is never cleared, so
     * added layers remain for every later page.
     */
    public static void addEntryForLayer(InvekosLayer layer) {
        if (!additionalLayers.contains(layer)) {
            additionalLayers.add(layer);
        }
    }

    public FangeinstellungenPreferencePageAllgemein() {
        // GRID lays the editors out in a grid. Setting the edit plugin's store makes every field
        // editor read from and write to it.
        super(GRID);
        setPreferenceStore(EditPlugin.getDefault().getPreferenceStore());
    }

    public void init(IWorkbench workbench) {
    }

    @Override
    protected void createFieldEditors() {
        setTitle("Kulissen");

        // A separate composite with its own three-column GridLayout holds the rows, so the name,
        // snap box and visibility box of a layer line up. Each editor gets its own inner composite
        // as parent.
        Composite table = new Composite(getFieldEditorParent(), SWT.NONE);
        table.setLayout(new GridLayout(3, false));
        new Label(table, SWT.NONE).setText("Kulisse");
        new Label(table, SWT.NONE).setText("Fangen");
        new Label(table, SWT.NONE).setText("Sichtbarkeit");

        for (InvekosLayer layer : getLayers()) {
            new Label(table, SWT.NONE).setText(layer.getName());
            // The snap key comes from the layer name and the visibility key from the layer id, as
            // KulissenPreferences defines them. Both editors carry the layer id for the
            // PreferencesFile.
            addField(new LayerPreferenceFieldEditor(kulissenPref.getPreferenceStoreNameForFangenPreference(layer.getName()),
                    layer.getId(), new Composite(table, SWT.NONE)));
            addField(new LayerPreferenceFieldEditor(kulissenPref.getPreferenceStoreNameForVisibilityPreference(layer.getId()),
                    layer.getId(), new Composite(table, SWT.NONE)));
        }
    }

    /**
     * The layers of the tree without the Luftbild, as in the snap settings loaded at start, then the
     * added ones.
     */
    private Collection<InvekosLayer> getLayers() {
        // The contains check skips added layers that are already in the tree, so no layer gets two
        // rows.
        Collection<InvekosLayer> layers = layerManager.getLayersForFilter(l -> l.getShowInTree() && !l.getId().equals("luftbild"));
        for (InvekosLayer layer : additionalLayers) {
            if (!layers.contains(layer)) {
                layers.add(layer);
            }
        }
        return layers;
    }

    /**
     * Check box that also passes its stored value on to the PreferencesFile entry of its layer.
     */
    private static class LayerPreferenceFieldEditor extends BooleanFieldEditor {

        private final String layerId;

        LayerPreferenceFieldEditor(String preferenceStoreName, String layerId, Composite parent) {
            // The label text is empty because the column headers name each box.
            super(preferenceStoreName, "", parent);
            this.layerId = layerId;
        }

        @Override
        protected void doStore() {
            // The store is written first, so the value read back is the one just stored, in its
            // text form.
            super.doStore();
            PreferencesFile.getInstance().setLayerPreference(getPreferenceName(),
                    getPreferenceStore().getString(getPreferenceName()), layerId);
        }
    }
}
