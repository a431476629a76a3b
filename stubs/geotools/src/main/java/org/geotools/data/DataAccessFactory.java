/* Stand-in for GeoTools (not the real library): describes the connection parameters of a data store factory. */
package org.geotools.data;

public interface DataAccessFactory {

	/** One connection parameter: its key in the parameter map. */
	class Param {
		/**
		 * Holds only the key; GeoTools' Param also holds a type and a required flag.
		 */
		public final String key;

		public Param(String key) {
			this.key = key;
		}

		@Override
		public String toString() {
			return key;
		}
	}
}
