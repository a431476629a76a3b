/*
 * Copies the applicant, session info and tooltip lookup, which the constructor receives from the
 * Guice injector, into the static fields of AntragstellerDatenView. The view reads those fields
 * later, when it builds its controls or its title tooltip.
 */
package de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten.views.AntragstellerDatenView;

public class InitializerAntragstellerDatenView implements Initializer {

	private Antragsteller antragsteller;
	private SessionInfoContainer sessionInfoContainer;
	private AttributtabellenTooltips attributtabellenTooltips;
	
	@Inject
	public InitializerAntragstellerDatenView(Antragsteller antragsteller,
											 SessionInfoContainer sessionInfoContainer,
											 AttributtabellenTooltips attributtabellenTooltips) {

		this.antragsteller = antragsteller;
		this.sessionInfoContainer = sessionInfoContainer;
		this.attributtabellenTooltips = attributtabellenTooltips;
		
	}

	/**
	 * Has to run before the view is created or its tooltip is requested. createPartControl and
	 * getTitleToolTip dereference the static fields set here and would throw NullPointerException
	 * while they are still null.
	 */
	public void initialize() throws Exception {

		AntragstellerDatenView.injectDependencies(antragsteller,sessionInfoContainer,attributtabellenTooltips);
		
	}
	
}
