/*
 * Singleton factory that gets access verifiers from the inherited Guice injector, so their file
 * manager, LoginUtil and FileUtil arrive by injection.
 */
package de.evvomex.invekos.gisap.login;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

public class LoginFactory extends AbstractGuiceBasedFactory {

	private static LoginFactory instance = new LoginFactory();

	public static LoginFactory getInstance() {
		return instance;
	}

	public PiDatenAccessVerifier createFileSystemBasedPiDatenAccessVerifier() {
		return injector
				.getInstance(FileSystemBasedPiDatenAccessVerifier.class);
	}
}
