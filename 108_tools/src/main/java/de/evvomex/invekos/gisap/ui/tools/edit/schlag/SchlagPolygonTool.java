/*
 * Polygon drawing tool for the Schlag layer whose activation makes Schlag the active layer. Its
 * accept behaviours are the inherited ones, with shared general and polygon-specific ones placed
 * before and after them. Extra activators can be registered through a static list that every
 * instance reads.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.edit.PolygonTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;

public class SchlagPolygonTool extends PolygonTool {

	private static List<Activator> additionalActivators = new ArrayList<>();

	public static void addActivator(Activator activator) {
		additionalActivators.add(activator);
	}

	@Override
	protected void initActivators(Set<Activator> activators) {
		super.initActivators(activators);
		// Because activators go into a set, an activator object registered twice ends up only
		// once.
		activators.addAll(additionalActivators);
	}

	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		// The list order is general pre behaviours, polygon pre behaviours, inherited ones,
		// general post behaviours, then polygon post behaviours.
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPreInheritedBehaviours());
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPreInheritedPolygonToolBehaviours());
		super.initAcceptBehaviours(acceptBehaviours);
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPostInheritedBehaviours());
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPostInheritedPolygonToolBehaviours());
	}

	@Override
	public void setActive(boolean active) {
		if (active)
			ActiveMapLayer.getInstance().activateSchlagLayer();
		super.setActive(active);
	}
}
