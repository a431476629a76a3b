/*
 * Abstract base for the Kleinerzeuger and Oekoerzeuger checks; it holds the injected
 * AppConfiguration and turns its comma-separated field lists into arrays that subclasses use with
 * istCheckboxLeer.
 */
package de.evvomex.invekos.gisap.antragsteller;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.saarland.lal.ifk.TupelListe;

public abstract class AntragstellerUtil  {

	protected AppConfiguration appConf;

	@Inject
	public AntragstellerUtil(AppConfiguration appConf) {
		this.appConf = appConf;
	}

	public abstract boolean isOekoOderKleinerzeuger();

	protected String[] getGreeningTupelfields() {
		// Splits on bare commas, so spaces around entries are kept, trailing empty entries are
		// dropped, and an empty setting yields one empty string.
		return appConf.getGreeningTupelfields().split(",");
	}

	protected String[] getKleinerzeugerFelder() {
		return appConf.getKleinerzeugerFelder().split(",");
	}

	protected String[] getOekoerzeugerFelder() {
		return appConf.getOekoerzeugerFelder().split(",");
	}

	public abstract boolean isKleinerzeuger();

	public abstract boolean isOekoerzeuger();

	/**
	 * True if the checkbox field with the key is not ticked in the form's tuple list.
	 */
	protected abstract boolean istCheckboxLeer(TupelListe tl, String key);
}
