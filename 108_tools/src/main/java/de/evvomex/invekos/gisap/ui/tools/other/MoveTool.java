/*
 * Pan tool that, for a press with button value 32, opens the map editor's context menu and does no
 * panning; every other press goes to PanTool unchanged.
 */
package de.evvomex.invekos.gisap.ui.tools.other;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.tools.internal.PanTool;

public class MoveTool extends PanTool {

    @Override
    public void mousePressed(MapMouseEvent e) {
        // Open the map editor's context menu for this mouse button
        if (e.button == 32) {
            ViewportPane viewPort = e.source;
            viewPort.getMapEditor().openContextMenu();
            return;
        }
        super.mousePressed(e);
    }
}
