/*
 * Opens the table view of the manually adoptable planning plots at startup, but only during an
 * Antragsphase and when the manual adoption shapefile exists. The view is registered as a
 * placeholder in the left table folder, shown, and then the AntragsschlagerfassungView is brought
 * back to the top. A PartInitException is logged and swallowed, so startup continues without the
 * view.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;

import org.apache.log4j.Logger;
import org.eclipse.ui.PartInitException;

public class InitializerOpenManuellUebernehmbarePlanungsschlaegeView implements Initializer {
	private static final Logger logger = Logger
			.getLogger(InitializerOpenManuellUebernehmbarePlanungsschlaegeView.class);

	private final ShapefileUtil shapefileUtil;
	private final FileProviderPlanung fileProvider;
	private final EclipsePerspectiveUtil perspectiveUtil;
	private final FolderPlaceholdersFNN folderPlaceholders;
	private final Antragsphasen antragsphasen;

	@Inject
	public InitializerOpenManuellUebernehmbarePlanungsschlaegeView(final ShapefileUtil shapefileUtil,
			final FileProviderPlanung fileProvider, final EclipsePerspectiveUtil eclipsePerspectiveUtil,
			final FolderPlaceholdersFNN folderPlaceholders, final Antragsphasen antragsphasen) {
		this.shapefileUtil = shapefileUtil;
		this.fileProvider = fileProvider;
		this.perspectiveUtil = eclipsePerspectiveUtil;
		this.folderPlaceholders = folderPlaceholders;
		this.antragsphasen = antragsphasen;
	}

	@Override
	public void initialize() throws Exception {
		// The && short-circuits, so outside an Antragsphase the shapefile is not even checked.
		if (antragsphasen.isAntragsphase()
				&& shapefileUtil.shapefileExists(fileProvider.getManuelleUebernahmeVorjahresplanungShapefile())) {
			// The placeholder is registered before showView is called. The ID must match the one
			// InitializerManuellUebernehmbarePlanungsschlaegeView passes to its dependency
			// provider.
			folderPlaceholders.addPlaceholderLeftTabellenOrdner(
					"de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView");
			try {
				this.perspectiveUtil
						.showView("de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView");
				// Die Antragsschlagerfassung-View soll wieder oben liegen.
				perspectiveUtil.bringViewToTop(
						"de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView", 2000);
			} catch (PartInitException e) {
				// Only PartInitException is caught, and only a fixed message is logged, without
				// the exception itself. Other exceptions still leave initialize.
				logger.error(
						"View de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView kann nicht kann nicht angezeigt werden!");
			}
		}
	}
}
