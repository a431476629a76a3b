package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * {@link InvekosLayer}und MapPart unabh&auml;ngig Features zu selektieren und darauf zu zoomen.
 *  
 */
public class FeatureSelectZoom {
	
	private static final Logger logger = Logger.getLogger(FeatureSelectZoom.class);
	
	private final Map map;
	/**
	 * Not final: setLayer can swap it. Every operation reads the layer at call time, so commands,
	 * edit state and the filter go to whichever layer is current.
	 */
	private InvekosLayer layer;
	private final SelectionCommandFactory selectionCommandFactory;
	private final EditCommandFactory editCommandFactory;

	private final FeatureFilterCreator filterCreator;
	private final DateTimeTool dateTimeTool;
	
	/**
	 * @param map
	 * @param layer
	 * @param editCommandFactory
	 * @param selectionCommandFactory
	 * @param filterCreator
	 * @param dateTimeTool
	 */
	public FeatureSelectZoom(Map map, InvekosLayer layer, EditCommandFactory editCommandFactory, SelectionCommandFactory selectionCommandFactory, FeatureFilterCreator filterCreator, DateTimeTool dateTimeTool) {
		this.map = map;
		this.layer = layer;
		this.editCommandFactory = editCommandFactory;
		this.selectionCommandFactory = selectionCommandFactory;
		this.filterCreator = filterCreator;
		this.dateTimeTool = dateTimeTool;
	}

	/**
	 * @param layer
	 */
	public void setLayer(InvekosLayer layer) {
		this.layer = layer;
	}
	
	/**
	 * Selektiert das übergebene Feature und zoomt darauf.
	 * 
	 * @param feature
	 */
	public void selectAndZoomTo(SimpleFeature feature) {
		// Deselecting first clears the previous selection (and, on editable layers, the edit
		// feature) before the new feature is set.
		deselectCurrentAndSelect(feature);
		zoomTo(feature);
	}
	
	/**
	 * Zoomen auf das übergebene Feature.
	 * 
	 * @param feature
	 */
	private void zoomTo(SimpleFeature feature) {
		// Assumes the default geometry is a JTS Geometry. A feature without geometry is still
		// selected, but the view does not move.
		Geometry geom = feature != null ? (Geometry) feature.getDefaultGeometry() : null;
		if (geom != null){
			zoomToEnvelope(geom.getEnvelopeInternal());
		}
	}

	/**
	 * Selektiere das übergebene {@link SimpleFeature}.
	 * 
	 * @param feature
	 */
	private void deselectCurrentAndSelect(SimpleFeature feature) {
		// A null feature only clears the current selection. On editable layers the feature also
		// becomes the edit feature before the FID selection command is sent.
		deselectCurrent();
		// Jetzt Selektion & Zoom
		if (feature != null) {
			// selektieren an sich hei&szlig;t jedes Feature == Schlag einfach die m&ouml;glichen
			// Geometrien f&uuml;r den Layer verwenden
            if (layer.isEditable()) {
                map.sendCommandSync(editCommandFactory.createSetEditFeatureCommand(feature, layer.getUdigLayer()));
            }
            map.sendCommandSync(
				selectionCommandFactory.createFIDSelectCommand(layer.getUdigLayer(),
						feature));
		}
	}

	/**
	 * Selektion aufheben. DeSelektiere alle selektierten Features.
	 */
	private void deselectCurrent() {
		// Commands are sent synchronously, so the map has no selection when this returns. On
		// editable layers the edit feature is cleared as well.
		long startTime = System.currentTimeMillis();
        if (layer.isEditable()) {
            map.sendCommandSync(editCommandFactory.createNullEditFeatureCommand());
        }
		map.sendCommandSync(selectionCommandFactory.createNoSelectCommand());
		logger.debug("Duration deselectCurrent in " + dateTimeTool.secondsPassedSince(startTime));
	}

	/**
	 * Selektiert die &uuml;bergebenen Features und zoomt auf deren Ausdehnung.
	 * 
	 * @param foundFeatures
	 */
	public void selectAndZoomTo(SimpleFeatureCollection foundFeatures) {
		// The selection is cleared even when the collection is null or empty. Nothing else happens
		// in that case.
		deselectCurrent();
		long startTime = System.currentTimeMillis();
		int foundFeaturesCount = foundFeatures != null ? foundFeatures.size() : 0;
		logger.debug("Duration calculating foundFeatures.size() in selectAndZoom " + dateTimeTool.secondsPassedSince(startTime));

        if (foundFeatures != null && foundFeaturesCount > 0) {
			// wenn nur ein Schlag gefunden wurde, zus&auml;tzlich editieren!
            if (foundFeaturesCount == 1 && layer.isEditable()) {
                logger.debug("Setting edit feature of layer " + layer.getDataName());
				SimpleFeatureIterator featureIterator = foundFeatures.features();
				try {
					map.sendCommandSync(editCommandFactory.createSetEditFeatureCommand(
							featureIterator.next(), layer.getUdigLayer()));
				} finally {
					featureIterator.close();
				}
			}
			startTime = System.currentTimeMillis();
			// The zoom covers the combined bounds of all found features, not just the first one.
			ReferencedEnvelope env = foundFeatures.getBounds();
			logger.debug("Duration calculating foundFeatures.getBounds in selectAndZoom " + dateTimeTool.secondsPassedSince(startTime));
			zoomToEnvelope(env);
			selectFeatures(foundFeatures);
		}
	}

	/**
	 * zooms to the passed (maximum of) {@link Envelope}.
	 * @param envelope
	 */
	private void zoomToEnvelope(Envelope envelope) {
		long startTime = System.currentTimeMillis();
		Layer udigLayer = layer.getUdigLayer();
		// A hidden layer is made visible so the zoomed-to features can be seen.
		if(!udigLayer.isVisible()){
			udigLayer.setVisible(true);
		}
		// The envelope is interpreted in the layer's CRS.
		map.sendCommandSync(new SetViewportBBoxCommand(envelope, udigLayer.getCRS()));
		logger.debug("Duration zoomToEnvelope " + dateTimeTool.secondsPassedSince(startTime));
	}


	/**
	 * Selektiert die Features im {@link InvekosLayer} &uuml;ber einen ID-Filter.
	 * 
	 * @param foundFeatures
	 */
	private void selectFeatures(SimpleFeatureCollection foundFeatures) {
		long startTime = System.currentTimeMillis();
		// Erzeugung eines Filters auf Basis der uns interessierenden FIDs
		try {
			// Selection works by setting an ID filter on the uDig layer. If building the filter
			// fails, the layer filter is left unchanged and the error is logged.
			Filter idFilter = createIdFilter(foundFeatures);
			logger.debug("Filter used in selectFeatures " + idFilter);
			// jetzt den Filter auf den Layer anwenden
			layer.getUdigLayer().setFilter(idFilter);
		} catch (IOException e) {
			logger.error(
					"Filter zur Selektion der Features konnte nicht erzeugt werden.",
					e);
		}
		logger.debug("Duration selectFeatures in layer " + layer.getUdigLayer() + " " + dateTimeTool.secondsPassedSince(startTime));
	}

	private Filter createIdFilter(SimpleFeatureCollection foundFeatures) throws IOException {
		// A set, so an ID that occurs more than once appears only once in the filter.
		final Set<String> featureIds = new HashSet<String>();

		foundFeatures.accepts(new FeatureVisitor(){
			public void visit(Feature feature) {
				featureIds.add(feature.getIdentifier().getID());
			}}, null);	
		
		return filterCreator.createIdFilter(featureIds);
	}
}
