/*
 * Eclipse perspective factory for the Tierverzeichnis. It shows the editor area and adds an empty
 * placeholder folder, tvzTabellenOrdner, above it with a 0.95 share. It then runs the
 * Tierverzeichnis initializer groups through PerspectiveTierverzeichnisUtil.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import org.apache.log4j.Logger;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PerspectiveTierverzeichnis implements IPerspectiveFactory {

	public static final String ID = "de.evvomex.invekos.asdigital.sl.tierverzeichnis.perspectiveTierverzeichnis";

	private final Logger logger = Logger.getLogger(PerspectiveTierverzeichnis.class);

	public void createInitialLayout(IPageLayout layout) {

		logger.info("START PerspectiveTierverzeichnis.createInitialLayout");

		layout.setEditorAreaVisible(true);
		
		// upper tabs
		layout.createPlaceholderFolder("tvzTabellenOrdner",
				IPageLayout.TOP, 0.95f, "");

		// Perspektive initialisieren
		PerspectiveTierverzeichnisUtil.getInstance().executeInitializerGroups();

		logger.info("END PerspectiveTierverzeichnis.createInitialLayout");
	}
}
