/* Stand-in for GeoTools (not the real library): a transaction that commits or rolls back the pending changes of every store used with it. */
package org.geotools.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultTransaction implements Transaction {

	private final String handle;
	private final Map<Object, State> stateLookup = new LinkedHashMap<>();

	public DefaultTransaction(String handle) {
		this.handle = handle;
	}

	@Override
	public synchronized State getState(Object key) {
		return stateLookup.get(key);
	}

	@Override
	public synchronized void putState(Object key, State state) {
		// Putting the very same state again returns quietly here, whereas GeoTools'
		// DefaultTransaction throws for a second put under any key it already holds.
		State current = stateLookup.get(key);
		if (current == state) {
			return;
		}
		if (current != null) {
			throw new IllegalArgumentException("A state is already held for " + key);
		}
		stateLookup.put(key, state);
		state.setTransaction(this);
	}

	@Override
	public void commit() throws IOException {
		IOException failure = null;
		for (State state : new ArrayList<>(stateLookup.values())) {
			try {
				state.commit();
			} catch (IOException e) {
				failure = e;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	@Override
	public void rollback() throws IOException {
		IOException failure = null;
		for (State state : new ArrayList<>(stateLookup.values())) {
			try {
				state.rollback();
			} catch (IOException e) {
				failure = e;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	@Override
	public synchronized void close() {
		for (State state : stateLookup.values()) {
			state.setTransaction(null);
		}
		stateLookup.clear();
	}

	@Override
	public String toString() {
		return handle;
	}
}
