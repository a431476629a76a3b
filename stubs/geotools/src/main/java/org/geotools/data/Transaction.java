/* Stand-in for GeoTools (not the real library): a unit of work over feature stores; stores keep their pending changes as State objects under the transaction. */
package org.geotools.data;

import java.io.Closeable;
import java.io.IOException;

/**
 * Unlike GeoTools' Transaction, this interface has no removeState, no properties and no
 * addAuthorization.
 */
public interface Transaction extends Closeable {

	/** Changes are written at once; commit does nothing and rollback is refused. */
	Transaction AUTO_COMMIT = new AutoCommitTransaction();

	/** The pending changes of one store within a transaction. */
	interface State {

		void setTransaction(Transaction transaction);

		void commit() throws IOException;

		void rollback() throws IOException;
	}

	State getState(Object key);

	void putState(Object key, State state);

	void commit() throws IOException;

	void rollback() throws IOException;

	void close();
}
