/*
 * Wraps one InVeKoSFormularKomponente and forwards each form operation to it, logging every
 * forwarded call. Two states shape the results. If no component is set, calls do nothing or return
 * false or zero. Read-only mode, turned on by setIfkReadOnly, skips local and interim saving and
 * reports writing and the plausibility check as successful.
 */
package de.evvomex.invekos.ifkplugin;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Bestimmt die Zugriffe auf die Elemente des Formularkomponenten-Plugins
 * 
 *
 */
@Singleton
public class IFKProxy implements FormularkomponentenProxy {

	/**
	 * Guice fills a static field only when static injection is requested for this class; until
	 * then getInstance returns null.
	 */
	@Inject
	private static IFKProxy instance;
	private final Logger logger = Logger.getLogger(IFKProxy.class);
	private InVeKoSFormularKomponente ifk;
	private Composite compositeContainingIfk;
	private boolean isReadOnly;

	public static IFKProxy getInstance() {
		return instance;
	}

	/**
	 * Liefert das wrapped IFK Object.
	 * 
	 * @return die IFK
	 */
	public InVeKoSFormularKomponente getIfk() {
		return ifk;
	}

	public void setIfk(InVeKoSFormularKomponente ifk) {
		logger.info("IFK-GA: setIfk");
		this.ifk = ifk;
	}

	/**
	 * @return the composite that contains the IFK
	 */
	public Composite getCompositeContainingIfk() {
		return compositeContainingIfk;
	}

	public void setCompositeContainingIfk(Composite composite) {
		this.compositeContainingIfk = composite;
	}

	/**
	 * In read-only mode this returns true without writing anything; otherwise a missing component
	 * gives false.
	 */
	public boolean schreibeFormular() {
		if (!isReadOnly){
			if (ifk != null) {
				logger.info("IFK-GA: schreibeFormular");
				return ifk.schreibeFormular();
			}
			else {
				return false;
			}
		} else {
			return true;
		}
	}

	public void aktualisiereFormular() {
		if (ifk != null) {
			logger.info("IFK-GA: aktualisiere Formular");
			ifk.aktualisiereFormular();
		}
	}

	@Override
	public void lokalZwischenspeichern() {
		if (ifk != null && !isReadOnly) {
			logger.info("IFK-GA: lokalZwischenspeichern");
			ifk.lokalZwischenspeichern();
		}
	}

	@Override
	public boolean plausiPruefungOK() {
		// Read-only is tested before the null check, so a read-only proxy passes even with no
		// component set.
		if (isReadOnly) {
			return true;
		}
		else if (ifk != null) {
			logger.info("IFK-GA: plausiPruefungOK");
			return ifk.plausiPruefungOK();
		}
		else {
			return false;
		}
	}

	public void schreibeZwischenstand() {
		if (ifk != null && !isReadOnly) {
			logger.info("IFK-GA: schreibeZwischenstand");
			ifk.schreibeZwischenstand();
		}
	}

	public int getAnzahlSeiten() {
		if (ifk != null) {
			logger.info("IFK-GA: getAnzahlSeiten");
			return ifk.getAnzahlSeiten();
		}
		else {
			return 0;
		}
	}

	/**
	 * set the IFK in read only mode
	 */
	public void setIfkReadOnly() {
		// This needs setIfk to have been called first, because it calls the component directly
		// without a null check.
		ifk.setReadOnly();
		isReadOnly = true;
	}
}
