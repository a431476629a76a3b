/*
 * Base class for the menu-action factories of the tierverzeichnis views. It holds the injected
 * command factory and leaves it to subclasses to accept the view's dependency provider.
 * createAlleBeantragenAction builds a JFace Action that requests payment for every animal in the
 * given container. It does this by running an AuszahlungBeantragenCommand and logging any failure.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewDependencyProvider;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

public abstract class TierverzeichnisMenuActionFactory {

	protected final TierverzeichnisCommandFactory tvzCommandFactory;
	protected final Logger logger = Logger.getLogger(TierverzeichnisMenuActionFactory.class);

	@Inject
	public TierverzeichnisMenuActionFactory(TierverzeichnisCommandFactory tvzCommandFactory) {
		this.tvzCommandFactory = tvzCommandFactory;
	}

	/**
	 * Subclasses receive the view's dependency provider through this method. It is the only
	 * abstract member.
	 */
	public abstract void setMuttertierDependencyProvider(TierverzeichnisViewDependencyProvider dependencyProvider);


	public Action createAlleBeantragenAction(TierContainer tierContainer) {
		// A new command is built on every run of the action, so no command state carries over from
		// one click to the next.
		Action beantragungAction = new Action() {
			public void run() {
				AuszahlungBeantragenCommand command = tvzCommandFactory.createAuszahlungBeantragenCommand(tierContainer);
				try {
					command.run();
				}
				catch (Exception e) {
					logger.error("Fehler bei 'Alle Muttertiere zur Auszahlung beantragen'!", e);
				}
			}
		};
		beantragungAction.setText("Alle Muttertiere zur Auszahlung beantragen");
		beantragungAction.setToolTipText("Alle erfassten Muttertiere werden zur Auszahlung beantragt.");
		return beantragungAction;
	}

}
