/*
 * Watches a map layer for added features and geometry changes and warns the user when a resulting
 * Schlag is below its minimum size. Added features are built into a Schlag by the factory. Changed
 * ones are looked up by feature ID in the Schlag layer. Both paths go to the same check, which
 * asks the injected deletor for the size verdict and the minimum value. Each too-small Schlag gets
 * its own info dialog.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

public class ZuKleineSchlaegeDetector extends GISAPFeatureListenerAdapter {

	private final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor;
	private final MessageBoxCreator messageBoxCreator;
	private final DomainObjectFromFeatureFactory domainObjectFactory;
	private final SchlagEbene<Schlag> schlaege;

	@Inject
	public ZuKleineSchlaegeDetector(final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor,
			final MessageBoxCreator messageBoxCreator, DomainObjectFromFeatureFactory domainObjectFactory,
			@Antragsebene SchlagEbene<Schlag> schlaege) {
		this.zuKleineSchlaegeDeletor = zuKleineSchlaegeDeletor;
		this.messageBoxCreator = messageBoxCreator;
		this.domainObjectFactory = domainObjectFactory;
		this.schlaege = schlaege;
	}

	@Override
	public void featureAdded(final List<SimpleFeature> addedFeatures) {
		for (SimpleFeature schlagFeature : addedFeatures) {
			// New features are converted directly rather than looked up in the layer by ID.
			Schlag schlag = this.domainObjectFactory.createSchlag(schlagFeature);
			checkIfSchlagZuKleinAndShowInfoDialog(schlag);
		}
	}
	
	public void checkIfSchlagZuKleinAndShowInfoDialog(final Schlag schlag) {
		// The deletor decides what counts as too small; this class only shows the message.
		final boolean zuKlein = this.zuKleineSchlaegeDeletor.isSchlagZuKlein(schlag); 
		if (zuKlein) {
			showInfoDialog(schlag);
		}
	}

	private void showInfoDialog(Schlag schlag) {
		String messagePrefix;
		// A number of 0 is reported as a newly captured Schlag. Calling equals on
		// Integer.valueOf(0) means a null number does not throw; it goes to the else branch.
		if (Integer.valueOf(0).equals(schlag.getSchlagNummer())) {
			messagePrefix = "Neuer erfasster Schlag ";
		} else {
			messagePrefix = "Schlag " + schlag.getSchlagNummer() + " ";
		}
		// The minimum is looked up per Schlag. For Schlag 7 with a minimum of 100 the text starts
		// "Schlag 7  unterschreitet die Mindestgröße 100 m²".
		final String message = messagePrefix + " unterschreitet die Mindestgröße "
				+ this.zuKleineSchlaegeDeletor.getMindestgroesse(schlag)
				+ " m² - Falls dieser Schlag vor dem nächsten Speichern nicht vergrößert wird, wird er automatisch gelöscht.";
		this.messageBoxCreator.showInfoDialog(message);
	}
	
	@Override
	public void geometryChanged(List<String> changedFeatureIDs) {
		for (String changedFeatureID : changedFeatureIDs) {
			final Schlag schlag = this.schlaege.getFlaecheForFeatureID(changedFeatureID);
			checkIfSchlagZuKleinAndShowInfoDialog(schlag);
		}
	}

}
