/* Stand-in for the uDig platform (not the real library): the entry to the GIS: active map, opening maps in the map editor, tool manager, drawing a map into an image. */
package org.locationtech.udig.project.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.internal.MapEditorInput;
import org.locationtech.udig.project.ui.internal.MapPainter;
import org.locationtech.udig.project.ui.internal.ProjectUIPlugin;
import org.locationtech.udig.project.ui.tool.IToolManager;
import org.locationtech.udig.ui.PlatformGIS;
import org.locationtech.udig.ui.graphics.AWTGraphics;

public final class ApplicationGIS {

	public static final String MAP_EDITOR_ID = "org.locationtech.udig.project.ui.mapEditor"; //$NON-NLS-1$

	/** Stands for "no map". */
	public static final IMap NO_MAP = new Map("NO_MAP", null); //$NON-NLS-1$

	private static final Logger LOGGER = Logger.getLogger(ApplicationGIS.class);

	private static volatile Map activeMap;

	private ApplicationGIS() {
	}

	/**
	 * The map of the active map editor (or the map opened last); NO_MAP while none was opened, which
	 * still runs the commands sent to it (the main menu's help commands go there).
	 */
	public static IMap getActiveMap() {
		Map map = activeMap;
		return map != null ? map : NO_MAP;
	}

	/** Makes the map the active one (called by map editors when they get active). */
	public static void setActiveMap(Map map) {
		if (activeMap != map) {
			activeMap = map;
			((org.locationtech.udig.project.ui.internal.tool.display.ToolManager) getToolManager()).activeMapChanged();
		}
	}

	public static IToolManager getToolManager() {
		return ProjectUIPlugin.getDefault().getToolManager();
	}

	/** Opens the map in the map editor; waits for the editor if wait is true. */
	public static void openMap(IMap map, boolean wait) {
		activeMap = (Map) map;
		Runnable open = () -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				page.openEditor(new MapEditorInput((Map) map), MAP_EDITOR_ID);
			} catch (PartInitException | RuntimeException e) {
				LOGGER.error("Map editor not opened", e); //$NON-NLS-1$
			}
		};
		if (wait) {
			PlatformGIS.syncInDisplayThread(open);
		} else {
			PlatformGIS.asyncInDisplayThread(open, false);
		}
	}

	/** The view with the id in the active page; shown first if create is true. */
	public static IViewPart getView(boolean create, String id) {
		IViewPart[] result = new IViewPart[1];
		PlatformGIS.syncInDisplayThread(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			result[0] = page.findView(id);
			if (result[0] == null && create) {
				try {
					result[0] = page.showView(id);
				} catch (PartInitException e) {
					LOGGER.error("View " + id + " not shown", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		});
		return result[0];
	}

	/** A copy of the map (same layers and view) that can be drawn without touching the original. */
	public static IMap eObjectCopyMap(IMap map) {
		Map source = (Map) map;
		Map copy = new Map(source.getName(), null);
		// In this stub the copy holds the same Layer objects as the source map, while uDig's
		// eObjectCopyMap makes the copy with EMF and so gives it layers of its own.
		for (Layer layer : source.getLayersInternal()) {
			copy.getContextModel().getLayers().add(layer);
		}
		copy.getViewportModelInternal().setCRS(source.getViewportModelInternal().getCRS());
		copy.getViewportModelInternal().setBounds(source.getViewportModelInternal().getBounds());
		return copy;
	}

	/** Draws the visible layers of the map into the graphics. */
	public static void drawMap(DrawMapParameter parameter) {
		Map map = (Map) parameter.map;
		Map view = new Map(map.getName(), null);
		view.getContextModel().getLayers().addAll(map.getLayersInternal());
		view.getViewportModelInternal().setCRS(map.getViewportModelInternal().getCRS());
		view.getViewportModelInternal().setDisplaySize(parameter.size.width, parameter.size.height);
		view.getViewportModelInternal().setBounds(map.getViewportModelInternal().getBounds());
		// This stub paints each visible feature in the layer's default colour through MapPainter,
		// while uDig draws the map through its renderers using each layer's style.
		MapPainter.paint(view, new AWTGraphics(parameter.graphics), parameter.size, parameter.monitor);
	}

	/** What drawMap draws where. */
	public static class DrawMapParameter {

		final Graphics2D graphics;
		final Dimension size;
		final IMap map;
		final IProgressMonitor monitor;

		public DrawMapParameter(Graphics2D graphics, Dimension size, IMap map, IProgressMonitor monitor) {
			this.graphics = graphics;
			this.size = size;
			this.map = map;
			this.monitor = monitor;
		}
	}
}
