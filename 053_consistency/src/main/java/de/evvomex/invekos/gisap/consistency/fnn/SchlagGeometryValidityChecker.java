/*
 * Reports a Schlag whose geometry PolygonCheck.isValidPolygon rejects. The message says the
 * geometry is invalid or is a multipolygon with more than one geometry.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public class SchlagGeometryValidityChecker extends AbstractSchlagChecker<ISchlag> {

	private final PolygonCheck polygonChecker;

	@Inject
	public SchlagGeometryValidityChecker(PolygonCheck polygonChecker) {
		super();
		this.polygonChecker = polygonChecker;
	}

	@Override
	protected void executeCheck(ISchlag schlag) {
		// The validity rule, and how a missing geometry is treated, are left entirely to
		// PolygonCheck.
		if (!polygonChecker.isValidPolygon(schlag.getGeometry())) {
			addCheckResult(
					(DomainObject) schlag,
					"Schlag " + schlag.getSchlagNummer() + ": Geometrie ungültig oder Multipolygon mit mehr als einer Geometrie");
		}
	}
}
