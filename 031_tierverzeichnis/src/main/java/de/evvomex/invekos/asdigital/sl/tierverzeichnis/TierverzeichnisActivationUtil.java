/*
 * Singleton gate for the Tierverzeichnis. Activation is allowed only when the Antragsteller
 * reports itself as a Heimat applicant. For other applicants, showHinweis shows a hint and forces
 * the plausistatus to always OK.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

@Singleton
public class TierverzeichnisActivationUtil {

	private Antragsteller antragsteller;
	private MessageBoxCreator mbox;

	/**
	 * Only Guice static injection sets this field, so getInstance returns null before that.
	 */
	@Inject
	private static TierverzeichnisActivationUtil instance;
	
	@Inject
	public TierverzeichnisActivationUtil(final Antragsteller antragsteller, final MessageBoxCreator mbox) {
		super();
		this.antragsteller = antragsteller;
		this.mbox = mbox;
	}

	public static TierverzeichnisActivationUtil getInstance() {
		return instance;
	}
	
	public boolean isTierverzeichnisActivationAllowed() {
		if(this.antragsteller.isHeimatAntragsteller()) {
			return true;
		}
		return false;
	}

	public void showHinweis() {
		// The text is a fixed German string, not one taken from Messages.
		this.mbox.showInfoDialog(
				"Das Tierverzeichnis steht nur saarländischen Antragstellern zur Verfügung. Wenn Sie Muttertiere beantragen möchten wenden Sie sich bitte an Ihr zuständiges Amt.");
		TierverzeichnisPlausistatus.getInstance().forceStatusAlwaysOK();
	}
}
