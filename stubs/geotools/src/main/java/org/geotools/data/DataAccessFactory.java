/* Stand-in for GeoTools (not the real library): describes the connection parameters of a data store factory. */
package org.geotools.data;

public interface DataAccessFactory {

	/** One connection parameter: its key in the parameter map. */
	class Param {
		public final String key;
		public final Class<?> type;
		public final String description;

		public Param(String key, Class<?> type, String description) {
			this.key = key;
			this.type = type;
			this.description = description;
		}

		@Override
		public String toString() {
			return key;
		}
	}
}
