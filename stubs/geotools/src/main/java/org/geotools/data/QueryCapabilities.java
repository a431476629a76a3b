/* Stand-in for GeoTools (not the real library): what a source can do with a query (in memory: everything but paging and sorting). */
package org.geotools.data;

public class QueryCapabilities {

	public boolean isOffsetSupported() {
		return false;
	}

	public boolean isReliableFIDSupported() {
		return true;
	}

	public boolean isUseProvidedFIDSupported() {
		return false;
	}
}
