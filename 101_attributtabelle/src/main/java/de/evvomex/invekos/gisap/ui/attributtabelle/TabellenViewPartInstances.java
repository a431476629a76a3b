/*
 * Registry of attribute table view instances keyed by view ID; a later add with the same ID
 * replaces the earlier one, and unknown IDs return null.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class TabellenViewPartInstances {
	
	@Inject
	private static TabellenViewPartInstances instance;
	
	private final Map<String, TabellenViewPart> viewPartInstances = new HashMap<>();

	public static TabellenViewPartInstances getInstance() {
		return instance;
	}
	
	public void add(String viewId, TabellenViewPart viewInstance) {
		viewPartInstances.put(viewId, viewInstance);
		
	}
	
	public TabellenViewPart getViewForID(String viewId) {
		return viewPartInstances.get(viewId);
	}
	
}
