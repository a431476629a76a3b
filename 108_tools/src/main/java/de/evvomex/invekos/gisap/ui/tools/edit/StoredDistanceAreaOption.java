/*
 * BooleanSupplier that reads the EditPlugin preference "P_DISTANCE_ACTIVATION" on every call, so a
 * changed preference takes effect without creating a new instance.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import java.util.function.BooleanSupplier;

import org.locationtech.udig.tools.edit.EditPlugin;

public class StoredDistanceAreaOption implements BooleanSupplier {

    @Override
    public boolean getAsBoolean() {
        return EditPlugin.getDefault().getPreferenceStore().getBoolean("P_DISTANCE_ACTIVATION");
    }

}
