/* Stand-in for the uDig platform (not the real library): the viewport of a map: CRS, world bounds fitted to the display, world/pixel conversion, zoom, and a history for back/forward. */
package org.locationtech.udig.project.internal.render;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.render.IViewportModel;
import org.locationtech.udig.project.render.IViewportModelListener;
import org.locationtech.udig.project.render.ViewportModelEvent;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ViewportModel implements IViewportModel {

	/** Metres per pixel at 90 dpi, used for the scale denominator. */
	private static final double METRES_PER_PIXEL = 0.0254 / 90;

	private final Map map;
	private volatile CoordinateReferenceSystem crs;
	private volatile ReferencedEnvelope bounds;
	/** The box last asked for (before fitting it to the display), fitted again when the display size changes. */
	private volatile Envelope requested;
	private volatile Dimension displaySize = new Dimension(800, 600);
	private final List<IViewportModelListener> listeners = new CopyOnWriteArrayList<>();
	private final Deque<ReferencedEnvelope> back = new ArrayDeque<>();
	private final Deque<ReferencedEnvelope> forward = new ArrayDeque<>();

	public ViewportModel(Map map) {
		this.map = map;
	}

	@Override
	public Map getMap() {
		return map;
	}

	@Override
	public double getHeight() {
		return getBounds().getHeight();
	}

	@Override
	public double getWidth() {
		return getBounds().getWidth();
	}

	@Override
	public double getAspectRatio() {
		return getWidth() / getHeight();
	}

	/** Common map scales. */
	@Override
	public SortedSet<Double> getDefaultPreferredScaleDenominators() {
		SortedSet<Double> scales = new TreeSet<>();
		for (double s : new double[] { 500, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000, 500000 }) {
			scales.add(s);
		}
		return scales;
	}

	@Override
	public SortedSet<Double> getPreferredScaleDenominators() {
		// Always the default set; uDig returns the preferred scales set on the model and uses the
		// defaults only when none are set.
		return getDefaultPreferredScaleDenominators();
	}

	@Override
	public boolean isBoundsChanging() {
		// Always false here; in uDig this is true while the bounds are being changed, as during a
		// pan or zoom drag.
		return false;
	}

	@Override
	public CoordinateReferenceSystem getCRS() {
		return crs;
	}

	public void setCRS(CoordinateReferenceSystem newCRS) {
		CoordinateReferenceSystem old = crs;
		crs = newCRS;
		if (bounds != null) {
			bounds = new ReferencedEnvelope(bounds, newCRS);
		}
		fire(ViewportModelEvent.EventType.CRS, newCRS, old);
	}

	@Override
	public ReferencedEnvelope getBounds() {
		ReferencedEnvelope b = bounds;
		if (b == null) {
			ReferencedEnvelope mapBounds = map.getBounds(null);
			b = mapBounds == null ? new ReferencedEnvelope(0, 1000, 0, 1000, crs) : fit(mapBounds);
			bounds = b;
		}
		return new ReferencedEnvelope(b);
	}

	public void setBounds(Envelope newBounds) {
		if (newBounds == null || newBounds.isNull()) {
			return;
		}
		ReferencedEnvelope old = bounds;
		if (old != null) {
			back.push(old);
			forward.clear();
		}
		setBoundsInternal(newBounds);
	}

	private void setBoundsInternal(Envelope newBounds) {
		ReferencedEnvelope old = bounds;
		requested = new Envelope(newBounds);
		bounds = fit(newBounds);
		fire(ViewportModelEvent.EventType.BOUNDS, new ReferencedEnvelope(bounds), old);
		map.getRenderManagerInternal().refresh(null, null);
	}

	/** Widens the box so it has the aspect ratio of the display. */
	private ReferencedEnvelope fit(Envelope e) {
		double w = Math.max(e.getWidth(), 1e-9);
		double h = Math.max(e.getHeight(), 1e-9);
		double dw = Math.max(displaySize.width, 1);
		double dh = Math.max(displaySize.height, 1);
		double cx = e.centre().x;
		double cy = e.centre().y;
		if (w / h > dw / dh) {
			h = w * dh / dw;
		} else {
			w = h * dw / dh;
		}
		return new ReferencedEnvelope(cx - w / 2, cx + w / 2, cy - h / 2, cy + h / 2, crs);
	}

	public Dimension getDisplaySize() {
		return displaySize;
	}

	/** Called by the display when its size changes; shows the box last asked for (else keeps the centre and the scale). */
	public void setDisplaySize(int width, int height) {
		if (width <= 0 || height <= 0 || (width == displaySize.width && height == displaySize.height)) {
			return;
		}
		ReferencedEnvelope b = bounds;
		Coordinate pixel = b == null ? null : getPixelSize();
		displaySize = new Dimension(width, height);
		if (requested != null) {
			bounds = fit(requested);
		} else if (b != null) {
			Coordinate c = b.centre();
			double w = pixel.x * width;
			double h = pixel.y * height;
			bounds = new ReferencedEnvelope(c.x - w / 2, c.x + w / 2, c.y - h / 2, c.y + h / 2, crs);
		}
	}

	@Override
	public Coordinate getCenter() {
		return getBounds().centre();
	}

	@Override
	public Coordinate getPixelSize() {
		ReferencedEnvelope b = getBounds();
		return new Coordinate(b.getWidth() / displaySize.width, b.getHeight() / displaySize.height);
	}

	@Override
	public double getScaleDenominator() {
		return getPixelSize().x / METRES_PER_PIXEL;
	}

	@Override
	public AffineTransform worldToScreenTransform() {
		return worldToScreenTransform(getBounds(), displaySize);
	}

	/** The transform that maps the extent onto an image of the given size (y downwards). */
	@Override
	public AffineTransform worldToScreenTransform(Envelope b, Dimension destination) {
		double sx = destination.width / b.getWidth();
		double sy = destination.height / b.getHeight();
		AffineTransform t = new AffineTransform(sx, 0, 0, -sy, -b.getMinX() * sx, b.getMaxY() * sy);
		return t;
	}

	@Override
	public Point worldToPixel(Coordinate coord) {
		ReferencedEnvelope b = getBounds();
		double x = (coord.x - b.getMinX()) / b.getWidth() * displaySize.width;
		double y = (b.getMaxY() - coord.y) / b.getHeight() * displaySize.height;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	@Override
	public Coordinate pixelToWorld(int x, int y) {
		ReferencedEnvelope b = getBounds();
		return new Coordinate(b.getMinX() + (x + 0.5) * b.getWidth() / displaySize.width,
				b.getMaxY() - (y + 0.5) * b.getHeight() / displaySize.height);
	}

	public void zoom(double zoom, Coordinate fixedPoint) {
		ReferencedEnvelope b = getBounds();
		double w = b.getWidth() / zoom;
		double h = b.getHeight() / zoom;
		double fx = (fixedPoint.x - b.getMinX()) / b.getWidth();
		double fy = (fixedPoint.y - b.getMinY()) / b.getHeight();
		double minx = fixedPoint.x - fx * w;
		double miny = fixedPoint.y - fy * h;
		setBounds(new Envelope(minx, minx + w, miny, miny + h));
	}

	public void panUsingWorldCoords(double dx, double dy) {
		ReferencedEnvelope b = getBounds();
		setBounds(new Envelope(b.getMinX() + dx, b.getMaxX() + dx, b.getMinY() + dy, b.getMaxY() + dy));
	}

	public void goBack() {
		if (!back.isEmpty()) {
			forward.push(getBounds());
			setBoundsInternal(back.pop());
		}
	}

	public void goForward() {
		if (!forward.isEmpty()) {
			back.push(getBounds());
			setBoundsInternal(forward.pop());
		}
	}

	@Override
	public void addViewportModelListener(IViewportModelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeViewportModelListener(IViewportModelListener listener) {
		listeners.remove(listener);
	}

	private void fire(ViewportModelEvent.EventType type, Object newValue, Object oldValue) {
		ViewportModelEvent event = new ViewportModelEvent(this, type, newValue, oldValue);
		for (IViewportModelListener l : listeners) {
			l.changed(event);
		}
	}
}
