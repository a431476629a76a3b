/* Stand-in for GeoTools (not the real library): the identity transform. */
package org.geotools.referencing.operation.transform;

import org.opengis.referencing.operation.MathTransform;

public class IdentityTransform implements MathTransform {

	private final int dimension;

	private IdentityTransform(int dimension) {
		this.dimension = dimension;
	}

	public static MathTransform create(int dimension) {
		// A new instance is made per call, whereas GeoTools keeps one shared instance per
		// dimension.
		return new IdentityTransform(dimension);
	}

	@Override
	public boolean isIdentity() {
		return true;
	}

	@Override
	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) {
		System.arraycopy(srcPts, srcOff, dstPts, dstOff, numPts * dimension);
	}
}
