/* Stand-in for GeoTools (not the real library): the transaction in which every change is written at once. */
package org.geotools.data;

import java.io.IOException;

class AutoCommitTransaction implements Transaction {

	@Override
	public State getState(Object key) {
		return null;
	}

	@Override
	public void putState(Object key, State state) {
		throw new UnsupportedOperationException("AUTO_COMMIT holds no state");
	}

	@Override
	public void commit() {
		// every change is already written
	}

	@Override
	public void rollback() throws IOException {
		throw new IOException("AUTO_COMMIT cannot roll back");
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return "AUTO_COMMIT";
	}
}
