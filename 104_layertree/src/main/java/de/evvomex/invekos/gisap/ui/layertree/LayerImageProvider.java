/*
 * Resolves and caches the tree icon for each layer. retrieveImage first applies a pending style
 * edit recorded in IconCreatorUtil, then returns the cached image. Only on a cache miss does it
 * build one through createImage, which prefers the layer's icon file, then the edited style, then
 * the SLD, then the default registry image. The map keys on InvekosLayer equality and stores
 * whatever was computed. A stored null from a non-polygon style counts as a miss on the next call,
 * so the icon is rebuilt.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.InvekosLayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class LayerImageProvider {

    private static final Logger logger = Logger.getLogger(LayerImageProvider.class);

    private final Map<InvekosLayer, Image> layer2ImageMap = new HashMap<>();

    private final IvkGISFileManager ivkGISFileManager;
    private final IconCreatorUtil iconCreatorUtil;
    private final IvkGISConfigFiles configFiles;
    private final FileUtil fileUtil;

    public LayerImageProvider( IvkGISFileManager ivkGISFileManager, IconCreatorUtil iconCreatorUtil, IvkGISConfigFiles configFiles, FileUtil fileUtil ){
        this.ivkGISFileManager = ivkGISFileManager;
        this.iconCreatorUtil = iconCreatorUtil;
        this.configFiles = configFiles;
        this.fileUtil = fileUtil;
    }

    /**
     * Retrieves the icon of the given layer.
     * 
     * @param pLayer
     *            - the layer
     * @return - the icon for given layer.
     */
    public Image retrieveImage( InvekosLayer pLayer ) {

        Image image = this.layer2ImageMap.get(pLayer);

        // The edit check comes before the cache check, so an edited layer gets a new icon even
        // when one is cached; the old Image is simply replaced in the map.
        if (this.iconCreatorUtil.hasStyleChanged() && pLayer.equals(this.iconCreatorUtil.getChangedLayer())) {
            logger.info("Style für Layer '" + pLayer.getName() + "' wurde geändert -> Icon aus Style erzeugen");

            image = this.iconCreatorUtil.createImageFromStyle(this.iconCreatorUtil.getChangedStyle());
            this.layer2ImageMap.put(pLayer, image);

            // Clears both style and flag so the edit is applied once; the changed layer stays set.
            this.iconCreatorUtil.setChangedStyle(null);
        } else if (image == null) {
            logger.info("Es gibt noch kein Icon für den Layer '" + pLayer.getName() + "'");

            // createImage takes its icon-file branch only for a non-empty icon string; an empty
            // string falls through to its later branches. Errors from loading the file are not
            // caught here and reach the caller.
            if (pLayer.getIcon() != null) {
                logger.info("Using defined icon for layer '" + pLayer + "'");
                image = createImage(pLayer);

                this.layer2ImageMap.put(pLayer, image);

            } else {
                logger.info("No icon for layer '" + pLayer.getName() + "' defined...");

                // The path is built before the null test, but that test comes first in the
                // condition, so exists is not consulted when no SLD is set.
                String sldPath = this.configFiles.getPolygonstylefolderPath() + File.separator + pLayer.getSld();
                if (pLayer.getSld() == null || !this.fileUtil.exists(sldPath)) {
                    logger.info("No SLD information given --> using default icon for layer '" + pLayer.getName() + "'");
                    image = this.iconCreatorUtil.getDefaultUdigImage();

                    this.layer2ImageMap.put(pLayer, image);
                } else {
                    try {
                        logger.info("Try creating icon from defined sld for layer '" + pLayer.getName() + "'...");
                        image = createImage(pLayer);

                        this.layer2ImageMap.put(pLayer, image);
                    } catch (Exception e) {
                        logger.error("Using default image because icon could not be created for layer " + pLayer, e);
                        image = this.iconCreatorUtil.getDefaultUdigImage();
                        this.layer2ImageMap.put(pLayer, image);
                    }
                }

            }
        }

        return image;
    }

    /**
     * Priority: a non-empty icon attribute, loaded from the "layer" subfolder of the icon path on
     * the default display; then an edited style for this layer; then a non-empty SLD; otherwise
     * the default registry image.
     */
    private Image createImage( InvekosLayer pLayer ) {
        if (pLayer.getIcon() != null && !pLayer.getIcon().isEmpty()) {
            logger.info("Using icon from attribute of  " + pLayer);
            return new Image(Display.getDefault(), this.ivkGISFileManager.getIconPath() + "layer" + File.separator + pLayer.getIcon());
        } else if (this.iconCreatorUtil.getChangedStyle() != null && pLayer.equals(this.iconCreatorUtil.getChangedLayer())) {
            logger.info("Erzeuge Icon aus dem im Darstellungsdialog geänderten Style...");
            return this.iconCreatorUtil.createImageFromStyle(this.iconCreatorUtil.getChangedStyle());
        } else if (pLayer.getSld() != null && !pLayer.getSld().isEmpty()) {
            logger.info("Generating icon from SLD " + pLayer.getSld());
            return this.iconCreatorUtil.createImageFromSLDOfLayer(pLayer);
        } else {
            logger.info("Using default image because no SLD defined for layer " + pLayer);
            return this.iconCreatorUtil.getDefaultUdigImage();
        }
    }
}
