/*
 * Collects category names in insertion order and runs them one after another through the shared
 * InitializationDirector; a failing category throws and stops the remaining ones.
 */
package de.evvomex.invekos.gisap.init;

import java.util.ArrayList;
import java.util.List;

public class InitializerExecutionGroup {

	private List<String> executionGroups = new ArrayList<String>();
	
	public void addExecutionGroup(String group) {
		this.executionGroups.add(group);
	}
	
	public void executeGroups() {
		for (String group : this.executionGroups) {
			InitializationDirector.getInstance().executeInitializers(group);
		}
	}
	
	public List<String> getInitializerExecutionGroups() {
		return this.executionGroups;
	}
}
