/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): transforms coordinates between CRSs. */
package org.opengis.referencing.operation;

/**
 * GeoAPI's MathTransform also has inverse() and dimension getters, which are absent here.
 */
public interface MathTransform {

	boolean isIdentity();

	void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException;
}
