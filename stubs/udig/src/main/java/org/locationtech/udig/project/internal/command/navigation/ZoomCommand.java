/* Stand-in for the uDig platform (not the real library): zooms the map to a box. */
package org.locationtech.udig.project.internal.command.navigation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;

public class ZoomCommand extends AbstractCommand implements UndoableMapCommand {

	private final Envelope bounds;
	private ReferencedEnvelope oldBounds;

	public ZoomCommand(Envelope bounds) {
		this.bounds = bounds;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldBounds = getMap().getViewportModelInternal().getBounds();
		getMap().getViewportModelInternal().setBounds(bounds);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (oldBounds != null) {
			getMap().getViewportModelInternal().setBounds(oldBounds);
		}
	}

	@Override
	public String getName() {
		return "Zoom"; //$NON-NLS-1$
	}
}
