/*
 * Selection tool for Korrekturhinweis features. On activation it makes that layer active and sets
 * the project UI feature attribute preference to "GIS_ID". On deactivation it writes back the
 * value stored when it was activated.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.edit.SelectFeatureBehaviourSettings;
import de.evvomex.invekos.gisap.ui.tools.edit.SelectionTool;

public class KorrekturEditTool extends SelectionTool {

    /**
     * Created once per tool, so the remembered previous value belongs to this tool instance.
     */
    private final SelectFeatureBehaviourSettings settings;

    public KorrekturEditTool(){
        super();
        settings = new SelectFeatureBehaviourSettings();
    }

    @Override
    public void setActive(boolean active) {
        if (active) {
            ActiveMapLayer.getInstance().activateKorrekturhinweisLayer();
            settings.changeFeatureAttributName("GIS_ID");
        } else {
            // Restores before super.setActive(false), mirroring activation, where the preference
            // is changed before the inherited tool activates.
            settings.restoreFeatureAttributNameBeforeChange();
        }
        super.setActive(active);
    }

}
