/*
 * Applies a geometry action between the one selected Schlag and the one overlap-layer feature
 * under the context-menu click, and writes the result back into that Schlag.
 * handleSchlagUeberlappungAktion first checks that the overlap layer exists and is visible and
 * that exactly one Schlag is selected. It then finds exactly one feature at the click, runs
 * subtraction, union or intersection, and passes a result of several parts to the split performer.
 * The chosen Schlag is kept in a field between these steps, so the check must run before the
 * action. Each failed precondition ends in a dialog, not an exception.
 */
package de.evvomex.invekos.gisap.ueberlappungen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.SchlagMultiPolygonSplitPerformer;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.map.util.ClickedCoordinateSaver;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Point;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class SchlagUeberlappungManager {
	
	private final DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory;

	private final MessageBoxCreator mbox;

	private final LayerManager layerManager;

	private final Topology topology;

	private final GeometryUtil geometryUtil;

	private final ClickedCoordinateSaver clickedCoordinateSaver;

	/**
	 * Written by checkPrerequisites after the layer check and by subtractUeberlappungFromSchlag,
	 * then read by the handle methods and the part check; it keeps its value until the next such
	 * write.
	 */
	private ISchlag selectedSchlag;

	private final SchlagMultiPolygonSplitPerformer splitPerformer;
	
	/**
	 * Stays null until the module's static injection has run, so getInstance returns null before
	 * that.
	 */
	private @Inject static SchlagUeberlappungManager instance; // is set by guice (see SchlagUeberlappungenGuiceModule)

	private static Logger logger = Logger.getLogger(SchlagUeberlappungManager.class);
	
	
	@Inject
	public SchlagUeberlappungManager(DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory,
		MessageBoxCreator mbox, LayerManager layerManager, Topology topology, GeometryUtil geometryUtil,
		ClickedCoordinateSaver clickedCoordinateSaver, SchlagMultiPolygonSplitPerformer splitPerformer) {
		this.domainObjectsSelectionFactory = domainObjectsSelectionFactory;
		this.mbox = mbox;
		this.layerManager = layerManager;
		this.topology = topology;
		this.geometryUtil = geometryUtil;
		this.clickedCoordinateSaver = clickedCoordinateSaver;
		this.splitPerformer = splitPerformer;
	}
	
	
 	public static SchlagUeberlappungManager getInstance() {
		return instance;
	}
	

	/**
	 * führt die übergebene Überlappungs-Aktion ("subtraction", "union" oder
	 * "intersection") auf dem ausgewählten Schlag aus, sofern die
	 * Voraussetzungen erfüllt sind. Fehler werden geloggt und dem Benutzer
	 * angezeigt.
	 * 
	 * @param aktion
	 */
	public void handleSchlagUeberlappungAktion(String aktion) {		

		// Any exception from layer access or geometry work is caught here, logged with its stack
		// trace and shown only as a generic error dialog, so nothing reaches the menu caller.
		try {

			// Must run before the action because it stores the Schlag that performChosenAktion and
			// the handle methods dereference; on false a dialog has already been shown.
			if (checkPrerequisites()) {

				performChosenAktion(aktion);
			}
			

		} catch (Exception e) {

			logger.error("Fehler beim Durchführen der ausgewählten Überlappungs-Aktion!", e);
			this.mbox.showErrorDialog(
				"Es ist ein unerwarteter Fehler aufgetreten. Bitte führen Sie die Funktion erneut aus. Bei anhaltenden Problemen wenden Sie sich bitte an das Support-Team.",
				"Fehler");
		}

	}

	/**
	 * Voraussetzungen prüfen (-> aktiver Überlappungs-Layer?)
	 * @return false, wenn die Aktion nicht ausgeführt werden kann.
	 *
	 * @throws IOException
	 */
	private boolean checkPrerequisites() throws IOException {
		ILayer ueberlappungsLayer = this.layerManager.getUeberlappungenLayer().getUdigLayer();
		// A missing uDig layer and a hidden one are treated the same, and nothing is changed.
		if (ueberlappungsLayer == null || !ueberlappungsLayer.isVisible()) {

			logger.info("Überlappungen-Layer ist nicht aktiv --> die gewünschte Aktion wird nicht ausgeführt!");
			this.mbox.showInfoDialog(
				"Die Kulisse '" + this.layerManager.getUeberlappungenLayer().getName() + "' ist nicht aktiv. " +
						"Die von Ihnen gewählte Aktion wird daher nicht ausgeführt. " +
						"Bitte aktivieren Sie die Kulisse '" + this.layerManager.getUeberlappungenLayer().getName() + "' und wählen Sie " +
						"die gewünschte Aktion erneut aus.");

			return false;
		}

		// Only reached with a visible layer; a null result means getSelectedSchlag has already
		// shown its dialog, so false is returned without another message.
		this.selectedSchlag = getSelectedSchlag();
		if (this.selectedSchlag != null) {
			return true;
		}
		return false;
	}

	/**
	 * führt die Aktion nach der Schlag-Überlappungs-Aktion durch
	 *
	 * @param aktion
	 * @throws IOException
	 * 			wenn ein Fehler beim Zugriff (lesen/schreiben) auf aktive Layer
	 * 			auftritt.
	 */
	private void performChosenAktion(String aktion) throws IOException {
		// Null means zero or several features lie under the click and a dialog was shown; the
		// Schlag is then left unchanged and not split.
		SimpleFeature overlappingFeature = identifyUeberlappungenElement();
		if (overlappingFeature == null) {
			return;
		}

		// An aktion other than the three names matches no case, so the geometry stays as it is
		// while the part check below still runs.
		switch (aktion) {
		case "subtraction":
			this.handleSchlagUeberlappungSubtraction(overlappingFeature);
			break;
		case "union":
			this.handleSchlagUeberlappungUnion(overlappingFeature);
			break;
		case "intersection":
			this.handleSchlagUeberlappungIntersection(overlappingFeature);
			break;
		}

		// The stored result can still have several parts, e.g. a union with an overlap that does
		// not touch the Schlag can give 2 here, and then the split performer is called.
		if (this.selectedSchlag.getGeometry().getNumGeometries() > 1) {
			logger.info("Die erzeugte Geometrie ist ein Multipolygon... splitte dieses auf!");
			this.splitPerformer.splitSchlagMultipolygon(this.selectedSchlag);
		}
	}

	/**
	 * @return eine {@link Geometry} an der Position, an der das
	 * 			Kontextmenü geöffnet wurde.
	 */
	private Geometry createClickGeometry() {
		// Umrechnen eines Click-Events auf einen (Punkt) am Schirm in ein Geometrie-Objekt
		Point cursorLoc = this.clickedCoordinateSaver.getClickedCoordinateWhenOpeningContextMenu();
		Coordinate c = ApplicationGIS.getActiveMap()
			.getViewportModel()
			.pixelToWorld(cursorLoc.x, cursorLoc.y);
		// An envelope expanded by a single coordinate has zero width and height, so toGeometry
		// yields a point at the clicked world coordinate.
		ReferencedEnvelope refEnv = new ReferencedEnvelope();
		refEnv.expandToInclude(c);
		Geometry refEnvGeom = this.geometryUtil.getGeometryFactory().toGeometry(refEnv);
		Geometry clickGeom = this.geometryUtil.getGeometryFactory().createGeometry(refEnvGeom);
		// Buffering by 1 unit of the map's coordinate system turns the point into a disc of radius
		// 1, so features within that distance of the click are hit too.
		return clickGeom.buffer(1);
	}

	/**
	 * wenn sich genau eine Überlappung an der/m Klick-Position/-Punkt
	 * befindet, also der Mausklick auf eine Überlappung erfolgte, wird
	 * dieses Element der Überlappungs-Kulisse zurückgegeben.
	 *
	 * @return <code>null</code>, wenn keine (gültige) Überlappung an der
	 * 			Klick-Position erkannt wurde. Ansonsten das selektierte
	 * 			Überlappungs-Element aus der Überlappungs-Kulisse.
	 * @throws IOException
	 */
	private SimpleFeature identifyUeberlappungenElement() throws IOException {

		// am Click-Punkt können mehrere Polygone der Überlappungs-Kulisse liegen!!
		// --> hier muss genau ein Überlappungsfeature gefunden werden, welches verwendet wird!!
		Geometry clickGeom = createClickGeometry();

		// Only a count of exactly 1 proceeds; e.g. a click within 1 unit of the shared border of
		// two overlaps gives 2 and is rejected with the many-elements dialog.
		Collection<SimpleFeature> overlappingFeatures =
			this.topology.getIntersectingFeatures(this.layerManager.getUeberlappungenLayer()
				.getFeatureSource(), clickGeom);
		if (overlappingFeatures.size() == 0) {

			logger.info("An der Klick-Position befindet sich kein Element der Überlappungs-Kulisse! Die gewählte Aktion kann nicht ausgeführt werden!");
			this.mbox.showErrorDialog(
				"An der von Ihnen angeklickten Stelle befindet sich kein Element aus der Kulisse '" +
					this.layerManager.getUeberlappungenLayer().getName() +
					"'! Die von Ihnen gewählte Aktion kann daher nicht ausgeführt werden.",
				"Kein Überlappungs-Element!");
		} else if (overlappingFeatures.size() > 1) {

			logger.info("An der Klick-Position befinden sich mehrere Elemente der Überlappungs-Kulisse! Es darf jedoch nur genau ein Element gewählt werden! Die Aktion kann daher nicht ausgeführt werden.");

			this.mbox.showErrorDialog(
				"An der von Ihnen angeklickten Stelle befinden sich mehrere Elemente der Überlappungs-Kulisse. Für die Ausführung der von Ihnen gewählten Aktion darf jedoch nur genau ein Element der Kulisse '" +
					this.layerManager.getUeberlappungenLayer().getName() + "' ausgewählt sein.",
				"Zu viele Überlappungen ausgewählt");
		} else {
			// at this point: there is exactly one overlapping feature under the click event
			return overlappingFeatures.iterator().next();
		}

		return null;
	}

	private void handleSchlagUeberlappungIntersection(SimpleFeature overlappingFeature)
			throws IOException {
		logger.info("Aktion 'Schnittmenge' (intersection) wird durchgeführt...");
		// Keeps only the area the Schlag shares with the overlap; a Schlag that does not touch the
		// overlap gives an empty geometry.
		Geometry intersection =
				selectedSchlag.getGeometry().intersection((Geometry)overlappingFeature.getDefaultGeometry());
		setGeometryInSelectedSchlag(intersection, "simplify nach intersection");
	}

	/**
	 * All three actions end here: the raw result goes through geometryUtil.simplify with a message
	 * naming the action, and setGeometryAndRecalculateGroessenAttributes then stores it in the
	 * kept Schlag.
	 */
	private void setGeometryInSelectedSchlag(Geometry newGeometry, String simplifyMessage) {
		this.selectedSchlag.setGeometryAndRecalculateGroessenAttributes(
				this.geometryUtil.simplify(newGeometry, simplifyMessage));
	}

	private void handleSchlagUeberlappungSubtraction(SimpleFeature overlappingFeature)
			throws IOException {
		logger.info("Aktion 'Subtraktion' (difference) wird durchgeführt...");
		Geometry difference =
				selectedSchlag.getGeometry().difference((Geometry)overlappingFeature.getDefaultGeometry());
		// Only the difference is also passed through bufferInOut with distance 0.01 before the
		// shared simplify step.
		difference = this.geometryUtil.bufferInOut(difference, 0.01);
		setGeometryInSelectedSchlag(difference, "simplify nach subtraction");
	}

	private void handleSchlagUeberlappungUnion(SimpleFeature overlappingFeature) throws IOException {
		logger.info("Aktion 'Vereinigung' (union) wird durchgeführt...");
		// Merges the overlap into the Schlag; where they overlap, the result is a single polygon.
		Geometry union = selectedSchlag.getGeometry().union((Geometry)overlappingFeature.getDefaultGeometry());
		setGeometryInSelectedSchlag(union, "simplify nach union");
	}

	/**
	 * Reads the selection of the active Schlag layer; exactly one selected Schlag is returned,
	 * while zero or several give an info dialog and null.
	 */
	private ISchlag getSelectedSchlag() throws IOException {
		DomainObjectsInLayerSelection<ISchlag> schlagSelection =
			this.domainObjectsSelectionFactory.createActiveSchlagEbeneSelection();

		Collection<ISchlag> selectedSchlaege = schlagSelection.getSelectedDomainObjects();
		if (selectedSchlaege.size() == 1) {
			return selectedSchlaege.iterator().next();
		} else {
			if (selectedSchlaege.size() > 1) {
				logger.info("Es wurde mehr als ein Schlag ausgewählt! --> es wird keine Aktion erfolgen!");
				this.mbox
					.showInfoDialog("Sie haben zu viele Schläge ausgewählt! \n\nUm diese Funktion nutzen zu können wählen Sie bitte genau einen Schlag aus und rufen Sie die Funktion erneut auf.");
			}
			if (selectedSchlaege.size() == 0) {
				logger.info("Es wurde kein Schlag ausgewählt! --> es wird keine Aktion ausgeführt!");
				this.mbox
					.showInfoDialog("Sie haben keinen Schlag ausgewählt! \n\nUm die Funktion nutzen zu können, müssen Sie zunächst genau einen Schlag auswählen und die Funktion dann erneut aufrufen.");
			}
		}
		return null;
	}

	/**
	 * For callers that already hold both objects. It skips the layer, selection and click checks
	 * and the part split, and overwrites selectedSchlag even with null. It subtracts only for a
	 * non-null Schlag and lets IOException reach the caller instead of showing a dialog.
	 */
	@SuppressWarnings("javadoc")
	public void subtractUeberlappungFromSchlag(SimpleFeature selectedUeberlappung,
			ISchlag schlagContainingUeberlappung) throws IOException {

		this.selectedSchlag = schlagContainingUeberlappung;
		if (this.selectedSchlag != null) {
			handleSchlagUeberlappungSubtraction(selectedUeberlappung);
		}
	}

}
