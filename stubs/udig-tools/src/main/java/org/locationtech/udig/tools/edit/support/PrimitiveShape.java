/* Stand-in for the uDig platform (not the real library): one ring or line of an EditGeom: points in screen pixels, each with its map coordinate. */
package org.locationtech.udig.tools.edit.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public class PrimitiveShape {

	private final EditGeom editGeom;
	final List<Point> points = new ArrayList<>();
	final List<Coordinate> coords = new ArrayList<>();

	PrimitiveShape(EditGeom editGeom) {
		this.editGeom = editGeom;
	}

	public EditGeom getEditGeom() {
		return editGeom;
	}

	public EditBlackboard getEditBlackboard() {
		return editGeom.getEditBlackboard();
	}

	public int getNumPoints() {
		synchronized (editGeom.getEditBlackboard()) {
			return points.size();
		}
	}

	public Point getPoint(int index) {
		synchronized (editGeom.getEditBlackboard()) {
			return points.get(index);
		}
	}

	public List<Point> getPoints() {
		synchronized (editGeom.getEditBlackboard()) {
			return Collections.unmodifiableList(new ArrayList<>(points));
		}
	}

	public int getNumCoords() {
		synchronized (editGeom.getEditBlackboard()) {
			return coords.size();
		}
	}

	public Coordinate getCoord(int index) {
		synchronized (editGeom.getEditBlackboard()) {
			return coords.get(index);
		}
	}

	public Coordinate[] coordArray() {
		synchronized (editGeom.getEditBlackboard()) {
			Coordinate[] result = new Coordinate[coords.size()];
			for (int i = 0; i < result.length; i++)
				result[i] = new Coordinate(coords.get(i));
			return result;
		}
	}

	public Iterator<Coordinate> coordIterator() {
		synchronized (editGeom.getEditBlackboard()) {
			return Collections.unmodifiableList(new ArrayList<>(coords)).iterator();
		}
	}

	@Override
	public String toString() {
		return "PrimitiveShape" + points; //$NON-NLS-1$
	}
}
