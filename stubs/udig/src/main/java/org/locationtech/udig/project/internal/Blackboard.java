/* Stand-in for the uDig platform (not the real library): a plain key/value blackboard. */
package org.locationtech.udig.project.internal;

import java.util.concurrent.ConcurrentHashMap;

import org.locationtech.udig.project.IBlackboard;

public class Blackboard implements IBlackboard {

	private final java.util.Map<String, Object> values = new ConcurrentHashMap<>();

	@Override
	public Object get(String key) {
		return values.get(key);
	}

	@Override
	public void put(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}
}
