/* Stand-in for the uDig platform (not the real library): makes the commands that start and stop animations on the map display. */
package org.locationtech.udig.project.ui.commands;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.AnimationUpdater;
import org.locationtech.udig.project.ui.IAnimation;

public class DrawCommandFactory {

	public DrawCommandFactory(ViewportModel viewport) {
	}

	/** A command that starts the animations on the display; its rollback stops them. */
	public UndoableMapCommand createStartAnimationCommand(IMapDisplay display, List<IAnimation> animations) {
		return new AnimationCommand(display, animations, true);
	}

	/** A command that stops the animations (they are removed from the display). */
	public UndoableMapCommand createStopAnimationCommand(IMapDisplay display, List<IAnimation> animations) {
		return new AnimationCommand(display, animations, false);
	}

	private static class AnimationCommand extends AbstractCommand implements UndoableMapCommand {

		private final IMapDisplay display;
		private final List<IAnimation> animations;
		private final boolean start;

		AnimationCommand(IMapDisplay display, List<IAnimation> animations, boolean start) {
			this.display = display;
			this.animations = animations;
			this.start = start;
		}

		@Override
		public String getName() {
			return start ? "Start Animation" : "Stop Animation"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			for (IAnimation animation : animations) {
				if (start) {
					animation.setValid(true);
					AnimationUpdater.runTimer(display, animation);
				} else {
					animation.setValid(false);
				}
			}
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			if (start) {
				for (IAnimation animation : animations) {
					animation.setValid(false);
				}
			}
		}
	}
}
