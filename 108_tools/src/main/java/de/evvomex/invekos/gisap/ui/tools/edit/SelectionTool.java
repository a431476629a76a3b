/*
 * Extends the uDig selection tool only by adding three measurement hint activators to its own.
 * Editing existing shapes therefore shows the same hints as drawing with PolygonTool.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import java.util.Set;

import org.locationtech.udig.tools.edit.Activator;

/**
 * The uDig selection tool for editing an existing geometry of the active layer; while a vertex is
 * moved or added, segment lengths, perimeter and area are shown when that option is switched on.
 */
public class SelectionTool extends org.locationtech.udig.tools.edit.impl.SelectionTool {

    @Override
    protected void initActivators(Set<Activator> activators) {
        // The inherited activators are kept, and the hints are added on top of them.
        super.initActivators(activators);
        activators.add(new DrawCurrentPointDistanceHintsActivator());
        activators.add(new ShowPerimeterActivator());
        activators.add(new ShowAreaSizeActivator());
    }

}
