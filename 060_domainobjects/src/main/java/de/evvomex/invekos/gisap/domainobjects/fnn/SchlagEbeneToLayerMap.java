package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * IN der Regel ist die Verbindung "LayerID zu einer SchlagEbene" = "SchlagEbene zur eindeutigen LayerID" 1:1.
 */
@Singleton
public class SchlagEbeneToLayerMap {

    /**
     * A second mapping for the same layer ID replaces the first. One level may be mapped under
     * several IDs.
     */
    private final Map<String, SchlagEbene<?>> layerToSchlagEbeneMap = new HashMap<>();
    private final SchlagEbenen schlagEbenen;

    @Inject
    public SchlagEbeneToLayerMap(SchlagEbenen schlagEbenen) {
        this.schlagEbenen = schlagEbenen;
    }

    public void addLayerIDToSchlagEbeneMapping(String invekosLayerID, SchlagEbene<?> schlagEbene) {
        layerToSchlagEbeneMap.put(invekosLayerID, schlagEbene);
    }

    /**
     * Hole die zur uebergebenen Schlagebene assoziierte LayerID
     *
     * @return LayerID, die assoziiert mit der SchlagEbene ist. <code>null</code>, wenn keine assoziierte LayerID existiert.
     */
    public String getAssociatedLayerID(SchlagEbene<?> schlagEbene) {
        String associatedLayerID = null;
        // Linear search by identity, not equals. If a level has several IDs, the one returned
        // depends on HashMap order. Returns null when none match.
        for (String invekosLayerID : layerToSchlagEbeneMap.keySet()) {
            if (getAssociatedSchlagEbene(invekosLayerID) == schlagEbene) {
                associatedLayerID = invekosLayerID;
                break;
            }
        }

        return associatedLayerID;
    }

    /**
     * @return die zur LayerID assoziierte SchlagEbene, <code>null</code>, wenn keine existiert.
     */
    public SchlagEbene<?> getAssociatedSchlagEbene(String invekosLayerID) {
        return layerToSchlagEbeneMap.get(invekosLayerID);
    }

    public String getAssociatedLayerIDOfActiveSchlagEbene() {
        // Null when several levels exist and none was activated.
        return getAssociatedLayerID(schlagEbenen.getActiveEbene());
    }
}
