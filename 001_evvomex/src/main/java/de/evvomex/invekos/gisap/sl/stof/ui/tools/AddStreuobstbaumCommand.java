/*
 * Undoable map command that adds one tree feature to the given layer. run() builds a square around
 * the clicked coordinate in the layer's schema and delegates the insert to an AddFeatureCommand.
 * That command is kept in a field so rollback() can undo the insert, which means rollback relies
 * on run() having executed first.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.tools;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.udig.core.internal.FeatureUtils;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.commands.edit.AddFeatureCommand;
import org.opengis.feature.simple.SimpleFeature;

public class AddStreuobstbaumCommand extends AbstractCommand implements UndoableMapCommand
{
	private final Coordinate center;
	private final Layer stobLayer;

	/**
	 * Set by run() and used by rollback(). It is null until run() has executed.
	 */
	private AddFeatureCommand addFeatureCommand;

	public AddStreuobstbaumCommand(final Coordinate center, final Layer stobLayer)
	{
		this.center = center;
		this.stobLayer = stobLayer;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws Exception
	{
		SimpleFeature newFeature = FeatureUtils.createFeature(	null,
																null,
																stobLayer.getSchema(),
																createStreuobstbaumCoordinates(),
																MultiPolygon.class);

		addFeatureCommand = new AddFeatureCommand(newFeature, stobLayer);

		addFeatureCommand.run(monitor);
	}

	/**
	 * Returns four corners in clockwise order, starting at the top left, with side length 2 ×
	 * offset = 5 map units. For example, center (100, 200) gives (97.5, 202.5), (102.5, 202.5),
	 * (102.5, 197.5) and (97.5, 197.5).
	 */
	private Coordinate[] createStreuobstbaumCoordinates()
	{
		Coordinate[] quadrateCoordinates = new Coordinate[4];
		final double offset = 2.5;

		quadrateCoordinates[0] = new Coordinate(center.x - offset, center.y + offset);
		quadrateCoordinates[1] = new Coordinate(center.x + offset, center.y + offset);
		quadrateCoordinates[2] = new Coordinate(center.x + offset, center.y - offset);
		quadrateCoordinates[3] = new Coordinate(center.x - offset, center.y - offset);

		return quadrateCoordinates;
	}

	@Override
	public String getName()
	{
		// Yields "AddStreuobstbaumCommand" because the name is taken from the class.
		return getClass().getSimpleName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception
	{
		addFeatureCommand.rollback(monitor);
	}

}
