/*
 * Receives five collaborators through Guice constructor injection and, when initialize() runs,
 * copies them into the static fields of MainMenuView. That view reads those statics while it
 * builds its widgets, so initialize() has to complete before the view's createPartControl or
 * syncMainMenuIcons is called.
 */
package de.evvomex.invekos.asdigital.views;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.help.PdfDocsDialog;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.versand.AntragSendenButton;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerMainMenuViewDependencies implements Initializer {

	private final PdfDocsDialog pdfDocsDialog;
	private final SessionInfoContainer sessionInfoContainer;
	private final MainViewTiles mainMenuTiles;
	private final MainMenuViewUtil mainMenuViewUtil;
	private final AntragSendenButton antragSendenButton;

	@Inject
	public InitializerMainMenuViewDependencies(PdfDocsDialog pdfDocsDialog,
			SessionInfoContainer sessionInfoContainer,
			MainViewTiles mainMenuTiles,
			MainMenuViewUtil mainMenuViewUtil,
			AntragSendenButton antragSendenButton) {
		this.pdfDocsDialog = pdfDocsDialog;
		this.sessionInfoContainer = sessionInfoContainer;
		this.mainMenuTiles = mainMenuTiles;
		this.mainMenuViewUtil = mainMenuViewUtil;
		this.antragSendenButton = antragSendenButton;
	}

	@Override
	public void initialize() throws Exception {
		// Every call overwrites the statics, so the instances from the most recent initializer are
		// the ones all views use.
		MainMenuView.injectDependencies(pdfDocsDialog, sessionInfoContainer,
				mainMenuTiles, mainMenuViewUtil,
				antragSendenButton);
	}

}
