/*
 * Applies styles to the uDig layers behind InvekosLayer objects. An SLD file named by the layer is
 * resolved against the polygon style folder, parsed once, cached by its full path and stored in
 * the layer's style blackboard as the selected style; selectable layers also get a generated
 * outline style used for selections. Because the class is a singleton, the cache is shared by all
 * callers for the application's lifetime.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.StyledLayerDescriptor;
import org.geotools.xml.styling.SLDParser;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.StyleBlackboard;
import org.locationtech.udig.ui.graphics.SLDs;

@Singleton
public class InvekosLayerSLDs {

	private static final Logger logger = Logger.getLogger(InvekosLayerSLDs.class);

	private final IvkGISConfigFiles configFiles;
	/**
	 * Holds only successfully parsed styles; failed parses are not cached and are retried on the
	 * next request.
	 */
	private final Map<String, Style> styleByPathCache = new HashMap<String, Style>();
	private final FileUtil fileUtil;
	
	@Inject
	public InvekosLayerSLDs(IvkGISConfigFiles configFiles, FileUtil fileUtil) {
		this.configFiles = configFiles;
		this.fileUtil = fileUtil;
	}
	
	public void activateSLDAndSelectionStyle(InvekosLayer ivkLayer) {
		setSLDFile(ivkLayer);
		if (ivkLayer.isSelectable()) {
			// Only selectable layers get a selection style; the SLD is applied first either way.
			createSelectionStyle(ivkLayer);
		}
	}
	
	public void setSLDFile(InvekosLayer ivkLayer)  {
		// Layers without a uDig layer or without an SLD name are skipped silently.
		if (ivkLayer.getUdigLayer() != null && ivkLayer.getSld() != null) {
			try {
				Style style = retrieveSLDFor(ivkLayer);
				if (style != null) {
					setStyle(ivkLayer.getUdigLayer(), style);
				}
			}
			catch (Exception e) {
				// Errors are logged without the exception, so the cause appears only in the
				// message text.
				logger.error("Error setting SLD from "+pathToSLD(ivkLayer)+" for layer "+ivkLayer.getName());
			}
		}
	}
	
	public Style retrieveSLDFor(InvekosLayer ivkLayer) throws FileNotFoundException  {
		String pathToSldFile = pathToSLD(ivkLayer);
		Style styleFromCache = styleByPathCache.get(pathToSldFile);
		Style retrievedStyle;
		// The file's existence is checked on every call, even on a cache hit, so a deleted file
		// yields null although a cached style remains.
		if (fileUtil.exists(pathToSldFile)) {
			if (styleFromCache == null) {
				logger.debug("No cache entry. Create style for "+ivkLayer);
				StyleFactory factory = CommonFactoryFinder.getStyleFactory(null);
				SLDParser stylereader = new SLDParser(factory, new File(pathToSldFile));
				StyledLayerDescriptor newSLD = stylereader.parseSLD();
				if (newSLD == null) {
					logger.warn("Could not create SLD for file "+pathToSldFile);
					retrievedStyle = null;
				}
				else {
					Style importedStyle = SLDs.getDefaultStyle(newSLD);
					styleByPathCache.put(pathToSldFile, importedStyle);
					retrievedStyle = importedStyle;
				}
			}
			else {
				logger.debug("Cache contains style for "+ivkLayer);
				retrievedStyle = styleFromCache;
			}
		}
		else {
			logger.info("SLD file '"+pathToSldFile+"' does not exist...");
			retrievedStyle = null;
		}

		return retrievedStyle;
	}


	private String pathToSLD(InvekosLayer ivkLayer) {
		// Plain concatenation, so the folder path must already end with a separator for the result
		// to be a valid file path.
		return configFiles.getPolygonstylefolderPath()+ivkLayer.getSld();
	}

	private void setStyle(Layer layer, Style newStyle) {
		// Storing the style and marking its key selected are both needed; the stored style is used
		// for drawing only once it is selected.
		StyleBlackboard styleBlackboard = layer.getStyleBlackboard();
		// put the style into the blackboard
		styleBlackboard.put("org.locationtech.udig.style.sld", newStyle);
		// mark the newly added style as 'selected' (the way that it can be
		// drawed) in the blackboard
		styleBlackboard.setSelected(new String[] {"org.locationtech.udig.style.sld"});
	}
	

	public void createSelectionStyle(InvekosLayer invekosLayer) {
		if (invekosLayer.getUdigLayer()!= null) {
			StyleBlackboard styleBlackboard = invekosLayer.getUdigLayer().getStyleBlackboard();
			
			
			StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory();
			StyleBuilder builder = new StyleBuilder();
	
			// Selection outline: a 3-pixel stroke in RGB (0, 204, 204); the symbolizer sets no
			// fill, so only the polygon border is drawn.
			Stroke stroke = builder.createStroke(new Color(0, 204, 204), 3.0);
			List<PolygonSymbolizer> symbolizers = new ArrayList<PolygonSymbolizer>();
			
			PolygonSymbolizer polygonSymbolizer = styleFactory.createPolygonSymbolizer();
			polygonSymbolizer.setStroke(stroke);
			symbolizers.add(polygonSymbolizer);
	
			Rule rule = styleFactory.createRule();
			rule.symbolizers().addAll(symbolizers);

			// The feature type style is bound to the layer schema's type name, so the schema must
			// be available once the uDig layer exists.
			FeatureTypeStyle fts = builder.createFeatureTypeStyle(invekosLayer.getUdigLayer().getSchema().getTypeName(), rule);
			Style style = styleFactory.createStyle();
			style.featureTypeStyles().add(fts);
			style.setName("InVeKoS-GIS selection style");
			// Replaces any earlier selection style on this layer.
			styleBlackboard.put("org.locationtech.udig.project.selectionStyle", style);
		}
		else {
			logger.info("Layer nicht gefunden - kein SelectionStyle gesetzt");
		}
	}

}
