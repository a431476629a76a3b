/*
 * Extends uDig's own HoleTool rather than the project's HoleTool. Activation makes the
 * Korrekturhinweis layer active. The accept step is reduced to a single AcceptChangesBehaviour for
 * polygons.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.util.List;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.behaviour.accept.AcceptChangesBehaviour;
import org.locationtech.udig.tools.edit.impl.HoleTool;

public class KorrekturHoleTool  extends HoleTool {

    public void setActive(boolean active){
        if(active) {
            ActiveMapLayer.getInstance().activateKorrekturhinweisLayer();
        }
        super.setActive(active);
    }
    

    @Override
    protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
        // The inherited accept behaviours are not added, because super is not called, so this is
        // the only one.
        acceptBehaviours.add(new AcceptChangesBehaviour(Polygon.class, false));
    
    }

}
