/*
 * Maps view IDs to group IDs and group IDs to initializers, so several views can share one
 * initializer. If view "A" is connected to group "g" and an initializer is registered for "g",
 * executeInitializerOfView("A") runs it.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.init.Initializer;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class TabellenViewPartInitializers {

	@Inject
	private static TabellenViewPartInitializers instance;
	
	private final Map<String, Initializer> viewInitializers = new HashMap<>();
	private final Map<String, String>  uniqueViewID2GroupIDMap = new HashMap<>();
	public static TabellenViewPartInitializers getInstance() {
		return instance;
	}
	
	public void registerInitializerForGroupID(String groupID, Initializer initializer) {
		// A second registration for the same group replaces the first.
		viewInitializers.put(groupID, initializer);
	}
	
	public void connectViewIDToGroupID(String uniqueViewID, String groupID) {
		uniqueViewID2GroupIDMap.put(uniqueViewID, groupID);
	}

	public void executeInitializerOfView(String uniqueViewID) throws Exception {
		// An unknown view ID, or a group without an initializer, yields null, and nothing runs.
		Initializer initializerForViewID = viewInitializers.get(uniqueViewID2GroupIDMap.get(uniqueViewID));
		if(initializerForViewID != null) {
			initializerForViewID.initialize();
		}
	}
	
}
