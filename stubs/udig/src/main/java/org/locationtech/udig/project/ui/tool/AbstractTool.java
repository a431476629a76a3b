/* Stand-in for the uDig platform (not the real library): base of tools: context, active flag, and the mouse event kinds a tool wants. */
package org.locationtech.udig.project.ui.tool;

public abstract class AbstractTool implements Tool {

	public static final int NONE = 0;
	public static final int MOUSE = 1;
	public static final int MOTION = 2;
	public static final int WHEEL = 4;
	public static final int DOUBLE_CLICK = 8;

	protected final int targets;
	private IToolContext context;
	private boolean active;

	public AbstractTool() {
		this(NONE);
	}

	public AbstractTool(int targets) {
		this.targets = targets;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setContext(IToolContext context) {
		this.context = context;
	}

	@Override
	public IToolContext getContext() {
		return context;
	}

	public boolean isEnabled() {
		return true;
	}

	@Override
	public void dispose() {
	}
}
