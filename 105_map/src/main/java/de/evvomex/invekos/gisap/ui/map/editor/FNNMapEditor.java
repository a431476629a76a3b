/*
 * Map editor that builds its tool palette from InvekosMapToolPaletteFactory and adds three hooks
 * to uDig. After createPartControl attaches a palette listener, each change of the active tool
 * makes sure the inner edit manager listener is registered on the active map's edit manager, so
 * tracked feature store changes are cleared after a commit or rollback. Setting the selection
 * provider adds a mouse listener that stores each press as the cursor location and hands it to
 * ClickedCoordinateSaver. The title image is cached and released in dispose.
 */
package de.evvomex.invekos.gisap.ui.map.editor;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.ui.map.Activator;
import de.evvomex.invekos.gisap.ui.map.util.ClickedCoordinateSaver;

import org.apache.log4j.Logger;
import org.eclipse.gef.palette.PaletteListener;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.MapEditorWithPalette;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseListener;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.project.ui.tool.IMapEditorSelectionProvider;

/**
 * uDig MapEditor mit einschränkender Konfiguration der MapTools
 *
 */
public class FNNMapEditor extends MapEditorWithPalette {

    private PaletteRoot paletteRoot;

    private Point cursorLocation;

    private Image titleImage;

    private final Logger logger = Logger.getLogger(FNNMapEditor.class);

    /**
     * ID incl. Plugin ID
     */
    public final static String ID = "org.locationtech.udig.project.ui.mapEditor";

    /**
     * Runs on every tool switch, and it is the only place in this class where the edit manager
     * listener gets attached.
     */
    private final PaletteListener paletteListener = new PaletteListener() {

        @Override
        public void activeToolChanged(PaletteViewer palette, ToolEntry tool) {
            if (tool == null) {
                logger.debug("active tool changed to <null>");
            } else {
                logger.debug("active tool changed to " + tool.getLabel() + " " + tool.getId());
            }

            /*
             * Wir fügen einen EditManager Listener hinzu, damit dieser über Commit und Rollback informiert wird.
             */
            EditManager em = (EditManager) ApplicationGIS.getActiveMap().getEditManager();
            // The check repeats on every switch because the active map, and with it its edit
            // manager, may have changed; it keeps the same listener from being added twice to one
            // manager.
            if (!em.containsListener(editManagerListener)) {
                em.addListener(editManagerListener);
            }
        }

    };

    /**
     * Assigned in createPartControl right after the palette listener is attached; the palette
     * listener hands this instance to the edit manager.
     */
    MyEditManagerListener editManagerListener;

    @Override
    protected PaletteRoot getPaletteRoot() {

        // The palette is built once per editor and reused on later calls.
        if (paletteRoot == null) {
            paletteRoot = InvekosMapToolPaletteFactory.createPalette();
        }

        return paletteRoot;
    }

    @Override
    protected FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences() {

        return InvekosMapToolPaletteFactory.createPalettePreferences();
    }

    @Override
    protected void updateCRS() {

        return;
    }

    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);

        this.getPaletteViewerProvider().getEditDomain().getPaletteViewer().addPaletteListener(paletteListener);
        editManagerListener = new MyEditManagerListener();
        System.out.println("IM FNN MApEditor");
    }

    @Override
    public Image getDefaultImage() {
        // Builds a new image from the plugin icon on every call, unlike getTitleImage, which
        // caches one.
        return Activator.getImageDescriptor("icons/globus.png").createImage();
    }

    @Override
    public Image getTitleImage() {
        // Recreates the image when none exists or when it was disposed, so a call after dispose
        // still returns a usable image.
        if (titleImage == null || titleImage.isDisposed()) {
            titleImage = Activator.getImageDescriptor("icons/globus.png").createImage();
        }
        return titleImage;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The cached title image was created by this editor and is released here; setting the
        // field to null afterwards lets getTitleImage build a new one.
        if (titleImage != null && !titleImage.isDisposed()) {
            titleImage.dispose();
        }
        titleImage = null;
    }

    @Override
    public void setSelectionProvider(IMapEditorSelectionProvider selectionProvider) {
        // Each call registers another mouse listener on the active map's display before the base
        // class receives the provider.
        createMouseClickListener();

        super.setSelectionProvider(selectionProvider);
    }

    private void createMouseClickListener() {

        // Assumes the active map's display is a ViewportPane; the cast fails otherwise.
        ViewportPane vp = ((ViewportPane) ApplicationGIS.getActiveMap().getRenderManager().getMapDisplay());
        vp.addMouseListener(new MapMouseListener() {

            @Override
            public void mouseReleased(MapMouseEvent event) {

            }

            @Override
            public void mousePressed(MapMouseEvent event) {

                // Only presses are handled: the event's display coordinates become the cursor
                // location, so a press at x=120, y=45 stores Point(120, 45).
                Point p = new Point(event.x, event.y);
                setCursorLocation(p);
            }

            @Override
            public void mouseExited(MapMouseEvent event) {

            }

            @Override
            public void mouseEntered(MapMouseEvent event) {

            }

            @Override
            public void mouseDoubleClicked(MapMouseEvent event) {

            }
        });
    }

    private void setCursorLocation(Point cursorLoc) {
        cursorLocation = cursorLoc;
        // The same point goes to ClickedCoordinateSaver, so its stored click always reflects the
        // most recent press on the map.
        ClickedCoordinateSaver.getInstance().setClickedCoordinateWhenOpeningContextMenu(getCursorLocation());

    }

    public Point getCursorLocation() {
        return cursorLocation;
    }

    /**
     * Empties FeatureStoreChangeTracker after a commit or a rollback, so changes that were already
     * written or discarded stop being tracked; all other event types leave the tracker untouched.
     */
    private class MyEditManagerListener implements IEditManagerListener {

        @Override
        public void changed(EditManagerEvent event) {

            /*
             * Nach Commit (-1) oder Rollback (-4) werden die verfolgten Änderungen verworfen
             */
            if (event.getType() == EditManagerEvent.POST_COMMIT) {

                FeatureStoreChangeTracker.getInstance().clearTrackedChanges();

            }

            if (event.getType() == EditManagerEvent.POST_ROLLBACK) {

                FeatureStoreChangeTracker.getInstance().clearTrackedChanges();

            }

        }

    }

    @Override
    public void setFocus() {
        super.setFocus();

    }
}
