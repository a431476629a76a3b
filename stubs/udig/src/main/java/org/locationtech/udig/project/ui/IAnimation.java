/* Stand-in for the uDig platform (not the real library): a draw command that changes over time (e.g. a message bubble). */
package org.locationtech.udig.project.ui;

import org.locationtech.udig.project.ui.commands.IDrawCommand;

public interface IAnimation extends IDrawCommand {

	/** Milliseconds between frames. */
	short getFrameInterval();

	void nextFrame();

	boolean hasNext();
}
