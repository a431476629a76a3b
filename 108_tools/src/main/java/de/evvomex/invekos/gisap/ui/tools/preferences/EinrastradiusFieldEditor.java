/*
 * Preference field for the snap radius, shown as a label and a single-line text box. The number in
 * the box means meters or pixels depending on the stored "Einrasteinheit" value; doStore converts
 * it using the active map's pixel size, caps it at the configured maximum radius, and writes both
 * the pixel value ("Fangeinstellungen") and the meter value ("Einrastradius") before passing the
 * stored string to PreferencesFile. doLoad shows whichever of those two values matches the current
 * unit.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.preferences.PreferenceConstants;

public class EinrastradiusFieldEditor extends FieldEditor {

    /**
     * Static, so each new editor overwrites the value for all instances with the current
     * AppConfiguration maximum, in meters.
     */
    private static Double maxFangRadius;
    private static MessageBoxCreator mbox;

    private Label label;
    private Text text;

    private final Logger logger = Logger.getLogger(EinrastradiusFieldEditor.class);

    public EinrastradiusFieldEditor(String name, String labelText, Composite parent) {
        super(name, labelText, parent);
        maxFangRadius = AppConfiguration.getInstance().getMaxFangRadius();
        mbox = MessageBoxCreator.getInstance();
    }

    @Override
    protected void adjustForNumColumns(int numColumns) {

    }

    @Override
    protected void doFillIntoGrid(Composite comp, int numColumns) {
        label = new Label(comp, SWT.NONE);
        label.setText(super.getLabelText());

        label.setLayoutData(new GridData(GridData.FILL, 0, false, false));

        text = new Text(comp, SWT.BORDER | SWT.SINGLE);
        GridData gd = new GridData(0, 0, true, false);
        gd.verticalIndent = 15;
        gd.horizontalIndent = 6;
        gd.widthHint = 40;
        gd.heightHint = 15;

        text.setLayoutData(gd);
    }

    @Override
    protected void doLoad() {
        // In meter mode the value under this editor's own preference name is shown; otherwise the
        // rounded pixel count kept under "Fangeinstellungen".
        if (getPreferenceStore().getString("Einrasteinheit").equals(PreferenceConstants.SNAP_UNIT_METER)) {
            text.setText(String.valueOf(getPreferenceStore().getDouble(super.getPreferenceName())));
        } else {
            text.setText(String.valueOf(getPreferenceStore().getDouble("Fangeinstellungen")));
        }
    }

    @Override
    protected void doLoadDefault() {
        text.setText(String.valueOf(getPreferenceStore().getDefaultDouble("Einrastradius")));
    }

    @Override
    protected void doStore() {
        try {
            // The text is parsed before anything is written, so non-numeric input throws here, is
            // logged below, and leaves the store unchanged. In pixel mode this raw pixel number is
            // later overwritten when the preference name is "Einrastradius", as it is on
            // FangeinstellungenPreferencePage.
            getPreferenceStore().setValue(super.getPreferenceName(), Double.valueOf(this.text.getText()).doubleValue());

            // Berechnung unter Einbezug der Einheit
            Coordinate c = ApplicationGIS.getActiveMap().getViewportModel().getPixelSize();
            // c.x is the size of one screen pixel in map units; for example maxFangRadius 10.0 and
            // c.x 0.5 give maxPixel 20.0.
            Double maxPixel = maxFangRadius / c.x;
            Double input = Double.valueOf(this.text.getText());

            if (getPreferenceStore().getString("Einrasteinheit")
                .equals(PreferenceConstants.SNAP_UNIT_METER)) {
                Double meter = input;
                Double pixel = (meter / c.x);

                // With c.x 0.5: input 12 exceeds 10.0, so 20 pixels and 10 meters are stored and
                // the box shows 10.0; input 3 stores 6 pixels and 3 meters. Math.round keeps only
                // whole numbers, so 2.6 meters is stored as 3.
                if (meter > maxFangRadius) {
                    mbox.showOKDialog(
                        "Der von Ihnen ausgewählte Fangradius ist größer als der maximal erlaubte Fangradius von "
                                + maxFangRadius + " Metern. Der Fangradius wurde auf das Maximum gesetzt.",
                        "Fangradius ungültig");
                    getPreferenceStore().setValue("Fangeinstellungen", Math.round(maxPixel.doubleValue()));
                    getPreferenceStore().setValue("Einrastradius", Math.round(maxFangRadius.doubleValue()));
                    text.setText(String.valueOf(maxFangRadius));
                } else {
                    getPreferenceStore().setValue("Fangeinstellungen", Math.round(pixel.doubleValue()));
                    getPreferenceStore().setValue("Einrastradius", Math.round(meter.doubleValue()));
                }
            } else {
                Double p = input;
                // With c.x 0.5: input 30 pixels is 15 meters, over the cap, so 20 pixels and 10
                // meters are stored and the box shows 20; input 8 is 4 meters and is kept.
                Double meter = getMeterFromPixel(p, c);

                if (meter > maxFangRadius) {
                    mbox.showOKDialog(
                        "Der von Ihnen ausgewählte Fangradius ist größer als der maximal erlaubte Fangradius von "
                                + Math.round(maxPixel.doubleValue())
                                + " Pixel. Der Fangradius wurde auf das Maximum gesetzt.",
                        "Fangradius ungültig");

                    getPreferenceStore().setValue("Fangeinstellungen", Math.round(maxPixel.doubleValue()));
                    getPreferenceStore().setValue("Einrastradius", Math.round(maxFangRadius.doubleValue()));
                    text.setText(String.valueOf(Math.round(maxPixel.doubleValue())));
                } else {
                    getPreferenceStore().setValue("Fangeinstellungen", Math.round(p.doubleValue()));
                    getPreferenceStore().setValue("Einrastradius", Math.round(meter.doubleValue()));
                }
            }

            // Reads back what the branches above left under the editor's name; when that name is
            // "Einrastradius" this is the capped, rounded meter value.
            String valueFromStore = getPreferenceStore().getString(super.getPreferenceName());
            PreferencesFile.getInstance().setFangradius(valueFromStore);
        } catch (Exception e) {
            logger.error("Fehler beim Aufruf von EinrastradiusFieldEditor.doLoad!", e);
        }
    }

    protected Double getMeterFromPixel(Double pix, Coordinate c) {
        // Inverse of the division by c.x in doStore: pixel count times pixel size gives meters.
        return pix * c.x;
    }

    @Override
    public int getNumberOfControls() {
        // One label and one text box.
        return 2;
    }
}
