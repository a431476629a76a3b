/* Stand-in for the uDig platform (not the real library): holds the EditGeoms of one layer while they are edited; keeps each vertex in map coordinates and in screen pixels (via the viewport's world-to-screen transform). */
package org.locationtech.udig.tools.edit.support;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;

public class EditBlackboard {

	private final List<EditGeom> geoms = new ArrayList<>();
	private final Set<Point> selection = new LinkedHashSet<>();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
	private AffineTransform toScreen = new AffineTransform();
	private int batching;
	private boolean changedWhileBatching;

	public EditBlackboard() {
	}

	// ---- transform between map coordinates and screen pixels

	/** sets the world-to-screen transform and moves every point to where its coordinate now lies on screen */
	public void setToScreenTransform(AffineTransform transform) {
		synchronized (this) {
			if (transform == null || transform.equals(toScreen))
				return;
			toScreen = new AffineTransform(transform);
			for (EditGeom geom : geoms) {
				for (PrimitiveShape shape : geom) {
					for (int i = 0; i < shape.coords.size(); i++)
						shape.points.set(i, toPoint(shape.coords.get(i)));
				}
			}
			selection.clear();
		}
		fireChanged();
	}

	public synchronized Point toPoint(Coordinate coord) {
		Point2D p = toScreen.transform(new Point2D.Double(coord.x, coord.y), null);
		return Point.valueOf((int) Math.round(p.getX()), (int) Math.round(p.getY()));
	}

	public synchronized Coordinate toCoord(Point point) {
		try {
			Point2D p = toScreen.inverseTransform(new Point2D.Double(point.getX(), point.getY()), null);
			return new Coordinate(p.getX(), p.getY());
		} catch (NoninvertibleTransformException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- geometries

	public synchronized List<EditGeom> getGeoms() {
		return new ArrayList<>(geoms);
	}

	/** adds an empty geometry; a null feature id marks the feature as still to be created */
	public EditGeom newGeom(String featureId, ShapeType shapeType) {
		EditGeom geom;
		synchronized (this) {
			geom = new EditGeom(this, featureId, shapeType);
			geoms.add(geom);
		}
		fireChanged();
		return geom;
	}

	/** replaces the content of the blackboard by the given geometry */
	public Map<Geometry, EditGeom> setGeometries(Geometry geometry, String featureId) {
		startBatchingEvents();
		try {
			clear();
			return addGeometry(geometry, featureId);
		} finally {
			fireBatchedEvents();
		}
	}

	/**
	 * Adds the geometry; a multi geometry gives one EditGeom per part. The map has the added geometry (or each part) as key.
	 */
	public Map<Geometry, EditGeom> addGeometry(Geometry geometry, String featureId) {
		Map<Geometry, EditGeom> result = new LinkedHashMap<>();
		if (geometry == null || geometry.isEmpty())
			return result;
		startBatchingEvents();
		try {
			if (geometry.getNumGeometries() > 1 || !geometry.getGeometryType().equals(geometry.getGeometryN(0).getGeometryType())) {
				for (int i = 0; i < geometry.getNumGeometries(); i++) {
					Geometry part = geometry.getGeometryN(i);
					result.put(part, addPart(part, featureId));
				}
			} else {
				result.put(geometry, addPart(geometry, featureId));
			}
		} finally {
			fireBatchedEvents();
		}
		return result;
	}

	private EditGeom addPart(Geometry part, String featureId) {
		if (part instanceof Polygon) {
			Polygon polygon = (Polygon) part;
			EditGeom geom = newGeom(featureId, ShapeType.POLYGON);
			fill(geom.getShell(), polygon.getExteriorRing().getCoordinates());
			for (int i = 0; i < polygon.getNumInteriorRing(); i++)
				fill(geom.newHole(), polygon.getInteriorRingN(i).getCoordinates());
			return geom;
		}
		EditGeom geom = newGeom(featureId, part instanceof LineString ? ShapeType.LINE
				: part instanceof org.locationtech.jts.geom.Point ? ShapeType.POINT : ShapeType.UNKNOWN);
		fill(geom.getShell(), part.getCoordinates());
		return geom;
	}

	private synchronized void fill(PrimitiveShape shape, Coordinate[] coordinates) {
		for (Coordinate c : coordinates) {
			shape.coords.add(new Coordinate(c));
			shape.points.add(toPoint(c));
		}
	}

	public synchronized boolean contains(String featureId) {
		for (EditGeom geom : geoms) {
			if (featureId != null && featureId.equals(geom.getFeatureIDRef().get()))
				return true;
		}
		return false;
	}

	/** true when the blackboard has no geometry with a vertex */
	public synchronized boolean isEmpty() {
		for (EditGeom geom : geoms) {
			for (PrimitiveShape shape : geom) {
				if (shape.getNumPoints() > 0)
					return false;
			}
		}
		return true;
	}

	/** puts a geometry that was removed from this blackboard back */
	public void restore(EditGeom geom) {
		if (geom.getEditBlackboard() != this)
			throw new IllegalArgumentException("geometry of another blackboard"); //$NON-NLS-1$
		synchronized (this) {
			if (!geoms.contains(geom))
				geoms.add(geom);
		}
		fireChanged();
	}

	public void removeGeometries(Collection<EditGeom> toRemove) {
		synchronized (this) {
			geoms.removeAll(toRemove);
		}
		fireChanged();
	}

	public void clear() {
		synchronized (this) {
			geoms.clear();
			selection.clear();
		}
		fireChanged();
	}

	// ---- vertices

	public void addCoordinate(Coordinate coord, PrimitiveShape shape) {
		insertCoordinate(coord, shape.getNumCoords(), shape);
	}

	public void insertCoordinate(Coordinate coord, int index, PrimitiveShape shape) {
		synchronized (this) {
			shape.coords.add(index, new Coordinate(coord));
			shape.points.add(index, toPoint(coord));
			shape.getEditGeom().setChanged(true);
		}
		fireChanged();
	}

	/** removes, from every shape, the vertices at the given pixel and returns their coordinates */
	public List<Coordinate> removeCoordsAtPoint(int x, int y) {
		Point point = Point.valueOf(x, y);
		List<Coordinate> removed = new ArrayList<>();
		synchronized (this) {
			for (EditGeom geom : geoms) {
				for (PrimitiveShape shape : geom) {
					for (int i = shape.points.size() - 1; i >= 0; i--) {
						if (shape.points.get(i).equals(point)) {
							shape.points.remove(i);
							removed.add(0, shape.coords.remove(i));
							geom.setChanged(true);
						}
					}
				}
			}
			selection.remove(point);
		}
		fireChanged();
		return removed;
	}

	public Coordinate removeCoordinate(int index, PrimitiveShape shape) {
		Coordinate removed;
		synchronized (this) {
			shape.points.remove(index);
			removed = shape.coords.remove(index);
			shape.getEditGeom().setChanged(true);
		}
		fireChanged();
		return removed;
	}

	/** moves every vertex at the pixel 'from' (in all geometries) to the map coordinate 'to' */
	public void moveCoords(Point from, Coordinate to) {
		synchronized (this) {
			Point target = toPoint(to);
			for (EditGeom geom : geoms) {
				for (PrimitiveShape shape : geom) {
					for (int i = 0; i < shape.points.size(); i++) {
						if (shape.points.get(i).equals(from)) {
							shape.points.set(i, target);
							shape.coords.set(i, new Coordinate(to));
							geom.setChanged(true);
						}
					}
				}
			}
			if (selection.remove(from))
				selection.add(target);
		}
		fireChanged();
	}

	/** the vertex nearest to the location within radius pixels, or null */
	public synchronized Point overVertex(Point location, int radius) {
		Point best = null;
		double bestDistance = Double.MAX_VALUE;
		for (EditGeom geom : geoms) {
			for (PrimitiveShape shape : geom) {
				for (Point p : shape.points) {
					double d = Math.hypot(p.getX() - location.getX(), p.getY() - location.getY());
					if (d <= radius && d < bestDistance) {
						best = p;
						bestDistance = d;
					}
				}
			}
		}
		return best;
	}

	// ---- selection of vertices

	public synchronized Set<Point> getSelection() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(selection));
	}

	public void selectionAdd(Point point) {
		synchronized (this) {
			selection.add(point);
		}
		fireChanged();
	}

	public void selectionClear() {
		synchronized (this) {
			selection.clear();
		}
		fireChanged();
	}

	// ---- change notification

	public void addListener(Runnable listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/** from now on changes are reported once, at the matching fireBatchedEvents */
	public synchronized void startBatchingEvents() {
		batching++;
	}

	public void fireBatchedEvents() {
		boolean fire;
		synchronized (this) {
			if (batching > 0)
				batching--;
			fire = batching == 0 && changedWhileBatching;
			if (fire)
				changedWhileBatching = false;
		}
		if (fire)
			notifyListeners();
	}

	private void fireChanged() {
		synchronized (this) {
			if (batching > 0) {
				changedWhileBatching = true;
				return;
			}
		}
		notifyListeners();
	}

	private void notifyListeners() {
		for (Runnable listener : listeners)
			listener.run();
	}

	@Override
	public synchronized String toString() {
		return "EditBlackboard" + geoms; //$NON-NLS-1$
	}
}
