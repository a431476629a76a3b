/*
 * Temporarily switches the uDig project UI preference "featureAttributeName" to "GIS_ID" and can
 * later put back the value that was there before. changeFeatureAttributName must be called before
 * restoreFeatureAttributNameBeforeChange for the restore to have anything to write.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class SelectFeatureBehaviourSettings {

    private String oldFeatureAttributeName;
    private final IEclipsePreferences udigProjectUIPreferences = InstanceScope.INSTANCE.getNode("org.locationtech.udig.project.ui");

    public void changeFeatureAttributName(String newAttributeName) {
        // The default is null, so if the preference was never set, the later restore writes
        // nothing and "GIS_ID" stays.
        oldFeatureAttributeName = Platform.getPreferencesService().getString("org.locationtech.udig.project.ui",
                "featureAttributeName", null, null);
        udigProjectUIPreferences.put("featureAttributeName", "GIS_ID");
    }

    public void restoreFeatureAttributNameBeforeChange() {
        if(oldFeatureAttributeName != null) {
           udigProjectUIPreferences.put("featureAttributeName", oldFeatureAttributeName);
        }
    }

}
