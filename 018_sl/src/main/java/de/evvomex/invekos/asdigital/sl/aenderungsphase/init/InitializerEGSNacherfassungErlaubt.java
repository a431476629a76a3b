/*
 * In the Aenderungsphase, calls the no-argument setBeantragungErlaubtBeiNacherfassung on the
 * injected EGSCode; in other phases this initializer leaves the EGSCode untouched.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;

public class InitializerEGSNacherfassungErlaubt extends AbstractAenderungsphaseInitializer {

	private final EGSCode egsCode;

	@Inject
	public InitializerEGSNacherfassungErlaubt(Antragsphasen antragsPhasen, EGSCode egsCode) {
		super(antragsPhasen);
		this.egsCode = egsCode;
	}

	@Override
	protected void performInitialization() throws Exception {
		egsCode.setBeantragungErlaubtBeiNacherfassung();
	}

}
