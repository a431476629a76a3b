/*
 * Builds small 24x16 SWT legend icons from GeoTools polygon styles and carries the state of a
 * style edited elsewhere. A style is either passed in directly or looked up from a layer's SLD. In
 * both cases its polygon symbolizer becomes a PolygonStyle2D through the shared SLDStyleFactory,
 * generateIconFromStyle paints it into an ARGB BufferedImage, and convertToSWT turns that into SWT
 * ImageData. setChangedStyle and setChangedLayer record an edit that LayerImageProvider reads and
 * clears once it has rebuilt the icon. Failures fall back to the plug-in's registered layer image.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayerSLDs;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.geotools.renderer.style.PolygonStyle2D;
import org.geotools.renderer.style.SLDStyleFactory;
import org.geotools.renderer.style.Style2D;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Style;
import org.geotools.styling.Symbolizer;
import org.locationtech.udig.ui.graphics.SLDs;

@Singleton
public class IconCreatorUtil {

    /**
     * Holds whatever Guice injects statically; until that happens getInstance returns null, so
     * static callers depend on the injector having run.
     */
    @Inject
    private static IconCreatorUtil instance;

    private final SLDStyleFactory styleFactory;

    private final InvekosLayerSLDs invekosLayerSLDs;

    private final Logger logger = Logger.getLogger(IconCreatorUtil.class);

    /**
     * Pending edited style, its flag and its target layer. setChangedStyle keeps style and flag
     * consistent, while setStyleChanged and setChangedLayer each change a single field.
     */
    private Style changedStyle;
    private boolean styleChanged;
    private InvekosLayer changedLayer;

    @Inject
    public IconCreatorUtil( InvekosLayerSLDs invekosLayerSLDs, SLDStyleFactory styleFactory ){
        this.invekosLayerSLDs = invekosLayerSLDs;
        this.styleFactory = styleFactory;
    }

    public static IconCreatorUtil getInstance() {
        return instance;
    }

    /**
     * Takes the style's polygon symbolizer, renders it to a Style2D and draws the icon when that
     * is a PolygonStyle2D. Any exception while drawing yields the default registry image; a
     * non-polygon style yields null, which callers may cache.
     */
    public Image createImageFromStyle( Style style ) {
        List<FeatureTypeStyle> fts = style.featureTypeStyles();
        PolygonSymbolizer ps = SLDs.polySymbolizer(style);
        // The setting stays on the shared factory, so it also applies to the later createStyle
        // calls in createSubicon.
        this.styleFactory.setLineOptimizationEnabled(false);
        Style2D style2D = this.styleFactory.createStyle(null, ps);
        if (style2D instanceof PolygonStyle2D) {
            // --> SLD IST POLYGON-STYLE
            try {
                return generateIconFromStyle((PolygonStyle2D) style2D, fts);
            } catch (Exception e) {
                logger.error("Fehler beim Erzeugen eines Icons anhand des PolygonStyles! Verwende Default-Icon", e);
                return getDefaultUdigImage();
            }
        } else {
            logger.warn("SLD IST NICHT POLYGON STYLE --> es wird kein Icon erzeugt!");
        }
        return null;
    }

    /**
     * Same path as createImageFromStyle, but the style comes from the layer's SLD. Only
     * FileNotFoundException is mapped to the default image; other exceptions reach the caller, and
     * a non-polygon style returns null.
     */
    public Image createImageFromSLDOfLayer( InvekosLayer pLayer ) {
        Style style;
        try {
            style = this.invekosLayerSLDs.retrieveSLDFor(pLayer);
            List<FeatureTypeStyle> fts = style.featureTypeStyles();
            PolygonSymbolizer ps = SLDs.polySymbolizer(style);

            this.styleFactory.setLineOptimizationEnabled(false);
            Style2D style2D = this.styleFactory.createStyle(null, ps);
            logger.info("Erzeuge Icon für Layer mit ID " + pLayer.getId() + "...");
            if (style2D instanceof PolygonStyle2D) {
                return generateIconFromStyle((PolygonStyle2D) style2D, fts);
            } else {
                logger.warn("SLD IST NICHT POLYGON STYLE --> es wird kein Icon für folgenden Layer erzeugt: " + pLayer);
            }
        } catch (FileNotFoundException e) {
            logger.error("Using default image because icon generation from SLD failed for " + pLayer, e);
            return getDefaultUdigImage();
        }
        return null;
    }

    /**
     * Paints the border in the contour paint, then, if a fill exists, either one full fill or up
     * to four panels. The split follows the feature type style count when that is not exactly one,
     * otherwise the rule count inside the single feature type style. Example: three feature type
     * styles give top-left, top-right and bottom panels, each painted from the first rule of its
     * feature type style.
     */
    public Image generateIconFromStyle( PolygonStyle2D ps2d, List<FeatureTypeStyle> featureTypeStyles )
            throws FileNotFoundException {
        int defaultHeight = 16;
        int defaultWidth = 24;

        // Das BufferedImage ist das am Ende zurück gegebene, eigentliche Icon
        BufferedImage resultImage = new BufferedImage(defaultWidth, defaultHeight, BufferedImage.TYPE_INT_ARGB);

        // hole die Grafik des BufferedImage
        Graphics2D g = resultImage.createGraphics();
        // mit der Farbe des Rand-Paints (gefüllte Rechtecke haben keinen Rand,
        // daher nötig, sonst sind die Rechtecke nicht voneinander zu trennen)
        g.setPaint(ps2d.getContour());
        // RECHTE UNTERE ECKE ABSCHNEIDEN!!!
        g.drawRect(0, 0, defaultWidth - 1, defaultHeight - 1);

        // ---- FÜLLUNG DES ICONS ----
        if (ps2d.getFill() != null) {
            logger.info("\tDas Icon muss gefüllt werden!");
            // Bestimme die Anzahl der FeatureTypeStyle-Elemente in der SLD-Datei
            int numFts = featureTypeStyles.size();
            logger.info("\tAnzahl FeatureTypeStyles in SLD-Datei: " + numFts);
            // Also taken for an empty list: defineIconCoords(0) returns an empty map and the loop
            // runs zero times, so only the border is drawn.
            if (numFts != 1) {
                // --> es gibt mehr als nur einen Style --> mindestens zwei
                // Styles vorhanden...
                logger.info("Es gibt mehrere FeatureTypeStyles --> teile das Icon auf...");
                HashMap<Integer, Integer[]> iconCoords = defineIconCoords(numFts);
                // kann höchstens vierteiliges Icon werden --> sonst NICHT
                // LESBAR!!!!
                int max = numFts;
                // With five feature type styles defineIconCoords gives the four-quadrant layout
                // and only the first four are drawn; the rest are ignored.
                if (numFts >= 4) {
                    max = 4;
                }
                for ( int i = 0; i < max; i++ ) {
                    // erzuege ein Icon mit passender Füllung
                    // (FeatureTypeStyle-Liste beginnt bei 0, iconCoords-HashMap
                    // bei 1!)
                    FeatureTypeStyle fts = featureTypeStyles.get(i);
                    // An empty rule list makes get(0) throw. createImageFromStyle turns that into
                    // the default image, while createImageFromSLDOfLayer passes it on.
                    List<Rule> rules = fts.rules();
                    // ----> Es kann immer nur eine Regel geben!!! Nehme also
                    // nur die erste...
                    Rule r = rules.get(0);
                    // The loop index is 0-based while the coordinate map keys start at 1;
                    // createSubicon adds the 1.
                    createSubicon(g, iconCoords, i, r);
                }
            } else {
                // --> es gibt nur einen Style --> aber innerhalb dieses Styles
                // evtl. mehrere Unterstyles (es KÖNNTEN mehr sein!!)...
                List<Rule> rules = featureTypeStyles.get(0).rules();
                int numRules = rules.size();
                // Computed before the rule count check; for a single rule the map is empty and
                // unused.
                HashMap<Integer, Integer[]> iconCoords = defineIconCoords(numRules);
                if (numRules > 1) {
                    logger.info("\tAnzahl der Regeln innerhalb des FeatureTypeStyles: " + numRules
                            + "; --> Teile das Icon auf!");
                    int max = numRules;
                    if (max > 4) {
                        max = 4;
                    }
                    for ( int i = 0; i < max; i++ ) {
                        Rule r = rules.get(i);
                        createSubicon(g, iconCoords, i, r);
                    }
                } else {
                    // --> innerhalb des FeatureTypeStyles gibt es genau eine
                    // Regel
                    logger.info("\tEs gibt genau eine Regel innerhalb des FeatureTypeStyles --> zeichne komplettes Icon!");
                    // With one rule, the fill covers the whole 24x16 area from 0,0, including the
                    // border pixels drawn earlier.
                    Paint filling = ps2d.getFill();
                    g.setPaint(filling);
                    g.fillRect(0, 0, defaultWidth, defaultHeight);
                }
            }
        } else {
            // --> ps2d.getFill() == null --> es muss leeres Icon erzeugt
            // werden!
            logger.info("Keine Füllung für diesen Layer");
        }

        // The graphics context is released before conversion. The returned Image is a new SWT
        // resource, unlike the shared registry image from getDefaultUdigImage.
        g.dispose();
        return new Image(null, convertToSWT(resultImage));
    }

    /**
     * Maps 1-based panel numbers to {x, y, width, height} arrays for 2, 3, or more than 3 panels;
     * 0 or 1 yields an empty map. Every count above 3 gets the same four quadrants.
     */
    private HashMap<Integer, Integer[]> defineIconCoords( int numSubicons ) {
        /*
         * Die Koordinaten-Reihenfolge innerhalb der Koordinatenliste bedeutet:
         * linke obere Ecke (x), linke obere Ecke (y), Breite (weil ab linker
         * oberer Ecke), Höhe (weil ab linker oberer Ecke). Breite und Höhe des
         * Icons sind defaultWidth = 24 und defaultHeight = 16.
         */
        HashMap<Integer, Integer[]> iconCoords = new HashMap<Integer, Integer[]>();
        if (numSubicons == 2) {
            // Icon wird zweigeteilt --> einmal oben, einmal unten
            Integer[] coords1 = { 0, 0, 24, 7 };
            Integer[] coords2 = { 0, 8, 24, 16 };
            iconCoords.put(1, coords1);
            iconCoords.put(2, coords2);
            return iconCoords;
        } else if (numSubicons == 3) {
            // Icon wird dreigeteilt --> einmal oben links, einmal oben rechts,
            // einmal unten
            Integer[] coords1 = { 0, 0, 11, 7 };
            Integer[] coords2 = { 12, 0, 26, 7 };
            Integer[] coords3 = { 0, 8, 24, 16 };
            iconCoords.put(1, coords1);
            iconCoords.put(2, coords2);
            iconCoords.put(3, coords3);
            return iconCoords;
        } else if (numSubicons > 3) {
            // Icon wird geviertelt --> oben links, oben rechts, unten links,
            // unten rechts
            Integer[] coords1 = { 0, 0, 11, 7 };
            Integer[] coords2 = { 12, 0, 26, 7 };
            Integer[] coords3 = { 0, 8, 11, 16 };
            Integer[] coords4 = { 12, 8, 24, 16 };
            iconCoords.put(1, coords1);
            iconCoords.put(2, coords2);
            iconCoords.put(3, coords3);
            iconCoords.put(4, coords4);
            return iconCoords;
        } else {
            return iconCoords;
        }
    }

    /**
     * Draws a panel for each polygon symbolizer of the rule: the contour rectangle, then a fill of
     * the same rectangle. drawRect reaches one pixel further right and down than fillRect, so only
     * the right and bottom contour edges stay visible. Several polygon symbolizers in one rule
     * paint the same panel, with the last on top; other symbolizer kinds are skipped.
     */
    private void createSubicon( Graphics2D g, HashMap<Integer, Integer[]> iconCoords, int i, Rule r ) {
        Symbolizer[] symbolizers = r.getSymbolizers();
        for ( Symbolizer symb : symbolizers ) {
            if (symb instanceof PolygonSymbolizer) {
                PolygonSymbolizer ps = (PolygonSymbolizer) symb;
                Style2D style2D = this.styleFactory.createStyle(null, ps);

                PolygonStyle2D polyStyle2D = (PolygonStyle2D) style2D;
                Paint contour = polyStyle2D.getContour();
                Paint filling = polyStyle2D.getFill();

                // Key i + 1 matches the 1-based keys from defineIconCoords.
                Integer[] neededCoords = iconCoords.get(i + 1);
                g.setPaint(contour);
                g.drawRect(neededCoords[0], neededCoords[1], neededCoords[2], neededCoords[3]);
                g.setPaint(filling);
                g.fillRect(neededCoords[0], neededCoords[1], neededCoords[2], neededCoords[3]);
            }
        }
    }

    /**
     * Copies a BufferedImage into SWT ImageData for direct and indexed colour models; any other
     * model returns null. generateIconFromStyle passes a TYPE_INT_ARGB image, which has a
     * DirectColorModel and takes the first branch.
     */
    static ImageData convertToSWT( BufferedImage bufferedImage ) {
        if (bufferedImage.getColorModel() instanceof DirectColorModel) {
            DirectColorModel colorModel = (DirectColorModel) bufferedImage.getColorModel();
            PaletteData palette = new PaletteData(colorModel.getRedMask(), colorModel.getGreenMask(),
                    colorModel.getBlueMask());
            ImageData data = new ImageData(bufferedImage.getWidth(), bufferedImage.getHeight(),
                    colorModel.getPixelSize(), palette);
            for ( int y = 0; y < data.height; y++ ) {
                for ( int x = 0; x < data.width; x++ ) {
                    int rgb = bufferedImage.getRGB(x, y);
                    // Channels are taken from the packed ARGB int returned by getRGB. For example,
                    // 0x80FF0000 gives red 255, green 0 and blue 0, plus alpha 128 set below. The
                    // palette masks then pack these channels into the SWT pixel value.
                    int pixel = palette.getPixel(new RGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
                    data.setPixel(x, y, pixel);
                    if (colorModel.hasAlpha()) {
                        data.setAlpha(x, y, rgb >> 24 & 0xFF);
                    }
                }
            }
            return data;
        } else if (bufferedImage.getColorModel() instanceof IndexColorModel) {
            // Indexed images keep their index values: the colour table becomes an SWT palette, raw
            // raster indices are written unchanged, and the transparent index is carried over.
            IndexColorModel colorModel = (IndexColorModel) bufferedImage.getColorModel();
            int size = colorModel.getMapSize();
            byte[] reds = new byte[size];
            byte[] greens = new byte[size];
            byte[] blues = new byte[size];
            colorModel.getReds(reds);
            colorModel.getGreens(greens);
            colorModel.getBlues(blues);
            RGB[] rgbs = new RGB[size];
            for ( int i = 0; i < rgbs.length; i++ ) {
                // Masking with 0xFF turns Java's signed bytes into 0 to 255; for example, byte -1
                // becomes 255.
                rgbs[i] = new RGB(reds[i] & 0xFF, greens[i] & 0xFF, blues[i] & 0xFF);
            }
            PaletteData palette = new PaletteData(rgbs);
            ImageData data = new ImageData(bufferedImage.getWidth(), bufferedImage.getHeight(),
                    colorModel.getPixelSize(), palette);
            data.transparentPixel = colorModel.getTransparentPixel();
            WritableRaster raster = bufferedImage.getRaster();
            int[] pixelArray = new int[1];
            for ( int y = 0; y < data.height; y++ ) {
                for ( int x = 0; x < data.width; x++ ) {
                    raster.getPixel(x, y, pixelArray);
                    data.setPixel(x, y, pixelArray[0]);
                }
            }
            return data;
        }
        return null;
    }

    /**
     * Looks up the image that Activator.initializeImageRegistry registered under LAYER_IMAGE. This
     * requires the plug-in to have started so that getDefault is non-null. The JFace registry owns
     * and disposes this image itself.
     */
    public Image getDefaultUdigImage() {
        AbstractUIPlugin plugin = Activator.getDefault();
        ImageRegistry imageRegistry = plugin.getImageRegistry();
        return imageRegistry.get(Activator.LAYER_IMAGE);
    }

    /**
     * Setzt den Style und je nachdem, ob der Style null ist oder nicht, wird
     * return value von styleChanged gesetzt...
     * 
     * @param changedStyle
     */
    public void setChangedStyle( Style changedStyle ) {
        // Setting a style raises the flag and setting null clears it; LayerImageProvider makes the
        // null call to mark an edit as consumed. The changed layer is not reset here.
        if (changedStyle == null) {
            this.styleChanged = false;
        } else {
            this.styleChanged = true;
        }
        this.changedStyle = changedStyle;
    }

    public Style getChangedStyle() {
        return changedStyle;
    }

    public boolean hasStyleChanged() {
        return styleChanged;
    }

    /**
     * Manuelles Setzen von styleChanged
     * 
     * @param changed
     */
    public void setStyleChanged( boolean changed ) {
        // Changes only the flag, so it can disagree with whether changedStyle is null.
        this.styleChanged = changed;
    }

    public void setChangedLayer( InvekosLayer layer ) {
        this.changedLayer = layer;
    }

    public InvekosLayer getChangedLayer() {
        return this.changedLayer;
    }
}
