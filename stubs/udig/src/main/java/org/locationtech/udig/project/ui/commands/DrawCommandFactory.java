/* Stand-in for the uDig platform (not the real library): makes draw commands (shapes, features) for the map display, and commands that start and stop animations on it. */
package org.locationtech.udig.project.ui.commands;

import java.awt.Color;
import java.awt.Shape;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.AnimationUpdater;
import org.locationtech.udig.project.ui.IAnimation;
import org.locationtech.udig.project.ui.internal.GeometryShapes;
import org.opengis.feature.simple.SimpleFeature;

public class DrawCommandFactory {

	private final ViewportModel viewport;

	public DrawCommandFactory(ViewportModel viewport) {
		this.viewport = viewport;
	}

	public IDrawCommand createDrawShapeCommand(Shape shape, Color paint, int lineStyle, int lineWidth) {
		return new DrawShapeCommand(shape, paint, null, lineStyle, lineWidth);
	}

	public IDrawCommand createDrawGeometryCommand(Geometry geometry, Color paint, Color fill) {
		return new DrawShapeCommand(GeometryShapes.toShape(geometry, viewport.worldToScreenTransform()), paint, fill, 0, 2);
	}

	public IDrawCommand createDrawFeatureCommand(SimpleFeature feature, ILayer layer) {
		return createDrawGeometryCommand((Geometry) feature.getDefaultGeometry(), Color.RED, null);
	}

	public IDrawCommand createDrawFeatureCommand(SimpleFeature feature) {
		return createDrawGeometryCommand((Geometry) feature.getDefaultGeometry(), Color.RED, null);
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
