/*
 * Maps a layer to its two preference store keys and tells the keys apart again. A key is a
 * visibility entry when it starts with the prefix; every other key counts as a snap entry.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import com.google.inject.Singleton;

/**
 * Names of the per-layer (Kulissen) entries in the edit plugin's preference store. The snap entry
 * is the layer name itself, because the snap layers are looked up by layer name; the visibility
 * entry is the layer id with a prefix.
 */
@Singleton
public class KulissenPreferences
{
    private static final String VISIBILITY_PREFIX = "VISIBILITY_";

    public String getPreferenceStoreNameForFangenPreference(String layerName)
    {
        return layerName;
    }

    public String getPreferenceStoreNameForVisibilityPreference(String layerId)
    {
        // Example: the layer id schlag gives the key VISIBILITY_schlag.
        return VISIBILITY_PREFIX + layerId;
    }

    public boolean isEntryForVisibilityPreference(String preferenceStoreName)
    {
        return preferenceStoreName.startsWith(VISIBILITY_PREFIX);
    }

    public boolean isEntryForFangenPreference(String preferenceStoreName)
    {
        return !isEntryForVisibilityPreference(preferenceStoreName);
    }
}
