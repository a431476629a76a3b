/*
 * Guice singleton registry of PerspectiveChangeListener objects that passes each notification to
 * every registered listener, in the order they were added.
 */
package de.evvomex.invekos.asdigital.perspectives;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

@Singleton
public class PerspectiveChangeListeners {

    /**
     * Set by requestStaticInjection in PerspectivesGuiceModule; until the injector has run,
     * getInstance returns null.
     */
    @Inject
    private static PerspectiveChangeListeners instance;

    /**
     * A plain ArrayList keeps duplicates, so a listener added twice is notified twice.
     */
    private final Collection<PerspectiveChangeListener> listeners = new ArrayList<>();

    public static PerspectiveChangeListeners getInstance() {
        return instance;
    }

    public void addListener(PerspectiveChangeListener listener) {
        this.listeners.add(listener);
    }

    public void notifyChangingFromPerspectiveListeners(String perspectiveID) {
        listeners.forEach(l -> l.changingFromPerspective(perspectiveID));
    }
}
