/* Stand-in for the uDig platform (not the real library): a geometry being edited on an EditBlackboard: a shell and holes, the id of its feature and whether it changed. */
package org.locationtech.udig.tools.edit.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class EditGeom implements Iterable<PrimitiveShape> {

	private final EditBlackboard blackboard;
	private final PrimitiveShape shell;
	final List<PrimitiveShape> holes = new ArrayList<>();
	private final AtomicReference<String> featureID;
	private final ShapeType shapeType;
	private boolean changed;

	EditGeom(EditBlackboard blackboard, String featureId, ShapeType shapeType) {
		this.blackboard = blackboard;
		this.featureID = new AtomicReference<>(featureId);
		this.shapeType = shapeType == null ? ShapeType.UNKNOWN : shapeType;
		this.shell = new PrimitiveShape(this);
	}

	public EditBlackboard getEditBlackboard() {
		return blackboard;
	}

	public PrimitiveShape getShell() {
		return shell;
	}

	public List<PrimitiveShape> getHoles() {
		synchronized (blackboard) {
			return Collections.unmodifiableList(new ArrayList<>(holes));
		}
	}

	/** adds a new, empty hole and returns it */
	public PrimitiveShape newHole() {
		PrimitiveShape hole = new PrimitiveShape(this);
		synchronized (blackboard) {
			holes.add(hole);
		}
		return hole;
	}

	public void removeHole(PrimitiveShape hole) {
		synchronized (blackboard) {
			holes.remove(hole);
		}
	}

	public AtomicReference<String> getFeatureIDRef() {
		return featureID;
	}

	public ShapeType getShapeType() {
		return shapeType;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/** the shell followed by the holes */
	@Override
	public Iterator<PrimitiveShape> iterator() {
		synchronized (blackboard) {
			List<PrimitiveShape> shapes = new ArrayList<>();
			shapes.add(shell);
			shapes.addAll(holes);
			return shapes.iterator();
		}
	}

	@Override
	public String toString() {
		return "EditGeom[" + featureID.get() + ", " + shapeType + ", " + shell + ", holes=" + holes.size() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}
}
