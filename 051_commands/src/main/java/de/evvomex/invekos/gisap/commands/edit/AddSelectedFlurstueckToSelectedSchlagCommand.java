/*
 * Undoable map command that merges the single selected Flurstück geometry from the ALK layer into
 * the single selected Schlag. run checks both selections, repairs the Flurstück geometry, unites
 * it with the Schlag geometry and simplifies the result. If PolygonCheck accepts it, the geometry
 * is written to the Schlag found in the FNN by feature id; otherwise only an info dialog is shown.
 * rollback reapplies the stored Schlag feature's default geometry through the same FNN path.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Dieses {@link MapCommand} sorgt dafür, dass bei genau einem selektierten Feature im Schlag-Layer
 * und genau einem selektierten Feature im ALK-Layer das ALK-Feature zum Schlag-Feature (unionisiert)
 * hinzugefügt wird.
 *
 *
 */
public class AddSelectedFlurstueckToSelectedSchlagCommand extends AbstractCommand implements UndoableMapCommand {


	private final FeaturesInLayerSelection schlagLayerSelection;

	private final FeaturesInLayerSelection alkLayerSelection;

	private final FNN<Schlag> fnn;

	private final MessageBoxCreator messageBoxCreator;

	private final GeometryUtil geometryUtil;

	private final PolygonCheck polygonCheck;

	/**
	 * Set in run once both selection checks pass and read by rollback; null means run stopped
	 * early or has not executed.
	 */
	private SimpleFeature schlagFeature;


	public AddSelectedFlurstueckToSelectedSchlagCommand(final FeaturesInLayerSelection schlagLayerSelection,
	        final FeaturesInLayerSelection alkLayerSelection,
	        final MessageBoxCreator messageBoxCreator,
	        final GeometryUtil geometryUtil,
	        final PolygonCheck polygonCheck,
	        final FNN<Schlag> fnn) {
		this.schlagLayerSelection = schlagLayerSelection;
		this.alkLayerSelection = alkLayerSelection;
		this.messageBoxCreator = messageBoxCreator;
		this.geometryUtil = geometryUtil;
		this.polygonCheck = polygonCheck;
		this.fnn = fnn;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		Collection<SimpleFeature> selectedSchlagFeatures = schlagLayerSelection.getSelectedFeatures();
		Collection<SimpleFeature> selectedFlurstueckFeatures = alkLayerSelection.getSelectedFeatures();

		// Wenn nicht genau 1 Schlag und genau 1 Flurstück ausgewählt ist, wird nach einem Hinweis abgebrochen.
		if (!checkSelectedFeatures(selectedSchlagFeatures, "Schlag")) return;
		// The Schlag check runs first, so with both selections wrong only the Schlag message
		// appears; for example, zero Schlag and two Flurstück features show just the Schlag hint.
		if (!checkSelectedFeatures(selectedFlurstueckFeatures, "Flurstück")) return;

		// The size check above guarantees one element, so the first array entry is the only
		// selected Schlag.
		schlagFeature = (SimpleFeature) selectedSchlagFeatures.toArray()[0];

		final Geometry flurstueckGeometry =	getFlurstueckGeometry(selectedFlurstueckFeatures);

		final String additionalLogInfo = "Add flurstueck to Schlag " + schlagFeature;

		Geometry newSchlagGeometry = geometryUtil.unifyAdjacentGeometries(flurstueckGeometry, (Geometry)schlagFeature.getDefaultGeometry(), additionalLogInfo);

		newSchlagGeometry = geometryUtil.simplify(newSchlagGeometry, additionalLogInfo);

		// On an invalid result the Schlag keeps its geometry, but schlagFeature is already set, so
		// rollback still reassigns the feature's geometry.
		if (polygonCheck.isValidPolygon(newSchlagGeometry)) {
			setGeometryInSchlag(newSchlagGeometry);
		}
		else {
			messageBoxCreator.showInfoDialog("Flurstück konnte nicht zum Schlag hinzugefügt werden, da die Ergebnisgeometrie ungültig ist.");
		}
	}


	/**
	 * Diese Methode weist dem Schlag durch Verwendung der fnn-Instanz die übergebene Geometrie zu.
	 */
	private void setGeometryInSchlag(Geometry newSchlagGeometry) {
		// Looks up the Schlag by the feature id and hands it the geometry through
		// setGeometryAndRecalculateGroessenAttributes, so every change, including rollback, goes
		// through the FNN instance.
		final ISchlag schlag = fnn.getParzelleForFeatureID(schlagFeature.getID()	);
		schlag.setGeometryAndRecalculateGroessenAttributes(newSchlagGeometry);

	}

	private Geometry getFlurstueckGeometry(Collection<SimpleFeature> selectedFlurstueckFeatures) {
		// makeValid is applied to the Flurstück geometry before uniting, while the Schlag geometry
		// is passed on as read from the feature.
		return geometryUtil.makeValid((Geometry)((SimpleFeature) selectedFlurstueckFeatures.toArray()[0]).getDefaultGeometry());
	}

	private boolean checkSelectedFeatures(final Collection<SimpleFeature> selectedFeatures, final String featureTypeName) {
		// Any count other than one, including zero, aborts with a message naming the expected
		// type.
		if (selectedFeatures.size() != 1) {
			messageBoxCreator.showInfoDialog("Für diese Operation muss genau ein " + featureTypeName + " ausgewählt sein");
			return false;
		}

		return true;
	}

	@Override
	public String getName() {
		return "Flurstück zu Schlag hinzufügen";
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (schlagFeature != null) {
			setGeometryInSchlag((Geometry) schlagFeature.getDefaultGeometry());
		}
	}

}
