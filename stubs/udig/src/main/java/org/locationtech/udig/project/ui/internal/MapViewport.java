/* Stand-in for the uDig platform (not the real library): the SWT canvas of a map editor: draws the map and the draw commands, passes mouse events to the tools' listeners, zooms with the wheel. */
package org.locationtech.udig.project.ui.internal;

import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseListener;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseMotionListener;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelListener;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.ui.graphics.SWTGraphics;

public class MapViewport implements ViewportPane {

	private static final Logger LOGGER = Logger.getLogger(MapViewport.class);

	private final Canvas canvas;
	private final Map map;
	private final MapPart part;
	private final List<MapMouseListener> mouseListeners = new CopyOnWriteArrayList<>();
	private final List<MapMouseMotionListener> motionListeners = new CopyOnWriteArrayList<>();
	private final List<MapMouseWheelListener> wheelListeners = new CopyOnWriteArrayList<>();
	private final List<IDrawCommand> drawCommands = new CopyOnWriteArrayList<>();
	private int buttons;

	public MapViewport(Composite parent, Map map, MapPart part) {
		this.map = map;
		this.part = part;
		this.canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
		canvas.addListener(SWT.Paint, this::paint);
		canvas.addListener(SWT.Resize, e -> {
			org.eclipse.swt.graphics.Rectangle r = canvas.getClientArea();
			map.getViewportModelInternal().setDisplaySize(r.width, r.height);
			canvas.redraw();
		});
		canvas.addListener(SWT.MouseDown, e -> {
			buttons |= button(e.button);
			canvas.setFocus();
			MapMouseEvent m = event(e, button(e.button));
			mouseListeners.forEach(l -> l.mousePressed(m));
		});
		canvas.addListener(SWT.MouseUp, e -> {
			buttons &= ~button(e.button);
			MapMouseEvent m = event(e, button(e.button));
			mouseListeners.forEach(l -> l.mouseReleased(m));
		});
		canvas.addListener(SWT.MouseDoubleClick, e -> {
			MapMouseEvent m = event(e, button(e.button));
			mouseListeners.forEach(l -> l.mouseDoubleClicked(m));
		});
		canvas.addListener(SWT.MouseEnter, e -> {
			MapMouseEvent m = event(e, 0);
			mouseListeners.forEach(l -> l.mouseEntered(m));
		});
		canvas.addListener(SWT.MouseExit, e -> {
			MapMouseEvent m = event(e, 0);
			mouseListeners.forEach(l -> l.mouseExited(m));
		});
		canvas.addListener(SWT.MouseMove, e -> {
			MapMouseEvent m = event(e, 0);
			if (buttons != 0) {
				motionListeners.forEach(l -> l.mouseDragged(m));
			} else {
				motionListeners.forEach(l -> l.mouseMoved(m));
			}
		});
		canvas.addListener(SWT.MouseHover, e -> {
			MapMouseEvent m = event(e, 0);
			motionListeners.forEach(l -> l.mouseHovered(m));
		});
		canvas.addListener(SWT.MouseVerticalWheel, e -> {
			MapMouseWheelEvent m = new MapMouseWheelEvent(this, e.x, e.y, modifiers(e.stateMask), buttons, 0, e.count);
			if (wheelListeners.isEmpty()) {
				map.getViewportModelInternal().zoom(e.count > 0 ? 1.25 : 0.8,
						map.getViewportModelInternal().pixelToWorld(e.x, e.y));
			} else {
				wheelListeners.forEach(l -> l.mouseWheelMoved(m));
			}
		});
	}

	private static int button(int swtButton) {
		switch (swtButton) {
		case 1:
			return MapMouseEvent.BUTTON1;
		case 2:
			return MapMouseEvent.BUTTON2;
		case 3:
			return MapMouseEvent.BUTTON3;
		default:
			return 0;
		}
	}

	private static int modifiers(int stateMask) {
		int m = 0;
		if ((stateMask & SWT.CTRL) != 0) {
			m |= MapMouseEvent.CTRL_DOWN_MASK;
		}
		if ((stateMask & SWT.SHIFT) != 0) {
			m |= MapMouseEvent.SHIFT_DOWN_MASK;
		}
		if ((stateMask & SWT.ALT) != 0) {
			m |= MapMouseEvent.ALT_DOWN_MASK;
		}
		return m;
	}

	private MapMouseEvent event(Event e, int button) {
		return new MapMouseEvent(this, e.x, e.y, modifiers(e.stateMask), buttons, button);
	}

	private void paint(Event e) {
		org.eclipse.swt.graphics.Rectangle r = canvas.getClientArea();
		if (r.width <= 0 || r.height <= 0) {
			return;
		}
		Image image = new Image(canvas.getDisplay(), r.width, r.height);
		GC gc = new GC(image);
		try {
			SWTGraphics g = new SWTGraphics(gc, canvas.getDisplay());
			MapPainter.paint(map, g, new Dimension(r.width, r.height), new NullProgressMonitor());
			for (IDrawCommand command : drawCommands) {
				if (!command.isValid()) {
					drawCommands.remove(command);
					continue;
				}
				try {
					command.setGraphics(g, this);
					command.run(new NullProgressMonitor());
				} catch (Exception ex) {
					LOGGER.warn("Draw command failed: " + ex); //$NON-NLS-1$
				}
			}
		} finally {
			gc.dispose();
		}
		e.gc.drawImage(image, 0, 0);
		image.dispose();
	}

	@Override
	public void addMouseListener(MapMouseListener listener) {
		if (!mouseListeners.contains(listener)) {
			mouseListeners.add(listener);
		}
	}

	@Override
	public void removeMouseListener(MapMouseListener listener) {
		mouseListeners.remove(listener);
	}

	@Override
	public void addMouseMotionListener(MapMouseMotionListener listener) {
		if (!motionListeners.contains(listener)) {
			motionListeners.add(listener);
		}
	}

	@Override
	public void removeMouseMotionListener(MapMouseMotionListener listener) {
		motionListeners.remove(listener);
	}

	@Override
	public void addMouseWheelListener(MapMouseWheelListener listener) {
		if (!wheelListeners.contains(listener)) {
			wheelListeners.add(listener);
		}
	}

	@Override
	public void removeMouseWheelListener(MapMouseWheelListener listener) {
		wheelListeners.remove(listener);
	}

	@Override
	public void addDrawCommand(IDrawCommand command) {
		drawCommands.add(command);
		repaint();
	}

	/** Redraws the canvas (from any thread). */
	@Override
	public void repaint() {
		if (canvas.isDisposed()) {
			return;
		}
		canvas.getDisplay().asyncExec(() -> {
			if (!canvas.isDisposed()) {
				canvas.redraw();
			}
		});
	}

	@Override
	public void setCursor(Cursor cursor) {
		canvas.getDisplay().asyncExec(() -> {
			if (!canvas.isDisposed()) {
				canvas.setCursor(cursor);
			}
		});
	}

	@Override
	public Control getControl() {
		return canvas;
	}

	@Override
	public MapPart getMapEditor() {
		return part;
	}
}
