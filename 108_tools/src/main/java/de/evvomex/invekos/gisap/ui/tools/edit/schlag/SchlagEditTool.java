/*
 * Selection-based edit tool for the Schlag layer. Activating it switches the active layer to
 * Schlag, and its inherited accept behaviours are wrapped with shared ones from
 * AcceptBehaviourManager. It also adds an activator that clears the blackboard, and the most
 * recently constructed instance is exposed through a static accessor.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.edit.ClearBlackboardOfSchlagEditTool;
import de.evvomex.invekos.gisap.ui.tools.edit.SelectionTool;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;

public class SchlagEditTool extends SelectionTool {

	private final static Logger logger = Logger.getLogger(SchlagEditTool.class);

	/**
	 * Each constructor call overwrites this field, and it is null until the first instance exists.
	 */
	private static SchlagEditTool instance;

	public static String ID = "de.evvomex.invekos.gisap.tools.edit.SchlagEditTool";

	public static SchlagEditTool getInstance() {
		return instance;
	}

	public SchlagEditTool() {
		instance = this;
	}

	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		// The resulting list order is general pre behaviours, edit-tool pre behaviours, inherited
		// ones, general post behaviours, then edit-tool post behaviours.
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPreInheritedBehaviours());
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPreInheritedEditToolBehaviours());
		super.initAcceptBehaviours(acceptBehaviours);
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPostInheritedBehaviours());
		acceptBehaviours.addAll(AcceptBehaviourManager.getInstance().getPostInheritedEditToolBehaviours());
	}

	@Override
	public void setActive(boolean active) {
		if (active)
			ActiveMapLayer.getInstance().activateSchlagLayer();
		super.setActive(active);
	}

	@Override
	protected void initActivators(Set<Activator> activators) {
		super.initActivators(activators);
		// This activator is added after the inherited activators are in place.
		activators.add(new ClearBlackboardOfSchlagEditTool());
	}

}
