/*
 * Split tool for the Schlag layer whose extra accept behaviours and activators come from static
 * lists that other code fills through the add methods. Pre behaviours are placed in front of the
 * inherited ones and post behaviours after them, and every instance reads the same lists.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.split.SplitTool;

public class SchlagSplitTool extends SplitTool {

	private static List<Behaviour> preInheritedAcceptBehaviours = new ArrayList<>();

	private static List<Behaviour> postInheritedAcceptBehaviours = new ArrayList<>();

	private static List<Activator> additionalActivators = new ArrayList<>();

	public static void addPreInheritedAcceptBehaviour(Behaviour acceptBehaviour) {
		preInheritedAcceptBehaviours.add(acceptBehaviour);
	}

	public static void addPostInheritedAcceptBehaviour(Behaviour acceptBehaviour) {
		postInheritedAcceptBehaviours.add(acceptBehaviour);
	}

	public static void addActivator(Activator activator) {
		additionalActivators.add(activator);
	}

	@Override
	public void setActive(boolean active) {
		// Activation switches the active layer to Schlag before the base tool activates.
		if (active)
			ActiveMapLayer.getInstance().activateSchlagLayer();
		super.setActive(active);
	}

	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		// For example, with pre behaviour A, post behaviour B and inherited X and Y, the list
		// becomes A, X, Y, B.
		acceptBehaviours.addAll(preInheritedAcceptBehaviours);
		super.initAcceptBehaviours(acceptBehaviours);
		acceptBehaviours.addAll(postInheritedAcceptBehaviours);
	}

	@Override
	protected void initActivators(Set<Activator> activators) {
		// These are added before the inherited activators, though the position only matters if the
		// set keeps insertion order.
		activators.addAll(additionalActivators);
		super.initActivators(activators);
	}
}
