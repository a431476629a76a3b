/* Stand-in for the uDig platform (not the real library): the activators every edit tool needs: reset state on activation and draw the blackboard. */
package org.locationtech.udig.tools.edit;

import java.util.LinkedHashSet;
import java.util.Set;

import org.locationtech.udig.tools.edit.activator.DrawGeomsActivator;
import org.locationtech.udig.tools.edit.activator.ResetAllStateActivator;

public class DefaultEditToolBehaviour {

	public static Set<Activator> createDefaultEditActivators(DrawGeomsActivator.DrawType type) {
		Set<Activator> activators = new LinkedHashSet<>();
		activators.add(new ResetAllStateActivator());
		activators.add(new DrawGeomsActivator(type));
		return activators;
	}
}
