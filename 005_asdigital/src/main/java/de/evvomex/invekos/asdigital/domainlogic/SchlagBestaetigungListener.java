/*
 * Reacts to viewport changes while edit mode is active. When exactly one Antragsschlag is selected
 * and the new visible extent counts as close enough around its geometry, a confirm command for an
 * unconfirmed Schlag is run asynchronously and without undo.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.commands.EditCommandFactory;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainlogic.common.ZoomDetail;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.geotools.geometry.jts.JTS;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.render.IViewportModelListener;
import org.locationtech.udig.project.render.ViewportModelEvent;

public class SchlagBestaetigungListener implements IViewportModelListener {

	private final static Logger logger = Logger.getLogger(SchlagBestaetigungListener.class);

	private final DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory;
	private final ActiveMapCommandExecutor commandExecutor;
	private final ApplicationManager applicationManager;
	private final ZoomDetail zoomDetail;
	private final EditCommandFactory editCommandFactory;

	@Inject
	public SchlagBestaetigungListener(DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory,
			ActiveMapCommandExecutor commandExecutor, ApplicationManager applicationManager, ZoomDetail zoomDetail,
			EditCommandFactory editCommandFactory) {
		this.domainObjectsInLayerSelectionFactory = domainObjectsInLayerSelectionFactory;
		this.commandExecutor = commandExecutor;
		this.applicationManager = applicationManager;
		this.zoomDetail = zoomDetail;
		this.editCommandFactory = editCommandFactory;
	}

	@Override
	public void changed(ViewportModelEvent event) {
		// Only envelope values are handled, because they are turned into a polygon of the visible
		// map part below. Other event values, and any event outside edit mode, are ignored.
		if (applicationManager.isBearbeitungsmodusAktiv() && event.getNewValue() instanceof ReferencedEnvelope) {
			// Declared outside the try so the error log can name the Schlag. It stays null if the
			// selection lookup fails.
			Schlag selectedSchlag = null;
			try {
				Collection<Schlag> selectedSchlaege = domainObjectsInLayerSelectionFactory.createAntragsschlagSelection()
						.getSelectedDomainObjects();

				// If zero or several Schläge are selected, for example two, the viewport change
				// has no effect.
				if (selectedSchlaege.size() == 1) {
					Geometry visibleMapPart = JTS.toGeometry((ReferencedEnvelope) event.getNewValue());
					selectedSchlag = selectedSchlaege.iterator().next();
					Geometry schlagGeometry = selectedSchlag.getGeometry();
					// A Schlag without geometry skips the zoom check and is treated as close
					// enough. A Schlag that is already confirmed never gets a command.
					if ((schlagGeometry == null
							|| zoomDetail.isZoomToGeometryCloseEnough(schlagGeometry, visibleMapPart))
							&& !selectedSchlag.isBestaetigt()) {
						logger.debug("Folgender Schlag ist noch unbestätigt: " + selectedSchlag);
						commandExecutor.executeASyncWithoutUndo(
								editCommandFactory.createAntragsschlagBestaetigenCommand(selectedSchlag));
					}
				}
			} catch (Exception e) {
				logger.error(
						"Fehler beim Merken der FeatureIDs der Schläge, auf die gezoomt wurde! Schlag = "
								+ selectedSchlag,
						e);
			}
		}

	}
}
