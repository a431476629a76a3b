/*
 * Zoom tool with the same special case as MoveTool: a press with button value 32 opens the map
 * editor's context menu instead of starting a zoom.
 */
package de.evvomex.invekos.gisap.ui.tools.other;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.tools.internal.Zoom;

public class ZoomTool extends Zoom {

    @Override
    public void mousePressed(MapMouseEvent e) {
        if (e.button == 32) {
            ViewportPane viewPort = e.source;
            viewPort.getMapEditor().openContextMenu();
            return;
        }
        super.mousePressed(e);
    }
}
