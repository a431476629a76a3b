/*
 * Builds the GEF palette for the map editor from uDig's modal tool categories. It keeps only tools
 * that appear in the configured tool list and pass the optional permission checker, and it places
 * them in one toolbar in the order of that list. injectDependencies has to run before
 * createPalette or createPalettePreferences, because both read the configuration; the permission
 * checker may stay unset. createPalettePreferences registers preference defaults and returns an
 * adapter that reads and writes the dock location, state and width in the project UI plugin's
 * preference store, and dispose releases the tool entries of a palette built here.
 */
package de.evvomex.invekos.gisap.ui.map.editor;

import de.evvomex.invekos.gisap.config.AppConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PaletteToolbar;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.jface.preference.IPreferenceStore;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.MapToolEntry;
import org.locationtech.udig.project.ui.internal.ProjectUIPlugin;
import org.locationtech.udig.project.ui.internal.tool.display.ModalItem;
import org.locationtech.udig.project.ui.internal.tool.display.ModalToolCategory;
import org.locationtech.udig.project.ui.tool.IToolManager;

/**
 * Erweiterte uDig Klasse Erweiterungen: MapToolPermissionChecker
 * 
 * FILTERT
 * 
 * 
 * @see org.locationtech.udig.project.ui.internal.MapToolPaletteFactory
 *
 */
public class InvekosMapToolPaletteFactory {

    private final static String PREFIX = "MapToolPaletteFactory."; //$NON-NLS-1$

    private final static String PALETTE_DOCK_LOCATION = PREFIX + "Location"; //$NON-NLS-1$
    private final static String PALETTE_STATE = PREFIX + "State"; //$NON-NLS-1$
    private final static String PALETTE_SIZE = PREFIX + "Size"; //$NON-NLS-1$
    private final static int DEFAULT_PALETTE_SIZE = 25;

    /**
     * Set through injectDependencies; createPalette, the permission check and
     * createPalettePreferences all dereference it.
     */
    private static AppConfiguration appConfig;
    /**
     * Optional: when it is null, every tool in the configured list is allowed.
     */
    private static MapToolPermissionChecker mapToolPermissionChecker;

    private static Logger logger = Logger.getLogger(InvekosMapToolPaletteFactory.class);

    /**
     * A tool with this ID becomes the palette's default entry if it survives the filtering.
     */
    private static final String DEFAULT_ID = "org.locationtech.udig.tools.Zoom"; //$NON-NLS-1$

    public InvekosMapToolPaletteFactory() {

    }

    public static void injectDependencies(final AppConfiguration appConfiguration) {
        appConfig = appConfiguration;
    }

    public static void setMapToolPermissionChecker(final MapToolPermissionChecker permissionChecker) {
        mapToolPermissionChecker = permissionChecker;
    }

    public static PaletteRoot createPalette() {
        PaletteRoot root = new PaletteRoot();

        IToolManager toolManager = ApplicationGIS.getToolManager();

        List<PaletteContainer> categories = new ArrayList<PaletteContainer>();

        PaletteToolbar navigation = new PaletteToolbar("MALEINTEST"); //$NON-NLS-1$
        navigation.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);

        navigation.setType("Palette_Toolbar_Group");

        /*
         * Wir erzeugen eine Liste der Größe von
         * 
         * @see de.evvomex.invekos.gisap.config.AppConfiguration.getAvailableTools
         */
        ArrayList<PaletteEntry> orderedEntryList = new ArrayList<PaletteEntry>();
        // One placeholder separator per configured tool ID reserves a slot for each position in
        // the list; a tool later replaces the separator at its own index.
        for (int i = 0; i < appConfig.getAvailableTools().size(); i++) {
            orderedEntryList.add(new PaletteSeparator());
        }

        for (ModalToolCategory category : toolManager.getModalToolCategories()) {

            String shortcut = shortcut(category.getName());

            String name = fixLabel(category.getName());

            PaletteDrawer drawer = new PaletteDrawer(name);
            drawer.setId(category.getId());
            if (category == toolManager.getActiveCategory()) {
                drawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
            } else {
                drawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            }

            drawer.setDrawerType(ToolEntry.PALETTE_TYPE_TOOL);
            drawer.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
            // GEF 3.2, the GEF served, shows no default icon on a drawer: no setShowDefaultIcon(false) needed.
            if (shortcut != null) {
                drawer.setDescription("(" + shortcut + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            category.container(navigation);

            for (ModalItem modalItem : category) {
                if (hasModalToolPermissionToShowUpInPalette(modalItem)) {
                    String keypress = shortcut(modalItem.getName());
                    ToolEntry tool = new MapToolEntry(fixLabel(modalItem.getName()), modalItem, keypress, category
                            .getId());

                    if (modalItem.getId().equals(DEFAULT_ID)) {
                        root.setDefaultEntry(tool);
                    }
                    logger.debug("hinzufügen: " + modalItem.getId());

                    // The permission check ensures the ID is in the list, so the index is never
                    // -1. For a list [Pan, Zoom, Info] where only Zoom is allowed, the slots end
                    // as separator, Zoom, separator. If an ID appears twice in the list, only its
                    // first slot is filled, and a tool ID met in two categories fills its slot
                    // with the later entry.
                    int index = appConfig.getAvailableTools().indexOf(modalItem.getId());

                    orderedEntryList.set(index, tool);
                } else {
                    logger.debug("wegwerfen: " + modalItem.getId());
                }

            }

        }

        /*
         * Wir loopen die Liste mit den Tool Objekten durch; nicht belegte Plätze bleiben als Separator stehen
         */
        for (int i = 0; i < orderedEntryList.size(); i++) {
            navigation.add(orderedEntryList.get(i));
        }

        // The root ends up with the navigation toolbar as its only child.
        categories.add(0, navigation);

        root.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);

        root.setChildren(categories);
        return root;
    }

    private static boolean hasModalToolPermissionToShowUpInPalette(ModalItem modalItem) {
        final String toolID = modalItem.getId();
        // A tool has to pass both tests: it must be listed in the configuration and, when a
        // checker is set, be permitted by it.
        final boolean toolIsAllowedInConfig = appConfig.getAvailableTools().contains(toolID);
        final boolean toolHasPermissions = mapToolPermissionChecker == null
                || mapToolPermissionChecker.hasPermission(toolID);

        return toolIsAllowedInConfig && toolHasPermissions;
    }

    /**
     * Returns the single character after the first '&', so "&Zoom" gives "Z". A label without '&'
     * returns null, and a label ending in '&' makes substring throw
     * StringIndexOutOfBoundsException.
     */
    static String shortcut(String label) {
        int cut = label.indexOf("&"); //$NON-NLS-1$
        String shortcut = cut == -1 ? null : label.substring(cut + 1, cut + 2);
        return shortcut;
    }

    /**
     * Strips every '&' and the words Tools and Tool, so "&Edit Tools" becomes "Edit " with the
     * trailing space kept.
     */
    static String fixLabel(String label) {
        label = label.replace("&", ""); //$NON-NLS-1$ //$NON-NLS-2$

        // Tools is removed before Tool; in the opposite order, "Tools" would leave a stray "s".
        label = label.replace("Tools", ""); //$NON-NLS-1$ //$NON-NLS-2$
        label = label.replace("Tool", ""); //$NON-NLS-1$ //$NON-NLS-2$
        return label;
    }

    private static IPreferenceStore getPreferenceStore() {
        return ProjectUIPlugin.getDefault().getPreferenceStore();
    }

    static FlyoutPaletteComposite.FlyoutPreferences createPalettePreferences() {
        // setDefault only supplies values used when nothing is stored yet, so values saved earlier
        // through the setters below take precedence; the dock location default comes from the
        // configuration.
        getPreferenceStore().setDefault(PALETTE_DOCK_LOCATION, appConfig.getToolbarPosition());
        getPreferenceStore().setDefault(PALETTE_STATE, 4);
        getPreferenceStore().setDefault(PALETTE_SIZE, DEFAULT_PALETTE_SIZE);

        return new FlyoutPaletteComposite.FlyoutPreferences() {

            @Override
            public int getDockLocation() {
                // Each getter reads the store on every call, so changes made through the setters
                // are seen at once.
                return getPreferenceStore().getInt(PALETTE_DOCK_LOCATION);
            }

            @Override
            public int getPaletteState() {
                return getPreferenceStore().getInt(PALETTE_STATE);
            }

            @Override
            public int getPaletteWidth() {
                return getPreferenceStore().getInt(PALETTE_SIZE);

            }

            @Override
            public void setDockLocation(int location) {
                getPreferenceStore().setValue(PALETTE_DOCK_LOCATION, location);
            }

            @Override
            public void setPaletteState(int state) {
                getPreferenceStore().setValue(PALETTE_STATE, state);
            }

            @Override
            public void setPaletteWidth(int width) {
                getPreferenceStore().setValue(PALETTE_SIZE, DEFAULT_PALETTE_SIZE);

            }
        };
    }

    /**
     * Selection tool, das Doppelklicks an die Basisklasse weiterreicht
     */
    public static class SelectionToolWithDoubleClick extends SelectionTool {
        /**
         * Overrides only to pass double clicks to SelectionTool's own handling unchanged.
         */
        @Override
        protected boolean handleDoubleClick(int button) {
            return super.handleDoubleClick(button);
        }
    }

    /**
     * Dispose of the palett
     * 
     * @param paletteRoot
     *            root node of the palette
     */
    public static void dispose(PaletteRoot paletteRoot) {
        if (paletteRoot == null) {
            return;
        }
        // Walks one level of containers under the root and disposes each MapToolEntry it finds;
        // separators and other entries are left alone, and a null root returns at once.
        for (Object child : paletteRoot.getChildren()) {
            if (child instanceof PaletteContainer) {
                // each category
                PaletteContainer container = (PaletteContainer) child;
                for (Object entry : container.getChildren()) {
                    if (entry instanceof MapToolEntry) {
                        // each tool
                        MapToolEntry mapEntry = (MapToolEntry) entry;
                        mapEntry.dispose();
                    }
                }
            }
        }
    }

}
