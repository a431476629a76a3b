/* Stand-in for the uDig platform (not the real library): something drawn on top of the map (e.g. the shape being edited). */
package org.locationtech.udig.project.ui.commands;

import java.awt.Rectangle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public interface IDrawCommand {

	void setGraphics(ViewportGraphics graphics, IMapDisplay display);

	void run(IProgressMonitor monitor) throws Exception;

	boolean isValid();

	void setValid(boolean valid);

	Rectangle getValidArea();
}
