/* Stand-in for the uDig platform (not the real library): sets the visible box of the map (undoable). */
package org.locationtech.udig.project.internal.command.navigation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SetViewportBBoxCommand extends AbstractCommand implements UndoableMapCommand {

	private final Envelope newBounds;
	private ReferencedEnvelope oldBounds;

	/** The CRS is that of the box; box and map share one CRS in this stand-in. */
	public SetViewportBBoxCommand(Envelope bounds, CoordinateReferenceSystem crs) {
		// The crs argument is dropped here, so the box is set exactly as given. uDig's own command
		// instead reprojects a box given in another CRS into the map's CRS before setting it.
		this.newBounds = bounds;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldBounds = getMap().getViewportModelInternal().getBounds();
		getMap().getViewportModelInternal().setBounds(newBounds);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (oldBounds != null) {
			getMap().getViewportModelInternal().setBounds(oldBounds);
		}
	}

	@Override
	public String getName() {
		return "Set viewport"; //$NON-NLS-1$
	}
}
