/* Stand-in for the uDig platform (not the real library): tells what changed in a layer. */
package org.locationtech.udig.project;

public class LayerEvent {

	public enum EventType {
		ALL, VISIBILITY, FILTER, NAME, STYLE, EDIT_EVENT, PROPERTY, RESOURCE, INTERACTION
	}

	private final ILayer source;
	private final EventType type;
	private final Object oldValue;
	private final Object newValue;

	public LayerEvent(ILayer source, EventType type, Object oldValue, Object newValue) {
		this.source = source;
		this.type = type;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public ILayer getSource() {
		return source;
	}

	public EventType getType() {
		return type;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
