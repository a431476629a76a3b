package de.evvomex.invekos.gisap.sl.stof.ui.tools;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.sl.stof.ui.StofUiFactory;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.SimpleTool;

public class StobCreateTool extends SimpleTool
{
	@Override
	public void setActive(boolean active)
	{
		// Runs only on activation: the user chooses Ersatzpflanzung or Neubeantragung for the trees
		// about to be placed.
		if (active)
			StofUiFactory.getInstance().showErsatzpflanzungDialog();

		super.setActive(active);
	}

	@Override
	protected void onMouseReleased(MapMouseEvent e)
	{
		// The click is converted to world coordinates so the square is sized in map units, not
		// pixels.
		Coordinate center = getContext().pixelToWorld(e.x, e.y);

		getContext().sendASyncCommand(new AddStreuobstbaumCommand(center,
																	LayerProviderStob.getInstance().getStobUdigLayer()));
	}
}
