/* Stand-in for the uDig platform (not the real library): tells which layers were added to or removed from a map. */
package org.locationtech.udig.project;

public class MapCompositionEvent {

	public enum EventType {
		ADDED, REMOVED, MANY_ADDED, MANY_REMOVED, REORDERED
	}

	private final EventType type;
	private final Object oldValue;
	private final Object newValue;

	/**
	 * The map source is dropped here; uDig's event keeps it and returns it from getSource.
	 */
	public MapCompositionEvent(IMap source, EventType type, Object oldValue, Object newValue) {
		this.type = type;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public EventType getType() {
		return type;
	}

	public Object getNewValue() {
		return newValue;
	}

	/** The layer the event is about (the first one for MANY_ events). */
	public ILayer getLayer() {
		Object value = newValue != null ? newValue : oldValue;
		if (value instanceof java.util.Collection) {
			java.util.Collection<?> c = (java.util.Collection<?>) value;
			return c.isEmpty() ? null : (ILayer) c.iterator().next();
		}
		return (ILayer) value;
	}
}
