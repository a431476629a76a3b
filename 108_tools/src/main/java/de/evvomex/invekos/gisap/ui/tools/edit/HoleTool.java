/*
 * Hole-cutting edit tool that swaps the inherited accept step for the Schlag hole tool's
 * registered pre behaviours, followed by one AcceptInselflaecheChangesBehaviour for polygons. That
 * last behaviour gets a handler held in a static field shared by every instance.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptInselflaecheChangesBehaviour;
import de.evvomex.invekos.gisap.ui.tools.behaviours.HoleAsSchlagCreationHandler;

import java.util.List;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.tools.edit.Behaviour;

public class HoleTool extends org.locationtech.udig.tools.edit.impl.HoleTool {

    /**
     * The default handler is an empty anonymous subclass. The value is read when
     * initAcceptBehaviours builds the behaviour, so a replacement set later does not reach
     * behaviours that already exist.
     */
    private static HoleAsSchlagCreationHandler holeAsSchlagCreationHandler = new HoleAsSchlagCreationHandler() {
    };

    public static void setHoleAsSchlagCreationHandler(HoleAsSchlagCreationHandler holeAsSchlagCreationHandler) {
        HoleTool.holeAsSchlagCreationHandler = holeAsSchlagCreationHandler;
    }

    @Override
    protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
        // Super is not called, so the inherited accept behaviours are replaced rather than
        // extended. The Schlag hole tool's registered pre behaviours (AcceptBehaviourManager) run first.
        acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPreInheritedSchlagHoleToolBehaviours());
        // Added after the pre behaviours, so it sits last in the list.
        acceptBehaviours.add(new AcceptInselflaecheChangesBehaviour(Polygon.class, holeAsSchlagCreationHandler));
    }

}
