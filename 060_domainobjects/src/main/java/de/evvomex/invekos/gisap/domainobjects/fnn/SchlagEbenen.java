/*
 * Keeps an ordered list of Schlag layers and tracks which one is active. A layer must be added
 * before activate accepts it, and getActiveEbene ignores the activated layer while exactly one
 * layer exists. isEmpty and clear act across all layers; clear empties each layer's contents but
 * keeps the layers registered.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import java.util.ArrayList;
import java.util.List;

public class SchlagEbenen {

    private final List<SchlagEbene<?>> schlagEbenen;
    private SchlagEbene<? extends ISchlag> activeSchlagEbene;

    public SchlagEbenen() {
        schlagEbenen = new ArrayList<>();
    }

    /**
     * Returns null when there are no layers, or when there are several and activate was never
     * called.
     */
    public SchlagEbene<?> getActiveEbene() {
        // Existiert nur eine SchlagEbene, wird diese unabhaengig von der aktivierten Ebene direkt zurueckgeliefert
        if (schlagEbenen.size() == 1) {
            return schlagEbenen.get(0);
        }
        return activeSchlagEbene;
    }

    public void add(SchlagEbene<?> schlagEbene) {
        schlagEbenen.add(schlagEbene);
    }

    public void activate(SchlagEbene<?> schlagEbene) {
        if (!schlagEbenen.contains(schlagEbene)) {
            throw new IllegalArgumentException(
                    new StringBuilder("Can not activate not added 'SchlagEbene'").append(schlagEbene).toString());
        }

        this.activeSchlagEbene = schlagEbene;
    }

    public boolean isEmpty() {
        // With no layers registered, the result stays true.
        boolean result = true;
        for (SchlagEbene<?> schlagEbene : schlagEbenen) {
            if (!schlagEbene.isEmpty()) {
                result = false;
                break;
            }
        }

        return result;
    }

    public void clear() {
        schlagEbenen.forEach(SchlagEbene::clear);
    }

}
