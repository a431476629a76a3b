/* Stand-in for GeoTools (not the real library): a CRS known by its EPSG code, with its WKT and axis order (the table lives in CRS). */
package org.geotools.referencing.crs;

import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class EpsgCRS implements CoordinateReferenceSystem, CoordinateSystem {

	private final Integer code;
	private final String name;
	private final String wkt;
	private final boolean geographic;
	private final AxisDirection[] axes;
	/** Transverse Mercator parameters (central meridian, scale, false easting, false northing, a, 1/f); null if not TM. */
	private final double[] transverseMercator;

	public EpsgCRS(Integer code, String name, String wkt, boolean geographic, AxisDirection[] axes,
			double[] transverseMercator) {
		this.code = code;
		this.name = name;
		this.wkt = wkt;
		this.geographic = geographic;
		this.axes = axes;
		this.transverseMercator = transverseMercator;
	}

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isGeographic() {
		return geographic;
	}

	public double[] getTransverseMercator() {
		return transverseMercator;
	}

	@Override
	public CoordinateSystem getCoordinateSystem() {
		return this;
	}

	@Override
	public CoordinateSystemAxis getAxis(int dimension) {
		final AxisDirection direction = axes[dimension];
		return new CoordinateSystemAxis() {
			@Override
			public AxisDirection getDirection() {
				return direction;
			}
		};
	}

	@Override
	public String toWKT() {
		return wkt;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EpsgCRS)) {
			return false;
		}
		EpsgCRS other = (EpsgCRS) obj;
		// Only the code and first axis are compared, or the WKT text when there is no code,
		// whereas GeoTools compares the full definitions.
		return code != null ? code.equals(other.code) && axes[0] == other.axes[0] : wkt.equals(other.wkt);
	}

	@Override
	public int hashCode() {
		return code != null ? code.hashCode() : wkt.hashCode();
	}

	@Override
	public String toString() {
		return wkt;
	}
}
