/* Stand-in for the uDig platform (not the real library): tells that the viewport bounds or CRS changed. */
package org.locationtech.udig.project.render;

public class ViewportModelEvent {

	public enum EventType {
		CRS, BOUNDS
	}

	private final Object newValue;

	/**
	 * This stub keeps only the new value and drops the source, type and old value it is given,
	 * whereas uDig's event also returns those through getters.
	 */
	public ViewportModelEvent(IViewportModel source, EventType type, Object newValue, Object oldValue) {
		this.newValue = newValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
