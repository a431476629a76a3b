/*
 * Copies the features matched by the selection filter from the Fremdschlag source into the Schlag
 * store as new features, as one undoable map command. run reads the selection, and each geometry
 * is transformed into the Schlag layer's coordinate system and passed to the overlap command,
 * which decides whether the repaired or the transformed geometry is used, or whether the feature
 * is skipped with a dialog. Each accepted feature becomes an empty feature of the store schema
 * with copied attributes, and its add command is queued in a composite. When exactly one feature
 * was taken over, a select command for it is appended, and the whole composite runs once at the
 * end; rollback undoes that composite.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.geometry.jts.JTS;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.referencing.operation.MathTransform;

public class FremdschlagUebernahmeCommand extends AbstractCommand implements UndoableMapCommand {

	private final SimpleFeatureStore schlagFeatureStore;
	private final SimpleFeatureSource fremdschlagFeatureSource;
	private final Filter selectedFremdschlagFilter;
	private final SelectionCommandFactory selectionCommandFactory;
	private final FremdSchlagAttributUebernehmer fremdschlagUebernehmer;
	/**
	 * Shared by uebernehmeFremdschlaege, which creates it, and setAttributes, which appends to it;
	 * stays null until a run reaches a non-empty selection, so rollback then does nothing.
	 */
	private UndoableComposite undoableAddSchlagCommands;
	private final EditCommandFactory editCommandFactoryGisap;
	private final SchlagCheckOverlapCommand overlapCommand;
	private final MessageBoxCreator mbox;
	private final Logger logger = Logger.getLogger(FremdschlagUebernahmeCommand.class);
	private final EmptyFeatureFactory emptyFeatureFactory;
	private final ILayer schlagLayer;
	private final FeatureFilterCreator filterCreator;
	/**
	 * Applied to every Fremdschlag geometry before the overlap check, so the check and the stored
	 * feature both work in the Schlag layer's coordinates.
	 */
	private final MathTransform fremdschlagLayerToSchlagLayermathTransform;

	public FremdschlagUebernahmeCommand(SimpleFeatureStore schlagFeatureStore,
			SimpleFeatureSource fremdschlagFeatureSource, Filter selectedFremdschlagFilter,
			SelectionCommandFactory selectionCommandFactory, FremdSchlagAttributUebernehmer fremdschlagUebernehmer,
			EditCommandFactory editCommandFactoryGisap, SchlagCheckOverlapCommand overlapCommand, MessageBoxCreator mbox,
			EmptyFeatureFactory emptyFeatureFactory, ILayer schlagLayer, FeatureFilterCreator filterCreator,
			MathTransform fremdschlagLayerToSchlagLayermathTransform) {
		this.schlagFeatureStore = schlagFeatureStore;
		this.fremdschlagFeatureSource = fremdschlagFeatureSource;
		this.selectedFremdschlagFilter = selectedFremdschlagFilter;
		this.fremdschlagUebernehmer = fremdschlagUebernehmer;
		this.selectionCommandFactory = selectionCommandFactory;
		this.editCommandFactoryGisap = editCommandFactoryGisap;
		this.overlapCommand = overlapCommand;
		this.mbox = mbox;
		this.emptyFeatureFactory = emptyFeatureFactory;
		this.schlagLayer = schlagLayer;
		this.filterCreator = filterCreator;
		this.fremdschlagLayerToSchlagLayermathTransform = fremdschlagLayerToSchlagLayermathTransform;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// Without a source only a warning dialog is shown; no composite is built, so a later
		// rollback has nothing to undo unless an earlier run built one.
		if (fremdschlagFeatureSource == null) {
			mbox.showOKDialog(
					"Es ist kein Fremdschlag-Layer vorhanden. Die Funktion kann somit nicht ausgeführt werden.",
					"Warnung!");
		} else {
			SimpleFeatureCollection selectedFremdschlaege = getSelectedFremdschlaege();
			// An empty selection ends the command before any composite is created.
			if (selectedFremdschlaege.size() == 0)
				return;

			uebernehmeFremdschlaege(selectedFremdschlaege, monitor);
		}
	}

	private void uebernehmeFremdschlaege(SimpleFeatureCollection selectedFremdschlaege, IProgressMonitor monitor)
			throws Exception {
		// A fresh composite on each call means rollback only undoes the most recent run.
		undoableAddSchlagCommands = new UndoableComposite();
		try (SimpleFeatureIterator fremdschlagIterator = selectedFremdschlaege.features()) {
			// The count and the last accepted feature are read after the loop to decide whether to
			// select the result.
			int anzahlUebernommenerFremdschlaege = 0;
			SimpleFeature uebernommenerFremdschlag = null;
			while (fremdschlagIterator.hasNext()) {
				SimpleFeature fremdschlag = fremdschlagIterator.next();

				Geometry fremdschlagGeometry = JTS
						.transform((Geometry) fremdschlag.getDefaultGeometry(),
								fremdschlagLayerToSchlagLayermathTransform);

				// shouldRepair is queried only after the check for this geometry has run on the
				// same overlap command.
				Geometry repaired = overlapCommand.checkAndRepairOverlapWithSchlaege(fremdschlagGeometry);
				if (overlapCommand.shouldRepair()) {
					// A null repair result skips this feature with a dialog; the counter is not
					// raised and the loop moves on to the next feature.
					if (repaired != null) {
						setAttributes(fremdschlag, repaired);

						anzahlUebernommenerFremdschlaege++;
						uebernommenerFremdschlag = fremdschlag;
					} else
						MessageBoxCreator.getInstance().showOKDialog(
								"Der ausgewählte Fremdschlag konnte nicht übernommen werden, da "
										+ "dieser nicht an einen bestehenden eigenen Schlag angepasst werden konnte. "
										+ "Entfernen Sie den eigenen Schlag oder die bestehende Überlappung, und führen Sie "
										+ "dann erneut die Funktion 'Fremdschlag übernehmen' aus!",
								"Fremdschlag-Übernahme fehlgeschlagen");
				} else {
					// When no repair is asked for, the transformed geometry is used unchanged.
					setAttributes(fremdschlag, fremdschlagGeometry);

					anzahlUebernommenerFremdschlaege++;
					uebernommenerFremdschlag = fremdschlag;
				}


			}

			// Selection happens only for exactly one accepted feature, e.g. three selected with
			// two accepted adds no select command; the filter matches fremdschlagFLIK against the
			// source's FLIK attribute, which is cast to String.
			if (anzahlUebernommenerFremdschlaege == 1) {
				logger.debug("Selektiere übernommenen Fremdschlag im Schlag-Layer mit Fremd-FLIK '"
						+ uebernommenerFremdschlag.getAttribute("FLIK")
						+ "'");
				MapCommand selectNewSchlagFeaturesCommand = selectionCommandFactory.createSelectCommand(schlagLayer,
						filterCreator.createPropertyFilter("fremdschlagFLIK",
								(String) uebernommenerFremdschlag
										.getAttribute("FLIK")));
				undoableAddSchlagCommands.add(selectNewSchlagFeaturesCommand);
			}

			// The composite gets this command's map before running, so its queued commands act on
			// the same map.
			undoableAddSchlagCommands.setMap(getMap());
			// Nothing reaches the store before this point; the loop only queues add commands.
			undoableAddSchlagCommands.run(monitor);
		} catch (Exception ex) {
			logger.error(
					"Es konnten evtl. nicht alle Fremdschläge als Schläge übernommen werden. Grund:",
					ex);
		}
	}
	
	/**
	 * Builds the new Schlag feature from the given geometry, copies the Fremdschlag attributes
	 * onto it and queues its add command in the shared composite, which must already exist.
	 */
	private void setAttributes(SimpleFeature fremdSchlag, Geometry schlagGeom) {
		SimpleFeature newSchlagFeature = createFeature(schlagGeom);
		logger.debug("Als Schlag zu übernehmender Fremdschlag: " + fremdSchlag);
		fremdschlagUebernehmer.setAttributes(newSchlagFeature, fremdSchlag);
		logger.debug("Fremdschlagattribute übernommen ");	
		
		UndoableMapCommand addCommand = editCommandFactoryGisap
				.createAddFeatureToStoreCommand(newSchlagFeature, schlagFeatureStore);
		undoableAddSchlagCommands.addCommand(addCommand);
	}

	/**
	 * Any failure is wrapped in a RuntimeException; called from the loop, it ends up in the catch
	 * that logs the whole transfer as failed.
	 */
	private SimpleFeature createFeature(Geometry geom) {
		SimpleFeature newFeature;
		try {
			newFeature = emptyFeatureFactory.createFeatureForSchema(schlagFeatureStore.getSchema());
			newFeature.setDefaultGeometry(geom);
			return newFeature;
		} catch (Exception e) {
			logger.error("error creating Feature", e);
			throw new RuntimeException("Error creating feature", e);
		}
	}

	/**
	 * An IOException from the query propagates out of run unhandled.
	 */
	private SimpleFeatureCollection getSelectedFremdschlaege() throws IOException {
		return fremdschlagFeatureSource.getFeatures(selectedFremdschlagFilter);
	}

	@Override
	public String getName() {
		return Messages.FremdschlagUebernahme_Name;
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (undoableAddSchlagCommands != null)
			undoableAddSchlagCommands.rollback(monitor);
	}

}
