/* Stand-in for the uDig platform (not the real library): base of the edit tools: subclasses register event, accept, cancel (Escape) and enablement behaviours and activators; the EditToolHandler does the work. */
package org.locationtech.udig.tools.edit;

import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Control;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelEvent;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;
import org.locationtech.udig.project.ui.tool.IToolContext;

public abstract class AbstractEditTool extends AbstractModalTool {

	protected final EditToolHandler handler;
	private boolean initialized;
	private Control keyControl;
	private final KeyListener escape = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			if (e.keyCode == SWT.ESC)
				handler.cancel();
		}
	};

	public AbstractEditTool() {
		super(MOUSE | MOTION | WHEEL | DOUBLE_CLICK);
		handler = new EditToolHandler(this);
	}

	public EditToolHandler getHandler() {
		return handler;
	}

	/** the behaviours are asked for once, when the tool is first activated, so registrations made before that count */
	private void initialize() {
		if (initialized)
			return;
		initialized = true;
		EditToolConfigurationHelper helper = new EditToolConfigurationHelper(handler.behaviours);
		initEventBehaviours(helper);
		initAcceptBehaviours(handler.acceptBehaviours);
		initCancelBehaviours(handler.cancelBehaviours);
		initEnablementBehaviours(handler.enablementBehaviours);
		initActivators(handler.activators);
	}

	protected abstract void initEventBehaviours(EditToolConfigurationHelper helper);

	protected abstract void initAcceptBehaviours(List<Behaviour> acceptBehaviours);

	protected abstract void initCancelBehaviours(List<Behaviour> cancelBehaviours);

	protected abstract void initEnablementBehaviours(List<EnablementBehaviour> enablementBehaviours);

	protected abstract void initActivators(Set<Activator> activators);

	@Override
	public void setContext(IToolContext context) {
		super.setContext(context);
		handler.setContext(context);
	}

	@Override
	public void setActive(boolean active) {
		if (active)
			initialize();
		super.setActive(active);
		handler.setActive(active);
		listenForEscape(active);
	}

	/** Escape runs the cancel behaviours */
	private void listenForEscape(boolean active) {
		if (keyControl != null && !keyControl.isDisposed())
			keyControl.removeKeyListener(escape);
		keyControl = null;
		if (active && getContext() != null && getContext().getViewportPane() != null) {
			keyControl = getContext().getViewportPane().getControl();
			if (keyControl != null && !keyControl.isDisposed())
				keyControl.addKeyListener(escape);
		}
	}

	@Override
	public void mousePressed(MapMouseEvent e) {
		handler.handleEvent(e, EventType.PRESSED);
	}

	@Override
	public void mouseReleased(MapMouseEvent e) {
		handler.handleEvent(e, EventType.RELEASED);
	}

	@Override
	public void mouseDoubleClicked(MapMouseEvent e) {
		handler.handleEvent(e, EventType.DOUBLE_CLICK);
	}

	@Override
	public void mouseMoved(MapMouseEvent e) {
		handler.handleEvent(e, EventType.MOVED);
	}

	@Override
	public void mouseDragged(MapMouseEvent e) {
		handler.handleEvent(e, EventType.DRAGGED);
	}

	@Override
	public void mouseHovered(MapMouseEvent e) {
		handler.handleEvent(e, EventType.HOVERED);
	}

	@Override
	public void mouseEntered(MapMouseEvent e) {
		handler.handleEvent(e, EventType.ENTERED);
	}

	@Override
	public void mouseExited(MapMouseEvent e) {
		handler.handleEvent(e, EventType.EXITED);
	}

	@Override
	public void mouseWheelMoved(MapMouseWheelEvent e) {
		handler.handleEvent(e, EventType.WHEEL);
	}
}
