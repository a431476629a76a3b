package de.evvomex.invekos.gisap.ui.tools.select;

import de.evvomex.invekos.gisap.commands.CommandFactory;

import java.awt.Point;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;
import org.locationtech.udig.project.ui.tool.ModalTool;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Selects Features in ALL selectable Layers; on double click without ctrl it
 * also zooms to them.
 */
public class ZoomSelectionTool extends AbstractModalTool implements ModalTool {

	/**
	 * Pixel position and ctrl state of the last press or double click, read later by selectFeature
	 * in a background job.
	 */
	private int x;
	private int y;
	private boolean ctrlActive;

	public ZoomSelectionTool() {
		super(9);
	}

	public static String ID = "de.evvomex.invekos.gisap.ui.tools.ZoomSelection";

	/**
	 * Process mouse press; anchor the start point in the event of a drag. Saves
	 * the state of the ctrl modifier.
	 *
	 * @param e
	 *            MapMouseEvent fired by MapPane
	 */
	@Override
	public void mousePressed(MapMouseEvent e) {

		// right mouse button opens the context menu
		if (e.button == 32) {
			e.source.getMapEditor().openContextMenu();
		} else {
			this.x = e.x;
			this.y = e.y;

			if (e.isControlDown()) {
				this.ctrlActive = true;
			} else {
				this.ctrlActive = false;
			}
		}
	}

	/**
	 * Process the mouse released by selecting the features under the cursor in a
	 * background job, if the mouse was not moved since it was pressed.
	 *
	 * @param e
	 *            MapMouseEvent fired by MapPane
	 */
	@Override
	public void mouseReleased(MapMouseEvent e) {

		// Any pixel of movement between press and release counts as a drag and selects nothing.
		if (e.x == this.x && e.y == this.y) {
			// If the selection starts and stops in the same pixel.
			// Then we can assume that the user is doing a single
			// image selection of a point.
			PlatformGIS.run(new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					selectFeature(monitor, false);
				}
			});
		}

	}

	@Override
	public void mouseDoubleClicked(MapMouseEvent e) {
		// A double click records position and ctrl state itself instead of relying on the
		// preceding press.
		this.x = e.x;
		this.y = e.y;
		if (e.isControlDown()) {
			this.ctrlActive = true;
		} else {
			this.ctrlActive = false;
		}

		// first select the feature under the cursor
		PlatformGIS.run(new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				selectFeature(monitor, true);
			}
		});
	}

	/**
	 * Select the feature under the cursor or within the envelope 5 pixels out
	 * from the cursor location. Ctrl click will append to selection.
	 *
	 * @param monitor
	 */
	private void selectFeature(IProgressMonitor monitor, boolean zoom) {
		monitor.beginTask("Selecting and Zooming to Feature", 5);
		MapCommand command;

		// try finding a geometry under the current mouse position
		ReferencedEnvelope boundingBox = getContext().getBoundingBox(new Point(x, y), 5);

		command = CommandFactory.getInstance().createMouseClickSelectInAllSelectableLayers(boundingBox,
				this.ctrlActive, this.getContext().getMap());
		getContext().sendASyncCommand(command);

		// Ctrl only adds to the selection; zooming happens only on a plain double click and uses
		// the same click box.
		if (zoom && !ctrlActive) {
			// Zoom to the selection

			command = CommandFactory.getInstance().createZoomToSelectedFeature(boundingBox, getContext().getMap());
			// Queued after the selection command, in the same order as sent.
			getContext().sendASyncCommand(command);
		}

		getContext().getViewportPane().repaint();
	}

}
