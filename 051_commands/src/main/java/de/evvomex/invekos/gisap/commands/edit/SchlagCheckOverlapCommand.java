package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.commands.util.BlackboardUtil;
import de.evvomex.invekos.gisap.commands.util.RepairGeometryUtil;
import de.evvomex.invekos.gisap.domainlogic.common.IFremdschlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.fnn.Land;
import de.evvomex.invekos.gisap.ui.util.LayerEditUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Undoable command that checks an edited Schlag against the land boundary, the own Schlag layer
 * and the Fremdschlaege. It asks the user how to proceed, then repairs or discards the edit.
 */
public class SchlagCheckOverlapCommand extends AbstractCommand implements UndoableMapCommand {

	// Layer der Schlaggrenzen.
	private final Layer schlagLayer;
	private final Land land;

	protected final MessageBoxCreator mbox;
	
	private final Collection<SimpleFeature> featuresForRepair;

	private final Topology topology;
	private final IFremdschlagOverlapChecker fremdschlagOverlapChecker;
	private final SimpleFeatureSource fremdschlagFeatureSource;

	// ob eine Reparatur stattfinden soll.
	private boolean shouldRepair;
	// ob ein Schlag verworfen wird oder behalten
	private boolean discardGeometry;

	private boolean foundImportHole;
	// PolygonCheck-Objekt
	private final PolygonCheck polygonCheck;
	// aktuelles Schlag-Geometrie-Objekt.
	private final Geometry currentGeometry;
	// ID des Schlages, der bearbeitet wird.
	private final String currentGeometryID;


	// EditGeom des Schlags, das bearbeitet wird.
	private final EditGeom currentEditGeom;

	/**
	 * Set only by checkInselOverlap: 1 keeps the island as a Schlag, 0 discards it. It stays 0 if
	 * never set.
	 */
	private int result;
	// Log4J-Logger.
	private final Logger logger;

	private final List<String> idsOfEditGeoms;

	private final BlackboardUtil blackboardUtil;
	private final FremdschlagOverlapStrategy fremdschlagOverlapStrategy;
	private final RepairGeometryUtil repairGeometryUtil;
	private final LayerEditUtil layerEditUtil;

	public SchlagCheckOverlapCommand(final Geometry currentGeometry, final String currentGeometryID, final EditGeom currentEditGeom,
			final Layer schlagLayer, final Land land, @Assisted("fremd") SimpleFeatureSource fremdschlagFeatureSource,
			Topology topology, RepairGeometryUtil repairGeometryUtil, LayerEditUtil layerEditUtil,
			PolygonCheck polygonCheck, MessageBoxCreator mbox, BlackboardUtil blackboardUtil,
			@Assisted IFremdschlagOverlapChecker fremdschlagOverlapChecker, List<String> idsOfEditGeoms,
			FremdschlagOverlapStrategy fremdschlagOverlapStrategy) {
		this.logger = Logger.getLogger(SchlagCheckOverlapCommand.class);
		// This list is never cleared. Features from every accepted prompt of this instance feed
		// the same repair.
		this.featuresForRepair = new ArrayList<SimpleFeature>();
		this.schlagLayer = schlagLayer;
		this.land = land;
		this.shouldRepair = false;
		this.topology = topology;
		this.repairGeometryUtil = repairGeometryUtil;
		this.layerEditUtil = layerEditUtil;
		this.polygonCheck = polygonCheck;
		this.foundImportHole = false;
		this.currentGeometry = currentGeometry;
		this.currentGeometryID = currentGeometryID;
		this.currentEditGeom = currentEditGeom;
		this.mbox = mbox;
		this.fremdschlagFeatureSource = fremdschlagFeatureSource;
		this.blackboardUtil = blackboardUtil;
		this.fremdschlagOverlapChecker = fremdschlagOverlapChecker;
		this.idsOfEditGeoms = idsOfEditGeoms;
		this.fremdschlagOverlapStrategy = fremdschlagOverlapStrategy;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// An invalid polygon is undone before any overlap query runs.
		if (polygonCheck.isValidPolygon(currentGeometry)) {
			logger.trace("Polygoncheck: gültiges Polygon --> Overlap-Prüfung läuft für Geometrie-ID "
					+ currentGeometryID);

			Geometry repairedSchlagGeometryWithinLand = checkAndRepairOverlapWithSaarlandLayer();
			if (repairedSchlagGeometryWithinLand != null) {
				doSchlagOverlapChecks(repairedSchlagGeometryWithinLand);
				// The repair runs once, after both prompts, against every feature queued in
				// featuresForRepair.
				if (shouldRepair() && !getDiscardGeometry()) {
					Geometry tmp = repair(repairedSchlagGeometryWithinLand);
					// A null result from the repair means it could not produce a geometry, so the
					// edit is cancelled instead.
					if (tmp == null) {
						mbox.showErrorDialog(Messages.Repair_InvalidGeometry, Messages.Repair_InvalidGeometryTitle);
						layerEditUtil.cleanupAfterCancelingGeometryEdit(schlagLayer);
					}
				}
			}
		} else {
			logger.trace("PolygonCheck: ungültiges Polygon --> keine Overlap-Prüfung");
			mbox.showErrorDialog(
					"Die durch Ihre Bearbeitung erzeugte Geometrie ist ungültig! Ihre Bearbeitung wird rückgängig gemacht!",
					"Ungültige Geometrie");
			discardChangesOfCurrentGeometry();
		}
	}

	private boolean isSchlagPolygonToolActive() {
		return ApplicationGIS.getToolManager().findTool(Messages.Overlap_SchlagPolygonTool)
				.equals(ApplicationGIS.getToolManager().getActiveTool());
	}

	private void doSchlagOverlapChecks(Geometry repairedSchlagGeometryWithinLand) throws IOException {
		Collection<SimpleFeature> overlappingEigeneSchlaege = checkOverlapWithSchlagLayer(repairedSchlagGeometryWithinLand);
		if (!overlappingEigeneSchlaege.isEmpty()) {
			askUserForAction(Messages.Overlap_OverlapOwnGeometries, overlappingEigeneSchlaege);
		}
		// Declining the own-Schlag prompt sets the discard flag, so the Fremdschlag query and its
		// prompt are skipped entirely.
		if (!getDiscardGeometry()) {
			long duration = System.currentTimeMillis();
			Collection<SimpleFeature> overlappingFremdschlaege = fremdschlagOverlapChecker
					.retrieveFremdschlaegeOverlappingSchlag(currentGeometryID, repairedSchlagGeometryWithinLand);
			if (!overlappingFremdschlaege.isEmpty()) {
				// The duration is taken before the dialog opens, so the logged time covers only
				// the query, not the time the user takes to answer.
				duration = System.currentTimeMillis() - duration;
				askUserForFremdschlagAction(overlappingFremdschlaege);
			} else {
				duration = System.currentTimeMillis() - duration;
			}
			logger.debug("Dauer Überlappungsprüfung Fremdschläge: " + duration + " ms");
		}
	}

	private void askUserForFremdschlagAction(Collection<SimpleFeature> overlappingFremdschlaege) {
		mbox.showYesNoErrorDialog(Messages.Overlap_OverlapFremdschlag, Messages.Overlap_OverlapTitle);

		FremdschlagOverlapHandling overlapHandling = fremdschlagOverlapStrategy.interpretUserAnswer(mbox);

		// An answer that maps to neither REPAIR nor DISCARD leaves both flags as they were.
		if (overlapHandling == FremdschlagOverlapHandling.REPAIR) {
			setShouldRepair(true);
			setDiscardGeometry(false);
			featuresForRepair.addAll(overlappingFremdschlaege);
		}
		if (overlapHandling == FremdschlagOverlapHandling.DISCARD) {
			setShouldRepair(false);
			setDiscardGeometry(true);
			layerEditUtil.cleanupAfterCancelingGeometryEdit(schlagLayer);
		}
	}

	/**
	 * Prompt zum Beenden der Operation oder Feldgrenzen korrigieren.
	 */
	private void askUserForAction(String text, Collection<SimpleFeature> overlappingFeatures) {
		mbox.showYesNoErrorDialog(text, Messages.Overlap_OverlapTitle);

		if (mbox.isUserAnswerYes()) {
			setShouldRepair(true);
			setDiscardGeometry(false);
			featuresForRepair.addAll(overlappingFeatures);
		} else {
			discardChangesOfCurrentGeometry();
			layerEditUtil.cleanupAfterCancelingGeometryEdit(schlagLayer);
		}
	}

	private void setDiscardGeometry(boolean refuse) {
		this.discardGeometry = refuse;
	}

	private boolean getDiscardGeometry() {
		return discardGeometry;
	}

	/**
	 * Prompt zum Beenden der Operation oder Feldgrenzen korrigieren.
	 * 
	 */
	private boolean askUserForSchlagImportAction(Collection<SimpleFeature> overlappingEigeneSchlaege) {

		// When a hole was detected, this returns true without prompting and without queuing the
		// overlapping own Schlaege for repair.
		if (getFoundImportHole()) {
			return true;
		}
		mbox.showYesNoErrorDialog(Messages.Overlap_OverlapOwnGeometries, Messages.Overlap_OverlapTitle);

		if (mbox.isUserAnswerYes()) {
			featuresForRepair.addAll(overlappingEigeneSchlaege);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Undoes the last command on the active map. The cast requires that map to be the internal Map
	 * implementation.
	 */
	private final void resetSchlag() {
		((Map) ApplicationGIS.getActiveMap()).undo();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		logger.debug("CCOCommand rollback");
		// den gezeichneten Schlag löschen und mit den bisherigen Stützpunkten
		// neu auffüllen.
		blackboardUtil.removeAllCoordinatesFromBlackboardGeom(currentEditGeom);
		// Only the exterior ring of the first part is written back. Holes and further parts are
		// not restored. The cast requires that part to be a Polygon.
		Polygon p = (Polygon) currentGeometry.getGeometryN(0);
		blackboardUtil.addAllCoordinatesToBlackboard(currentEditGeom, p.getExteriorRing().getCoordinates());
	}

	/**
	 * Die Methode prüft eine importierte Geometrie gegen die Landesgrenze, die
	 * eigenen Schläge und die Fremdschläge. Bei Überlappungen wird der User
	 * gefragt, ob repariert werden soll. Lehnt er ab oder ist die Geometrie
	 * ungültig, wird null zurückgegeben, sonst die reparierte Geometrie.
	 * 
	 * @param geom
	 *            Geometry of the schlag.
	 */
	public Geometry checkAndRepairOverlapCompleteForImportedGeometry(Geometry geom) throws IOException {

		Geometry checkedGeometry = checkAndRepairOverlapWithSaarlandLayer(geom);

		if (checkedGeometry != null) {
			Collection<SimpleFeature> overlappingEigeneSchlaege = checkOverlapWithSchlaege(checkedGeometry);
			/*
			 * true, wenn es keinen Stress mit den eigenen Schlaegen gab
			 */
			boolean schlagCheckOk = true;

			/*
			 * falls eigene Schlaege anfassen, den User fragen, ob diese
			 * reshapt werden sollen.
			 */
			if (!overlappingEigeneSchlaege.isEmpty()) {
				// falls der User keine Änderungen duch Reshaping der eigenen
				// Schlaege wünscht
				schlagCheckOk = askUserForSchlagImportAction(overlappingEigeneSchlaege);
			}

			/*
			 * true, wenn es keinen Stress mit den Fremdschlaegen gab
			 */
			boolean fremdschlagCheckOk = false;

			// Fremdschlaege are queried only if the own-Schlag step did not end in a refusal.
			if (schlagCheckOk) {
				Collection<SimpleFeature> overlappingFremdschlaege = checkOverlapWithFremdschlaege(checkedGeometry);

				if (!overlappingFremdschlaege.isEmpty()) {
					// User fragen, ob die Fremdschlaege repariert werden sollen.
					fremdschlagCheckOk = askUserForFremdschlagImportAction(overlappingFremdschlaege);
				} else {
					fremdschlagCheckOk = true;
				}
			}

			if (!schlagCheckOk || !fremdschlagCheckOk) {
				checkedGeometry = null;
			} else {
				// das Repair der Fremdschlaege muss nun noch erfolgen
				checkedGeometry = repair(checkedGeometry);
			}
		}
		return checkedGeometry;
	}

	/**
	 * Fragt den User, ob die Überlappung mit Fremdschlägen repariert werden
	 * soll, und merkt die Fremdschläge in diesem Fall zur Reparatur vor.
	 * 
	 * @param overlappingFremdschlaege
	 * @return true, wenn repariert werden soll
	 */
	private boolean askUserForFremdschlagImportAction(Collection<SimpleFeature> overlappingFremdschlaege) {

		mbox.showYesNoErrorDialog(Messages.Overlap_OverlapFremdschlag, Messages.Overlap_OverlapTitle);
		if (mbox.isUserAnswerYes()) {
			featuresForRepair.addAll(overlappingFremdschlaege);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Works on currentGeometry and performs the blackboard or undo cleanup itself. The overload
	 * below only computes and prompts.
	 */
	private Geometry checkAndRepairOverlapWithSaarlandLayer() throws IOException {
		// Leert die Antwort aus der mbox-Auswahl nach der Überblendung des
		// Dialogfensters.
		mbox.clearUserAnswer();
		// Falls der Schlag, der gezeichnet/bearbeitet wird, ausserhalb
		// Saarlands liegt, dann ignorieren
		Geometry intersectionSchlagSaarland = checkAndRepairOverlapWithSaarlandLayer(currentGeometry);
		Geometry repairedSchlagGeometry = null;
		if (intersectionSchlagSaarland == null) {
			// A null result can mean the Schlag lies outside the land, is invalid after clipping,
			// or the user refused the cut. The answer still stored in mbox decides which cleanup
			// runs. If it is neither Ok, No nor Cancel, nothing is undone here.
			if (mbox.isUserAnswerOk()) {
				// den Schlag, dessen Poly ausserhalb der Landesgrenze liegt,
				// aus dem Blackboard entfernen
				removeCoords();
			} else if (mbox.isUserAnswerNo() || mbox.isUserAnswerCancel()) {
				// changes rückgängig machen
				discardChangesOfCurrentGeometry();
			}
		} else {

			// If no prompt was shown (diff within tolerance), the answer stays cleared and
			// shouldRepair keeps its current value.
			if (mbox.isUserAnswerYes()) {
				// Schlagerzeugung oder Bearbeitung wird nur abgebrochen, wenn gefragt und
				// ausdrücklicher Wunsch des Users ist, dass der Schlag nicht abgeschnitten wird.
				setDiscardGeometry(false);
				setShouldRepair(true);
			}

			// das (bezüglich der Landesgrenze) validierte neue Schlagpolygon
			// wird an den Schlag angepasst.
			repairedSchlagGeometry = repairGeometryUtil.accomodationToSaarland(currentEditGeom,
					intersectionSchlagSaarland);
		}
		return repairedSchlagGeometry;
	}

	private void discardChangesOfCurrentGeometry() {
		// Without an edit geometry (Fremdschlag-Übernahme) nothing was drawn that could be discarded.
		if (currentEditGeom == null)
			return;
		// With the Schlag polygon tool active, only the blackboard coordinates are cleared, and
		// removeCoords also turns off the repair. Otherwise the last map command is undone.
		if (isSchlagPolygonToolActive()) {
			setDiscardGeometry(true);
			removeCoords();
		} else {
			setDiscardGeometry(true);
			// Outside the polygon tool, the repair is switched off explicitly, because resetSchlag
			// does not clear it.
			resetSchlag();
			setShouldRepair(false);
		}
	}

	private Geometry checkAndRepairOverlapWithSaarlandLayer(Geometry g) throws IOException {
		/*
		 * SCHNITTMENGE BILDEN aus Geometrie g und geladener Grenze des
		 * Saarlands.
		 */
		Geometry intersectionSchlagSaarland = g.intersection(land.getGeometry());

		/*
		 * falls der Schlag komplett ausserhalb des Saarlands liegt, hat die
		 * Schnittmenge keine Punkte
		 */
		if (intersectionSchlagSaarland.isEmpty()) {
			mbox.showErrorDialog(Messages.Overlap_OutlyingGeometry, Messages.Overlap_OutlyingGeometryTitle);
			return null;
		} else {
			/*
			 * Die durch die Schnittmengenbildung entstandene Geometrie muss
			 * nicht unbedingt wieder ein Polygon sein.
			 */
			if (polygonCheck.isValidPolygon(intersectionSchlagSaarland)) {
				/*
				 * Weicht die Fläche der Schnittmenge von der des Schlags ab,
				 * ragt der Schlag über die Landesgrenze hinaus.
				 */
				double diff = Math.abs(g.getArea() - intersectionSchlagSaarland.getArea());
				// The threshold is in the area units of the geometry's coordinate system and
				// absorbs rounding from the intersection. Example: a Schlag of area 1000.0 whose
				// intersection has area 999.95 gives diff 0.05, so no prompt appears and the
				// intersection is returned.
				if (diff > 0.1) {

					mbox.showYesNoErrorDialog(Messages.Overlap_OverlapCountryFrontier, Messages.Overlap_OverlapTitle);

					// Only an explicit Yes keeps the clipped geometry. No, or any other way of
					// closing the dialog, yields null, just like an outlying or invalid result.
					if (mbox.isUserAnswerNo()) {
						return null;
					} else if (mbox.isUserAnswerYes()) {
						return intersectionSchlagSaarland;
					} else {
						return null;
					}
				} else {
					return intersectionSchlagSaarland;
				}
			} else {
				mbox.showErrorDialog(Messages.Overlap_InvalidGeometry, Messages.Overlap_InvalidGeometryTitle);
				return null;
			}
		}
	}

	/**
	 * Ermittelt die eigenen Schläge, die sich mit dem gegebenen Schlag
	 * überlappen. Ohne Schlaglayer wird eine leere Liste zurückgegeben.
	 */
	private final Collection<SimpleFeature> checkOverlapWithSchlagLayer(Geometry repairedSchlagGeometryWithinLand)
			throws IOException {
		// Without a Schlag layer there is nothing to compare against, and run goes straight on to
		// the Fremdschlag check.
		if (schlagLayer == null) {
			return new ArrayList<>();
		}

		long duration = System.currentTimeMillis();

		Collection<SimpleFeature> overlappingFeatures = topology.getOverlappingFeaturesWithDefaultTolerance(
				schlagLayer.getResource(SimpleFeatureSource.class, null),
				repairedSchlagGeometryWithinLand, idsOfEditGeoms);

		duration = System.currentTimeMillis() - duration;

		if (!overlappingFeatures.isEmpty()) {
			logger.debug("Überlappung mit Schlaglayer!");
		}
		logger.debug("Dauer Überlappungsprüfung mit Schlaglayer: " + duration + " ms");
		return overlappingFeatures;
	}

	/**
	 * Prüft für einen gegebenen Schlag (dessen Koordinaten beliebig sein
	 * können, so lange die Geometrie ein Polygon darstellt), ob er sich mit
	 * einem externen Polygon überlappt.
	 */
	private Collection<SimpleFeature> checkOverlapWithFremdschlaege(Geometry currentGeometry) throws IOException {
		long duration = System.currentTimeMillis();
		Collection<SimpleFeature> overlappingFeatures = topology.getOverlappingFeaturesWithDefaultTolerance(
				fremdschlagFeatureSource, currentGeometry, new ArrayList<String>());
		duration = System.currentTimeMillis() - duration;
		logger.debug("Dauer Ermittlung, ob Überlappung vorliegt mit FeatureSource "
				+ fremdschlagFeatureSource.getName() + " : " + duration + " ms");
		return overlappingFeatures;

	}

	/**
	 * Prüft für einen gegebenen Schlag (dessen Koordinaten beliebig sein
	 * können, so lange die Geometrie ein Polygon darstellt), ob er sich mit
	 * eigenen Schlaegen überlappt. Stimmt der User zu, wird der Überschnitt
	 * den Geometrien der bestehenden Schläge abgezogen.
	 * 
	 * @param g
	 * @return Geometry of the schlag.
	 */
	public Geometry checkAndRepairOverlapWithSchlaege(Geometry g) throws IOException {
		setShouldRepair(false);
		Collection<SimpleFeature> overlappingEigeneSchlaege = checkOverlapWithSchlaege(g);

		if (!overlappingEigeneSchlaege.isEmpty()) {
			askUserForAction(Messages.Overlap_OverlapOwnGeometries, overlappingEigeneSchlaege);
			// A null return covers both a refused repair and, below, the case where no own Schlag
			// overlaps at all. The input geometry is never returned unchanged.
			return shouldRepair() ? repair(g) : null;
		}
		return null;
	}

	private Collection<SimpleFeature> checkOverlapWithSchlaege(Geometry g) throws IOException {
		// SchlagLayer vom Typ FeatureLayer besorgen.
		SimpleFeatureSource schlagFeatureSource = schlagLayer
				.getResource(SimpleFeatureSource.class, null);
		logger.debug("Überlappung mit " + schlagFeatureSource.getName());

		long duration = System.currentTimeMillis();
		Collection<SimpleFeature> overlappingFeatureCandidates = topology.getOverlappingFeatures(schlagFeatureSource,
				g);
		duration = System.currentTimeMillis() - duration;
		logger.debug("Dauer Ermittlung überlappender Features mit Layer " + schlagFeatureSource.getName() + " : "
				+ duration + " ms");

		// Alle überlappenden Geometrien
		Collection<SimpleFeature> overlappingFeatures = new ArrayList<>();
		Iterator<SimpleFeature> iter = overlappingFeatureCandidates.iterator();
		while (iter.hasNext()) {
			SimpleFeature currFeat = iter.next();

			// Testungen auf within-Relationen
			boolean within = g.within((Geometry) currFeat.getDefaultGeometry());
			boolean withinReverse = ((Geometry) currFeat.getDefaultGeometry()).within(g);
			// Testen auf Schnittfläche
			boolean intersects = g.intersects((Geometry) currFeat.getDefaultGeometry());
			if (within) {
				// Der importierte Schlag liegt innerhalb eines bestehenden Schlags.
				logger.info("Importierter Schlag als Loch gefunden bei Schlag Nr. " + currFeat.getID());
				setFoundImportHole(true);
				overlappingFeatures.add(currFeat);
			}
			if (withinReverse) {
				// Der importierte Schlag überdeckt einen bestehenden Schlag.
				logger.info("Loch in importiertem Schlag gefunden für Schlag Nr. " + currFeat.getID());
				setFoundImportHole(true);
				overlappingFeatures.add(currFeat);
			}
			if (!within && !withinReverse && intersects) {
				// Es liegt ein Overlapping bei der Geometrie vor.
				logger.info("Überlappung gefunden bei Schlag Nr. " + currFeat.getID());
				// The flag is overwritten for each matching candidate, so it ends up reflecting
				// the last match in iteration order. A partial overlap found after a hole clears
				// the hole flag again.
				setFoundImportHole(false);
				overlappingFeatures.add(currFeat);
			}
		}
		return overlappingFeatures;
	}

	/**
	 * Repairs the schlag borderline against the features marked for repair.
	 */
	private Geometry repair(final Geometry g) {
		return repairGeometryUtil.repair(g, currentEditGeom, featuresForRepair);
	}

	/**
	 * Prüft für den aktuellen Insel-Schlag, ob er sich mit einem Polygon des
	 * gegebenen Layers überlappt, und gibt dieses Prüfergebnis zurück. Liegt
	 * der Schlag innerhalb eines überlappenden Polygons, wird der User
	 * gefragt, ob die Inselfläche als Schlag behalten werden soll: bei "ja"
	 * wird result auf 1 gesetzt, bei "nein" auf 0. Bei einem Fehler wird false
	 * zurückgegeben.
	 * 
	 * @param layer
	 *            Layer
	 * @return
	 * @throws IOException
	 */
	public boolean checkInselOverlap(final ILayer layer) throws IOException {

		// The cheap boolean test runs first. The full feature list is fetched only when an overlap
		// exists.
		boolean hasOverlap = topology.isOverlapWithDefaultTolerance(
				layer.getResource(SimpleFeatureSource.class, null), currentGeometry,
				Collections.<String>emptyList());

		if (hasOverlap) {
			Collection<SimpleFeature> overlappingFeatures = topology.getOverlappingFeaturesWithDefaultTolerance(
					layer.getResource(SimpleFeatureSource.class, null), currentGeometry,
					Collections.<String>emptyList());

			Iterator<SimpleFeature> iter = null;
			try {
				iter = overlappingFeatures.iterator();
				while (iter.hasNext()) {
					SimpleFeature currFeat = iter.next();

					// Testungen auf within-Relationen
					boolean within = currentGeometry.within((Geometry) currFeat.getDefaultGeometry());
					boolean withinReverse = ((Geometry) currFeat.getDefaultGeometry()).within(currentGeometry);
					if (within) {
						// Der Schlag liegt als Insel innerhalb eines anderen Schlags.
						logger.info("Schlag als Loch gefunden bei Schlag Nr. " + currFeat.getID());
						mbox.showYesNoWarningDialog(Messages.Overlap_KeepHoleQuestion,
								Messages.Overlap_KeepHoleQuestionTitle);
						if (mbox.isUserAnswerYes()) {
							logger.debug("Die Inselfläche soll als Schlag behalten werden");
							// Yes ends the search immediately. No sets 0 and keeps iterating. Any
							// other answer leaves result unchanged.
							setResult(1);
							return hasOverlap;
						}
						else if (mbox.isUserAnswerNo()) {
							logger.debug("Die Inselfläche soll weggeworfen werden.");
							setResult(0);
						}
					}
					// A layer polygon lying inside this Schlag ends the check with true, and
					// result is left as it is.
					if (withinReverse) {
						logger.warn("SOLLTE NIE VORKOMMEN");
						return true;
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				// An error while iterating returns false even though an overlap was found.
				return false;
			}
		}
		return hasOverlap;
	}

	/**
	 * Removes the coordinates of the current schlag from the blackboard and
	 * disables the repair.
	 */
	private final void removeCoords() {
		blackboardUtil.removeAllCoordinatesFromBlackboardGeom(currentEditGeom);
		setShouldRepair(false);
	}

	public String getName() {
		return Messages.Overlap_Name;
	}

	/**
	 * Should a repair be executed?
	 */
	public boolean shouldRepair() {
		return shouldRepair;
	}

	private final void setShouldRepair(boolean value) {
		shouldRepair = value;
	}

	/**
	 * Returns the result of geometry check.
	 * 
	 * @return int
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Sets the result of geometry check.
	 * 
	 * @param x
	 */
	private void setResult(final int x) {
		this.result = x;
	}

	private boolean getFoundImportHole() {
		return foundImportHole;
	}

	private void setFoundImportHole(boolean found) {
		this.foundImportHole = found;
	}
}
