/* Stand-in for the uDig platform (not the real library): runs an animation on a map display until it ends. */
package org.locationtech.udig.project.ui;

import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.ui.PlatformGIS;

public final class AnimationUpdater {

	private AnimationUpdater() {
	}

	public static void runTimer(IMapDisplay display, IAnimation animation) {
		if (!(display instanceof ViewportPane)) {
			return;
		}
		ViewportPane pane = (ViewportPane) display;
		PlatformGIS.asyncInDisplayThread(() -> {
			pane.addDrawCommand(animation);
			step(pane, animation);
		}, true);
	}

	private static void step(ViewportPane pane, IAnimation animation) {
		Display.getCurrent().timerExec(animation.getFrameInterval(), () -> {
			if (pane.getControl().isDisposed()) {
				return;
			}
			if (animation.isValid() && animation.hasNext()) {
				animation.nextFrame();
				pane.repaint();
				step(pane, animation);
			} else {
				animation.setValid(false);
				pane.repaint();
			}
		});
	}
}
