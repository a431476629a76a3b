package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.command.AbstractCommand;

/**
 * Simplify und Repair der Geometrien von Schlägen und Korrekturhinweisen<br>
 * Die Geometrien werden nur dann durch die bearbeiteten Geometrien gesetzt, wenn diese sich von den alten Geometrien unterscheiden.<br>
 * 
 *
 */
public class SimplifySchlagAndKorrekturhinweisGeometriesCommand extends AbstractCommand {

    private static final Logger logger = Logger.getLogger(SimplifySchlagAndKorrekturhinweisGeometriesCommand.class);

	private final FNN<Schlag> fnn;
	private final GeometryUtil geometryUtil;

	public SimplifySchlagAndKorrekturhinweisGeometriesCommand(FNN<Schlag> fnn, GeometryUtil geometryUtil){
		this.fnn = fnn;
		this.geometryUtil = geometryUtil;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// Parzellen and Korrekturhinweise are processed independently, each object on its own.
		simplifyGeometries(fnn.getParzellen());
		simplifyGeometries(fnn.getKorrekturhinweise());
	}

	/**
	 * Setze die vereinfachte Variante der Geometrien
	 * 
	 * @param domainObjects	Die Domänenobjekte, deren Geometrie vereinfacht/repariert werden sollen.
	 */
    private void simplifyGeometries(Collection<? extends FeatureBasedDomainObject> domainObjects){
		for (FeatureBasedDomainObject domainObject : domainObjects){ // z.B. domainObject: Schlag u. Korrekturhinweis
			Geometry originalGeometry = domainObject.getGeometry();
			// Objects without geometry are skipped entirely.
			if (originalGeometry != null){
				String logMessage = new StringBuilder("Simplify of ").append(domainObject).toString();
				// The geometry is repaired first, and precision is then reduced on the repaired
				// result.
				Geometry simplifiedGeometry = geometryUtil.makeValidForced(originalGeometry, logMessage);
				simplifiedGeometry = geometryUtil.makePrecise(simplifiedGeometry,logMessage);

				// Only MultiPolygon originals are rewrapped. A Polygon original keeps whatever
				// type the repair produced.
				if(originalGeometry instanceof MultiPolygon){	// Wenn Originalgeometrie vom Typ MultiPolygon ist, dann muss auch die Geometrie des Domänenobjekts vom Typ MultiPolygon sein.
					simplifiedGeometry = toMultiPolygon(simplifiedGeometry); // Wenn zuvor ein Polygon entstand, muss aus Gründen der Typsicherheit zurück gecastet werden
				}
				// Es wird nur dann eine Änderung vorgenommen, wenn sich die neue Geometrie von der Originalgeometrie unterscheidet.
				if(!simplifiedGeometry.equalsExact(originalGeometry)){ // equalsExact == Returns true if the two Geometries are exactly equal.
					domainObject.setGeometry(simplifiedGeometry);
					logger.info("Geometrie vereinfacht von " + domainObject + " " + "Originalgeometrie: " + originalGeometry + " " +
        					"vereinfachte Geometrie: " + simplifiedGeometry);
				}
			}
		}
	}

	/**
	 * Das Ergebnis von simplifyGeometrie muss eine Multipolygon-Geometrie sein.
	 * Wenn eine Polygon-Geometry erzeugt wurde, wandeln wir diese nun hier in ein Multipolygon um.
	 * 
	 * @param simplifiedGeometry
	 * @return Ein Multipolygon
	 */
	private Geometry toMultiPolygon(Geometry simplifiedGeometry) {
		// Only a single Polygon is wrapped, and any other result type passes through unchanged.
		// The wrapper uses the polygon's own factory, so precision model and SRID are kept.
		if(simplifiedGeometry instanceof Polygon){
			simplifiedGeometry = new MultiPolygon(new Polygon[] {(Polygon)simplifiedGeometry}, simplifiedGeometry.getFactory());
		}
		return simplifiedGeometry;
	}

	@Override
	public String getName() {
		return this.getClass().getName();
	}
}
