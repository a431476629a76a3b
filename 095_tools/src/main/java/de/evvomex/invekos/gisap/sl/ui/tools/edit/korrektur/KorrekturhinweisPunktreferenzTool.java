/*
 * Places a point-reference correction hint wherever the user releases the mouse on the map.
 */
package de.evvomex.invekos.gisap.sl.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.sl.commands.edit.EditCommandFactorySL;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.SimpleTool;

/**
 * Dieses Tool dient zum Anlegen von Korrekturhinweisen vom Typ Punktreferenz an der angeklickten Position.
 * 
 */
public class KorrekturhinweisPunktreferenzTool extends SimpleTool {

	/**
	 * @see org.locationtech.udig.project.ui.tool.SimpleTool#onMouseReleased(org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent)
	 */
	@Override
	protected void onMouseReleased(MapMouseEvent e) {
		// pixelToWorld turns the screen pixel into a map coordinate, so the command gets a world
		// position rather than a pixel.
		Coordinate center = getContext().pixelToWorld(e.x, e.y);
		// The command is sent asynchronously, so the mouse handler returns without waiting for the
		// geometry to be created.
		getContext().sendASyncCommand(
				EditCommandFactorySL.getInstance().createPunktreferenzGeomCommand(center));
	}
}
