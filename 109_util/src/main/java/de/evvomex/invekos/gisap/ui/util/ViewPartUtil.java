/*
 * Helpers for workbench views: a static method attaches a context menu to a viewer and registers
 * it with the part site, and an instance method opens a table view under a secondary id after
 * adding a folder placeholder.
 */
package de.evvomex.invekos.gisap.ui.util;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ViewPartUtil {

	private final static Logger logger = Logger.getLogger(ViewPartUtil.class);

	public static MenuManager activateContextMenuForView(Viewer viewer,
			IWorkbenchPartSite site) {
		MenuManager contextMenu = new MenuManager();
		// The "additions" separator gives menu contributions registered through the site a named
		// group to attach to.
		contextMenu.add(new Separator("additions"));
		final Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets the workbench add contributions to this menu, using the
		// viewer as the selection provider.
		site.registerContextMenu(contextMenu, viewer);
		return contextMenu;
	}

	public void showFnnTabellenView(String tabelleViewId, String secondaryViewId, String fnnFolderPlaceholder) {
		try {
			FolderPlaceholdersFNN.getInstance().addPlaceholderLeftTabellenOrdner(fnnFolderPlaceholder);
			IWorkbenchPage page = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			// VIEW_ACTIVATE opens the view or brings it to the front and gives it focus; each
			// distinct secondary id yields a separate instance of the same view.
			page.showView(tabelleViewId, secondaryViewId,
					IWorkbenchPage.VIEW_ACTIVATE);
		} catch (PartInitException e) {
			logger.error("Could not open view with ID " + tabelleViewId, e);
		}
	}
	
}
