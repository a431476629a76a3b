/*
 * Builds the fixed main-menu perspective, which shows the main menu view with the editor area
 * hidden. While the layout is built, a block on the display thread creates a placeholder folder
 * and tells each proxy that exists to cache its data locally.
 */
package de.evvomex.invekos.asdigital.perspectives;

import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;

public class PerspectiveMainMenu implements IPerspectiveFactory {

	public static final String ID = "de.evvomex.invekos.asdigital.perspectives.PerspectiveMainMenu";
	private final Logger logger = Logger.getLogger(PerspectiveMainMenu.class);

	@Override
	public void createInitialLayout(IPageLayout layout) {
		// syncExec runs the block on the display thread and waits for it. The placeholder and the
		// local caching are therefore done before the editor area is hidden and the view is added.
		Display display = PlatformUI.getWorkbench().getDisplay();
		logger.info("PerspectiveMainMenu - loading...");
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				layout.createPlaceholderFolder("mainMenuOrdner", IPageLayout.LEFT, IPageLayout.RATIO_MAX,
						layout.getEditorArea());
				IFKProxy ifk = IFKProxy.getInstance();
				// getInstance may return null; in that case the caching step is skipped for that
				// proxy.
				if (ifk != null)
					ifk.lokalZwischenspeichern();
				IFKSLProxy ifkSD = IFKSLProxy.getInstance();
				if (ifkSD != null)
					ifkSD.lokalZwischenspeichern();

			}
		});
		layout.setEditorAreaVisible(false);
		layout.setFixed(true); // disallow user modifications
		// With a ratio of 0.95 the main menu view takes 95 percent of the space beside the hidden
		// editor area.
		layout.addView("de.evvomex.invekos.asdigital.views.MainMenuView", IPageLayout.LEFT, 0.95f,
				layout.getEditorArea());
	}
}
