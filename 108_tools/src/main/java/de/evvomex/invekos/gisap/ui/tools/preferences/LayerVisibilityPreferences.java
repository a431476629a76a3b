/*
 * Guice singleton reachable through a static method: getInstance returns null until an injector
 * has performed static injection for this class.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Shared holder of the layer visibility preferences; the injector fills the static instance.
 */
@Singleton
public class LayerVisibilityPreferences
{
    @Inject
    private static LayerVisibilityPreferences instance;

    public static LayerVisibilityPreferences getInstance()
    {
        return instance;
    }
}
