/* Stand-in for the uDig platform (not the real library): base of draw commands: holds the graphics and display while drawing. */
package org.locationtech.udig.project.ui.commands;

import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public abstract class AbstractDrawCommand implements IDrawCommand {

	protected ViewportGraphics graphics;
	protected IMapDisplay display;
	private volatile boolean valid = true;

	@Override
	public void setGraphics(ViewportGraphics graphics, IMapDisplay display) {
		this.graphics = graphics;
		this.display = display;
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	@Override
	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
