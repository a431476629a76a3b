/*
 * Implements a JTS coordinate sequence factory that always builds packed sequences of plain x,y
 * coordinates, whatever dimension or measure count the caller asks for. Each of the five create
 * overloads logs a trace message and then calls the superclass's getType(). If the type is DOUBLE
 * it builds a PackedCoordinateSequence.Double, otherwise a Float, always with dimension 2 and
 * measures 0. No constructor is declared, so the inherited no-argument constructor sets the type,
 * which defaults to DOUBLE.
 */
package de.evvomex.invekos.gisap.util.geom;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.impl.PackedCoordinateSequence;
import org.locationtech.jts.geom.impl.PackedCoordinateSequenceFactory;

/**
 * Factory for {@link CoordinateSequence}s of 2-dim coordinates
 */
public class Packed2DCoordinateSeequenceFactory extends PackedCoordinateSequenceFactory {
	
	/**
	 * The logger field is shared by all instances and is not serialized with the factory.
	 */
	private static final Logger logger = Logger.getLogger(Packed2DCoordinateSeequenceFactory.class);

	private static final long serialVersionUID = 1L;

	@Override
	public CoordinateSequence create(Coordinate[] coordinates) {
		logger.trace("create(Coordingate[]) forcing 2D");
		// Dimension 2 with zero measures keeps only x and y, so any z or m values of the input
		// coordinates are dropped.
		int dimension = 2, measures = 0;
		if (getType() == PackedCoordinateSequenceFactory.DOUBLE)
			return new PackedCoordinateSequence.Double(coordinates, dimension, measures);
		else
			return new PackedCoordinateSequence.Float(coordinates, dimension, measures);
	}

	@Override
	public CoordinateSequence create(CoordinateSequence coordSeq) {
		logger.trace("create(CoordingateSequenxe) forcing 2D");
		int dimension = 2, measures = 0;
		if (getType() == PackedCoordinateSequenceFactory.DOUBLE)
			return new PackedCoordinateSequence.Double(coordSeq.toCoordinateArray(), dimension, measures);
		else
			return new PackedCoordinateSequence.Float(coordSeq.toCoordinateArray(), dimension, measures);
	}

	@Override
	public CoordinateSequence create(double[] packedCoordinates, int dimension, int measures) {
		logger.trace("create(double[]) forcing 2D");
		// The dimension and measures arguments are ignored, so the array must hold x,y pairs; for
		// example {1,2,3,4} gives two coordinates (1,2) and (3,4).
		if (getType() == PackedCoordinateSequenceFactory.DOUBLE)
			return new PackedCoordinateSequence.Double(packedCoordinates, 2, 0);
		else
			return new PackedCoordinateSequence.Float(packedCoordinates, 2, 0);
	}

	@Override
	public CoordinateSequence create(float[] packedCoordinates, int dimension, int measures) {
		logger.trace("create(float[]) forcing 2D");
		if (getType() == PackedCoordinateSequenceFactory.DOUBLE)
			return new PackedCoordinateSequence.Double(packedCoordinates, 2, 0);
		else
			return new PackedCoordinateSequence.Float(packedCoordinates, 2, 0);
	}

	@Override
	public CoordinateSequence create(int size, int dimension, int measures) {
		logger.trace("create(int, int, int) forcing 2D");
		// Allocates size x,y slots, so the packed array holds 2*size values.
		if (getType() == PackedCoordinateSequenceFactory.DOUBLE)
			return new PackedCoordinateSequence.Double(size, 2, 0);
		else
			return new PackedCoordinateSequence.Float(size, 2, 0);
	}

}
