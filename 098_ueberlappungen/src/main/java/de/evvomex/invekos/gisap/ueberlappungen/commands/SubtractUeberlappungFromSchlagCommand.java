/*
 * Undoable map command that takes the single selected overlap feature, finds the Schlag whose
 * geometry it overlaps, and lets the manager subtract the overlap from that Schlag. The run step
 * stores that Schlag and its geometry from before the subtraction in fields. Rollback later uses
 * them to restore the geometry and recompute the size attributes, so run must come before rollback
 * for the undo to have any effect.
 */
package de.evvomex.invekos.gisap.ueberlappungen.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.SchlagFromFnnRetriever;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.ueberlappungen.SchlagUeberlappungManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Undoable command that subtracts the selected overlapping from the
 * geometry of the overlapping {@link ISchlag}.
 */
public class SubtractUeberlappungFromSchlagCommand extends AbstractCommand
		implements UndoableMapCommand {

	private static final Logger logger = Logger
			.getLogger(SubtractUeberlappungFromSchlagCommand.class);

	private final SchlagUeberlappungManager schlagUeberlappungManager;
	private final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
	private final MessageBoxCreator messageBoxCreator;
	private final SchlagFromFnnRetriever schlagFromFnnRetriever;
	/**
	 * Set only by run, and left null when there is no valid selection, which makes rollback do
	 * nothing.
	 */
	private ISchlag schlagMitUeberlappung;
	/**
	 * Captured before the manager call, because taking it afterwards would make rollback restore
	 * the already reduced geometry.
	 */
	private Geometry schlagGeometryBeforeSubstract;

	@Inject
	public SubtractUeberlappungFromSchlagCommand(
			SchlagUeberlappungManager schlagUeberlappungManager,
			FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
			MessageBoxCreator messageBoxCreator,
			SchlagFromFnnRetriever schlagFromFnnRetriever) {
		super();
		this.schlagUeberlappungManager = schlagUeberlappungManager;
		this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
		this.messageBoxCreator = messageBoxCreator;
		this.schlagFromFnnRetriever = schlagFromFnnRetriever;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		// Null when the selection was not exactly one feature; the user has already seen an error
		// dialog then, so run simply ends.
		SimpleFeature selectedUeberlappung = retrieveSelectedUeberlappungFeature();

		if (selectedUeberlappung != null) {
			logger.debug("selectedUeberlappung = " + selectedUeberlappung);

			// The overlap's default geometry is the key used to look up the affected Schlag.
			schlagMitUeberlappung = schlagFromFnnRetriever
					.retrieveOverlappingSchlag((Geometry) selectedUeberlappung
							.getDefaultGeometry());

			if (schlagMitUeberlappung != null) {
				// remembered for rollback
				schlagGeometryBeforeSubstract = schlagMitUeberlappung
						.getGeometry();
				schlagUeberlappungManager.subtractUeberlappungFromSchlag(
						selectedUeberlappung, schlagMitUeberlappung);
			} else {
				// A missing Schlag is only logged, with no dialog, and no geometry is changed.
				logger.warn("Kein korrespondierender Schlag zu Überlappung "
						+ selectedUeberlappung);
			}

		}
	}

	private SimpleFeature retrieveSelectedUeberlappungFeature()
			throws IOException {
		FeaturesInLayerSelection ueberlappungenSelection = featuresInLayerSelectionFactory
				.createUeberlappungenSelection();

		SimpleFeature selectedUeberlappung = null;

		Collection<SimpleFeature> selectedUeberlappungen = ueberlappungenSelection.getSelectedFeatures();
		// Exactly one feature is required: with zero or, say, two selected, the size check fails,
		// an error dialog is shown and null is returned.
		if (selectedUeberlappungen.size() == 1) {
			selectedUeberlappung = selectedUeberlappungen.iterator().next();
		} else {
			this.messageBoxCreator
					.showErrorDialog(
							"Bitte wählen Sie ganeu eine Überlappung aus.",
							"falsche Auswahl von Überlappungen");
		}
		return selectedUeberlappung;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// Both fields must be set, which means run found a Schlag; otherwise there is nothing to
		// restore.
		if (schlagMitUeberlappung != null
				&& schlagGeometryBeforeSubstract != null) {
			schlagMitUeberlappung
					.setGeometryAndRecalculateGroessenAttributes(schlagGeometryBeforeSubstract);
		}
	}

}
