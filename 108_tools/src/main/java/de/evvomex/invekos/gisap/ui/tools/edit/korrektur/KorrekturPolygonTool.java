/*
 * PolygonTool for Korrekturhinweis features. Activation makes that layer active, and on accept the
 * validity check behaviour is placed ahead of the inherited accept behaviours.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.CheckKorrekturValidityBehaviour;
import de.evvomex.invekos.gisap.ui.tools.edit.PolygonTool;

import java.util.List;

import org.locationtech.udig.tools.edit.Behaviour;

public class KorrekturPolygonTool extends PolygonTool {
    
    @Override
    public void setActive(boolean active){
        if(active) {
            ActiveMapLayer.getInstance().activateKorrekturhinweisLayer();
        }
        super.setActive(active);
    }

    @Override
    protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
        // Added before super.initAcceptBehaviours, so it comes first in the list, ahead of every
        // inherited accept behaviour.
        acceptBehaviours.add(new CheckKorrekturValidityBehaviour());
        super.initAcceptBehaviours(acceptBehaviours);
    }

}
