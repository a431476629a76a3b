/*
 * Builds a check command when a previously submitted area (a domain object with a positive ID) has
 * been reshaped, so that the command can compare the new outline against the stored feature
 * source. Validity combines the inherited domain-object check with the ID and predicate test.
 * getCommand turns the current shell into a polygon and passes it to the factory together with the
 * object's ID and the feature source.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import java.util.function.Predicate;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class CheckForbiddenGeometryExpansionBehaviour extends AbstractCheckDomainObjectBehaviour {

	private final EditToolFactory mapCommandFactory;
	private final SimpleFeatureSource originalFeatureStore;
	private final Predicate<IFeatureBasedDomainObject> isDomainObjectToCheck;

	/**
	 * Uses a predicate that accepts every domain object, so only the inherited check and the ID
	 * test remain.
	 */
	public CheckForbiddenGeometryExpansionBehaviour(
			final FeatureBasedDomainObjectContainer<?> flaechen,
			final EditToolFactory mapCommandFactory,
			final SimpleFeatureSource originalFeatureStore) {
		this(flaechen, mapCommandFactory, originalFeatureStore, domainObject -> true);
	}

	public CheckForbiddenGeometryExpansionBehaviour(
			final FeatureBasedDomainObjectContainer<?> flaechen,
			final EditToolFactory mapCommandFactory,
			final SimpleFeatureSource originalFeatureStore,
			final Predicate<IFeatureBasedDomainObject> isDomainObjectToCheck) {
		super(flaechen);
		this.mapCommandFactory = mapCommandFactory;
		this.originalFeatureStore = originalFeatureStore;
		this.isDomainObjectToCheck = isDomainObjectToCheck;
	}

	/**
	 * Both conditions must hold. If the inherited check succeeds but the object is new, for
	 * example with ID 0, the result is false.
	 */
	@Override
	public boolean isValid(final EditToolHandler handler) {

		final boolean valid = super.isValid(handler);
		if (valid && isVorgetrageneFlaeche()) {
			return true;
		}

		return false;
	}

	/**
	 * ID > 0 separates stored objects from unsaved ones. IDs of 0 or below never pass, whatever
	 * the predicate says.
	 */
	private boolean isVorgetrageneFlaeche() {

		if (currentDomainObject != null
				&& currentDomainObject.getID() > 0L
                && isDomainObjectToCheck.test(currentDomainObject)) {
			return true;
		}

		return false;
	}

	@Override
	public UndoableMapCommand getCommand(final EditToolHandler handler) {

		// isValid is evaluated again here, which also re-runs the inherited check. If it fails,
		// null is returned, meaning no command is issued.
		if (isValid(handler)) {

			logger.info("Prüfe, ob vorgetragene Fläche nicht unerlaubt vergrößert wurde. "
					+ currentDomainObject);

			// Only the shell, the outer ring, of the current EditGeom is turned into the polygon,
			// so any holes are not part of the geometry that is checked.
			final Geometry newGeometry = GeometryCreator
					.getInstance().createGeometryOutOfPrimitiveShapeAsPolygon(
							handler.getCurrentGeom().getShell());

			return mapCommandFactory.createCheckForbiddenGeometryExpansionCommand(handler,
					newGeometry, currentDomainObject.getID(),
					originalFeatureStore);
		}

		return null;
	}

}
