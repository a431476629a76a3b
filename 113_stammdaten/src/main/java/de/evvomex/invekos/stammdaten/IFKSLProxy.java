/*
 * Keeps the single InVeKoSFormularKomponente of this module, set later through setIfk, together
 * with the SWT Composite that embeds it. Every form call is passed on to that component. Each
 * delegating method first checks that a component is set. Without one, it does nothing, or returns
 * false or 0, so callers can use the proxy before the form exists. Code that cannot be injected
 * reaches the same instance through getInstance.
 */
package de.evvomex.invekos.stammdaten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.ifkplugin.FormularkomponentenProxy;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

@Singleton
public class IFKSLProxy implements FormularkomponentenProxy {

	/**
	 * Statischer Zugriff auf die Singleton-Instanz; wird per Guice static injection gesetzt.
	 */
	@Inject
	private static IFKSLProxy instance;
	
	private InVeKoSFormularKomponente ifk;
	private Composite compositeContainingIfk;
	private Logger logger = Logger.getLogger(IFKSLProxy.class);
	
	
	/**
	 * Returns null until Guice has carried out the static injection that IFKSLGuiceModule requests
	 * for this class.
	 */
	public static IFKSLProxy getInstance() {
		return instance;
	}
	
	@Override
	public InVeKoSFormularKomponente getIfk() {
		return ifk;
	}

	@Override
	public void setIfk(InVeKoSFormularKomponente ifk) {
		logger.info("SD - setIfk");
		this.ifk = ifk;
	}
	
	public Composite getCompositeContainingIfk() {
		return compositeContainingIfk;
	}
	
	public void setCompositeContainingIfk(Composite composite) {
		this.compositeContainingIfk = composite;
	}

	
	@Override
	public boolean plausiPruefungOK() {
		// With no component set, the form counts as not plausible, so callers never treat a
		// missing form as checked.
		if (ifk != null) {
			logger.info("SD - plausiPruefungOK");
			return ifk.plausiPruefungOK();
		}
		return false;
	}

	@Override
	public void lokalZwischenspeichern() {
		// Without a component, there is nothing to cache and the call is silently skipped.
		if (ifk != null) {
			logger.info("SD - lokalZwischenspeichern");
			ifk.lokalZwischenspeichern();
		}
		
	}

	@Override
	public boolean schreibeFormular() {
		if (ifk != null) {
			logger.info("SD - schreibeFormular");
			return ifk.schreibeFormular();
		}
		return false;
	}

	@Override
	public void aktualisiereFormular() {
		if (ifk != null) {
			logger.info("SD - aktualisiereFormular");
			ifk.aktualisiereFormular();
		}
	}

	@Override
	public void schreibeZwischenstand() {
		if (ifk != null) {
			logger.info("SD - schreibeZwischenstand");
			ifk.schreibeZwischenstand();
		}
	}

	@Override
	public int getAnzahlSeiten() {
		// With no component set, this reports zero pages rather than failing.
		if (ifk != null) {
			logger.info("SD - getAnzahlSeiten");
			return ifk.getAnzahlSeiten();
		}
		return 0;
	}
}
