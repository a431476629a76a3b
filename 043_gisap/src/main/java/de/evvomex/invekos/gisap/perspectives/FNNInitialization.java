package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public final class FNNInitialization {
    /**
     * Plain field with no synchronization. It is only ever set to true, never back to false.
     */
    private boolean initialized;

    // the injector itself will create the instance, however to pass the
    // instance to a static method, we have to store it locally...
    @Inject private static FNNInitialization instance;

    public static FNNInitialization getInstance() {
        return instance;
    }

    public final boolean hasBeenInitialized() {
        return initialized;
    }

    public void initializationDone() {
        initialized = true;
    }
}
