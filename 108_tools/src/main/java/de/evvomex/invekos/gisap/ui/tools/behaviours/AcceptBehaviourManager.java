/*
 * Guice singleton that keeps registries of extra behaviours, grouped by tool kind (general,
 * polygon tool, edit tool, Schlag hole tool) and by whether they go before or after a tool's
 * inherited behaviours. Each registry is a plain list, so it keeps registration order and allows
 * duplicates. Getters return the live lists, so items added later, or changes made by the caller,
 * show up in every holder of the list. There is no synchronization. The static instance is filled
 * by static injection in AcceptBehaviourGuiceModule.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.udig.tools.edit.Behaviour;

@Singleton
public class AcceptBehaviourManager {

	@Inject
	private static AcceptBehaviourManager instance;

	/**
	 * General registries with no tool kind; the pre and post lists are filled and read
	 * independently.
	 */
	private final List<Behaviour> preInheritedBehaviours = new ArrayList<Behaviour>();
	private final List<Behaviour> postInheritedBehaviours = new ArrayList<Behaviour>();

	private final List<Behaviour> preInheritedPolygonToolBehaviours = new ArrayList<Behaviour>();
	private final List<Behaviour> postInheritedPolygonToolBehaviours = new ArrayList<Behaviour>();

	private final List<Behaviour> preInheritedEditToolBehaviours = new ArrayList<Behaviour>();
	private final List<Behaviour> postInheritedEditToolBehaviours = new ArrayList<Behaviour>();
	
	/**
	 * The Schlag hole tool has only a pre-inherited list and no post counterpart.
	 */
	private final List<Behaviour> preInheritedSchlagHoleToolBehaviours = new ArrayList<Behaviour>();
	
	public static AcceptBehaviourManager getInstance() {
		return instance;
	}

	
	public void addPreInheritedBehaviour(Behaviour behaviour) {
		preInheritedBehaviours.add(behaviour);
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<Behaviour> getPreInheritedBehaviours() {
		return preInheritedBehaviours;
	}

	public void addPostInheritedBehaviour(Behaviour behaviour) {
		postInheritedBehaviours.add(behaviour);
	}

	public List<Behaviour> getPostInheritedBehaviours() {
		return postInheritedBehaviours;
	}

	public void addPreInheritedPolygonToolBehaviour(Behaviour behaviour) {
		preInheritedPolygonToolBehaviours.add(behaviour);
	}

	public List<Behaviour> getPreInheritedPolygonToolBehaviours() {
		return preInheritedPolygonToolBehaviours;
	}

	public void addPostInheritedPolygonToolBehaviour(Behaviour behaviour) {
		postInheritedPolygonToolBehaviours.add(behaviour);
	}

	public List<Behaviour> getPostInheritedPolygonToolBehaviours() {
		return postInheritedPolygonToolBehaviours;
	}

	
	public void addPreInheritedEditToolBehaviour(Behaviour behaviour) {
		preInheritedEditToolBehaviours.add(behaviour);
	}

	public List<Behaviour> getPreInheritedEditToolBehaviours() {
		return preInheritedEditToolBehaviours;
	}

	public void addPostInheritedEditToolBehaviour(Behaviour behaviour) {
		postInheritedEditToolBehaviours.add(behaviour);
	}

	public List<Behaviour> getPostInheritedEditToolBehaviours() {
		return postInheritedEditToolBehaviours;
	}
	
	
	public List<Behaviour> getPreInheritedSchlagHoleToolBehaviours()
	{
		return preInheritedSchlagHoleToolBehaviours;
	}
	
	public void addPreInheritedSchlagHoleToolBehaviour(Behaviour behaviour) {
		preInheritedSchlagHoleToolBehaviours.add(behaviour);
	}
}
