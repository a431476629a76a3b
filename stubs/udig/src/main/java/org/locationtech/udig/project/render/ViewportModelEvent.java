/* Stand-in for the uDig platform (not the real library): tells that the viewport bounds or CRS changed. */
package org.locationtech.udig.project.render;

public class ViewportModelEvent {

	public enum EventType {
		CRS, BOUNDS
	}

	private final IViewportModel source;
	private final EventType type;
	private final Object newValue;
	private final Object oldValue;

	public ViewportModelEvent(IViewportModel source, EventType type, Object newValue, Object oldValue) {
		this.source = source;
		this.type = type;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	public IViewportModel getSource() {
		return source;
	}

	public EventType getType() {
		return type;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}
}
