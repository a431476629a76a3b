/*
 * Copies the applicant's initial password hash into the FileCryptor bound under @ASSpezifisch.
 * Guice supplies both objects through the constructor, and the key is set only when
 * setKeyOfASSpecificFileCryptor is called.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.saarland.lal.FileCryptor;

public class ASSpezifischerFileCryptorInitializer{

	private final FileCryptor asSpecificFileCryptor;
	private final Antragsteller antragsteller;

	@Inject
	public ASSpezifischerFileCryptorInitializer(@ASSpezifisch FileCryptor asSpecificFileCryptor, Antragsteller antragsteller) {
		this.asSpecificFileCryptor = asSpecificFileCryptor;
		this.antragsteller = antragsteller;
	}

	public void setKeyOfASSpecificFileCryptor() throws Exception {
		asSpecificFileCryptor.setPasswordHash(antragsteller.getInitialPasswordHash());
	}

}
