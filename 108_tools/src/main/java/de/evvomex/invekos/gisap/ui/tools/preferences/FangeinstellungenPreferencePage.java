/*
 * Preference page for snapping settings, backed by the EditPlugin preference store.
 * createFieldEditors builds a vertically scrolling container and fills it, separated by lines,
 * with four sections: snap behaviour, snap unit, snap radius and the layers visible after startup.
 * Each section is a bold label on its own composite with an explanatory tooltip, followed by a
 * field editor registered through addField, so the page's load, default and OK handling reach
 * every editor. The unit editor is added before the radius editor, which reads the stored unit
 * during its own store step.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.preferences.PreferenceConstants;
import org.locationtech.udig.tools.edit.support.SnapBehaviour;

public class FangeinstellungenPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * One bold 10-point font per page instance, used for all four section headings.
     */
    private Font normalfont = new Font(null, new FontData("BoldFont", 10, SWT.BOLD));
    /**
     * Evaluated when the page object is created; the constructor hands it to the page so every
     * field editor reads and writes this store, including the "Einrasteinheit" key that
     * EinrastradiusFieldEditor checks.
     */
    private IPreferenceStore store = EditPlugin.getDefault().getPreferenceStore();
    private ScrolledComposite sc;
    private Composite main;
    private Composite comp_Einrasteinheit;
    private SpecialPreferencesFieldEditor einrasteinheitFieldEditor;
    private EinrastradiusFieldEditor einrastradiusFieldEditor;

    private Composite comp_Einrastradius;
    private Label label_Einrastradius;
    private Label label_Einrasteinheit;

    public FangeinstellungenPreferencePage() {
        super(1);
        setPreferenceStore(store);
    }

    /**
     * Nothing is taken from the workbench; all setup happens in the constructor and
     * createFieldEditors.
     */
    public void init(IWorkbench workbench) {
    }

    protected void createFieldEditors() {
        setTitle("Allgemein");

        getFieldEditorParent().setLayout(new GridLayout(1, false));
        sc = new ScrolledComposite(getFieldEditorParent(), SWT.V_SCROLL);
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        // The minimum size is computed from the parent before main is created and filled.
        sc.setMinSize(getFieldEditorParent().computeSize(SWT.DEFAULT, SWT.DEFAULT));
        GridData scgd = new GridData(0, SWT.TOP, false, false);
        sc.setLayoutData(scgd);
        sc.setLayout(new GridLayout(1, false));

        main = new Composite(sc, 4);
        GridLayout mainGridLayout = new GridLayout(1, false);
        mainGridLayout.marginTop = 10;
        mainGridLayout.verticalSpacing = 15;
        mainGridLayout.marginLeft = 3;

        main.setLayout(mainGridLayout);
        // main becomes the single scrolled child; it is packed at the end of createFieldEditors
        // once all sections exist.
        sc.setContent(main);

        // This order is both the order on screen and the order of addField calls.
        // FieldEditorPreferencePage stores its editors in the order they were added when OK is
        // pressed, so "Einrasteinheit" is written before EinrastradiusFieldEditor.doStore compares
        // against it.
        addEinrastverhalten();
        addSeparator();
        addEinrasteinheit();
        addSeparator();
        addEinrastradius();
        addSeparator();
        addSichtbareLayer();

        main.pack(true);
    }

    private void addSeparator() {
        Label separator = new Label(main, SWT.HORIZONTAL | SWT.SEPARATOR);
        separator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    private void addSichtbareLayer() {
        // ##### Sichtbare Layer after Startup #####
        Composite comp_SichtbareLayer = new Composite(main, SWT.NONE);
        comp_SichtbareLayer.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        Label label_sichtbareLayer = new Label(comp_SichtbareLayer, SWT.NONE);
        label_sichtbareLayer.setFont(normalfont);
        label_sichtbareLayer.setText("Nach Anwendungsstart sichtbare Layer:");

        String infoText = "Einstellungen bzgl. der Kulissen, die beim nächsten Anwendungsstart automatisch sichtbar sein sollen. "
                +
                "Hier gibt es 3 Auswahlmöglichkeiten: " +
                "\n\n" +
                "\tStandard: Dies entspricht der Standard-Einstellung. Die einzelnen Kulissen werden wie in der Anwendung standardmäßig definiert angezeigt." +
                "\n" +
                "\tvorherige Sitzung wiederherstellen: Anzeige aller Kulissen, die beim Schließen der vorherigen Anwendungssitzung sichtbar waren."
                +
                "\n" +
                "\tIndividuell: Hier werden bei einem Anwendungsstart nur die Layer sichtbar gemacht, die im Abschnitt 'Kulissen' in der Spalte 'Sichtbarkeit' ein Häkchen haben.";
        comp_SichtbareLayer.setToolTipText(infoText);

        // Each row pairs a caption with an upper-case value; the three rows match the three
        // choices described in the tooltip above.
        String[][] radioEntries = {
            {"Standard", "STANDARD"},
            {"vorherige Sitzung wiederherstellen", "RESTORE"},
            {"Individuell", "INDIVIDUAL"}};

        SpecialPreferencesFieldEditor layerVisibilityFieldEditor = new SpecialPreferencesFieldEditor(
            "LAYER_VISIBILITY", "", 3, radioEntries,
            comp_SichtbareLayer);

        addField(layerVisibilityFieldEditor);
    }

    private void addEinrastradius() {
        comp_Einrastradius = new Composite(main, SWT.NONE);
        comp_Einrastradius.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        label_Einrastradius = new Label(comp_Einrastradius, SWT.NONE);
        label_Einrastradius.setFont(normalfont);
        label_Einrastradius.setText("Einrastradius");
        // The cap actually applied is the AppConfiguration maximum radius read by
        // EinrastradiusFieldEditor.
        String infoText =
            "Der Radius (in Meter oder Pixel, siehe 'Einrasteinheit'), in dem gesetzte Stützpunkte gefangen werden sollen. "
                    + "Das Maximum liegt bei 10.0 Metern.";
        comp_Einrastradius.setToolTipText(infoText);

        // "Einrastradius" is also one of the two keys this editor writes in doStore, so its final
        // value is the rounded meter radius.
        einrastradiusFieldEditor = new EinrastradiusFieldEditor("Einrastradius", "", comp_Einrastradius);
        addField(einrastradiusFieldEditor);
    }

    private void addEinrasteinheit() {
        comp_Einrasteinheit = new Composite(main, SWT.NONE);
        comp_Einrasteinheit.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        label_Einrasteinheit = new Label(comp_Einrasteinheit, SWT.NONE);
        label_Einrasteinheit.setFont(normalfont);
        label_Einrasteinheit.setText("Einrasteinheit");
        String infoText = "Die Einheit des angegebenen Einrastradius. Meter oder Pixel.";
        comp_Einrasteinheit.setToolTipText(infoText);

        // Caption and value are the same constant, so the stored string matches the
        // PreferenceConstants.SNAP_UNIT_METER comparison in EinrastradiusFieldEditor.
        einrasteinheitFieldEditor = new SpecialPreferencesFieldEditor(
            "Einrasteinheit", "", 2,
            new String[][] {
                {PreferenceConstants.SNAP_UNIT_METER, PreferenceConstants.SNAP_UNIT_METER},
                {PreferenceConstants.SNAP_UNIT_PIXEL, PreferenceConstants.SNAP_UNIT_PIXEL}},
            comp_Einrasteinheit);
        addField(einrasteinheitFieldEditor);
    }

    private void addEinrastverhalten() {
        Composite comp_Einrastverhalten = new Composite(main, SWT.NONE);
        comp_Einrastverhalten.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        Label label_Einrastverhalten = new Label(comp_Einrastverhalten, SWT.NONE);
        label_Einrastverhalten.setFont(normalfont);
        label_Einrastverhalten.setText("Einrastverhalten");
        String infoText =
            "Hier kann man festlegen, ob das Fangen von Stützpunkten an definierten Kulissen aktiviert oder deaktiviert "
                    + "sein soll. HINWEIS: Die Kulissen, an denen gefangen wird, können Sie im Bereich 'Kulissen' festlegen.";
        comp_Einrastverhalten.setToolTipText(infoText);

        // Offers the toString values of SnapBehaviour.LINE and OFF as choices under
        // "P_SNAP_OPERATION", labelled with uDig's snap-behaviour captions.
        addField(new SpecialPreferencesFieldEditor(
            "P_SNAP_OPERATION",
            "",
            2,
            new String[][] {
                {Messages.SnapBehaviourCommandHandler_line,
                 String.valueOf(SnapBehaviour.LINE.toString())},
                {Messages.SnapBehaviourCommandHandler_off,
                 String.valueOf(SnapBehaviour.OFF.toString())}},
            comp_Einrastverhalten));
    }
}
