/*
 * Guice singleton that builds login dialogs and helpers around the shared Antragsteller, LoginUtil
 * and AsDigitalEncryptor. Each call returns a new dialog object, while the injected collaborators
 * are shared across all of them.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.util.AsDigitalEncryptor;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.PiDatenAccessVerifier;

import org.eclipse.swt.widgets.Shell;

/**
 * Factory class for new <code>PasswordManager</code> instances
 *
 */
@Singleton
public class LoginFactory extends AbstractGuiceBasedFactory {

	/**
	 * Static field injected by Guice only when static injection is requested for this class; until
	 * then getInstance returns null.
	 */
	@Inject
	private static LoginFactory instance;
	private final LoginUtil loginUtil;
	private final Antragsteller antragsteller;
	private final AsDigitalEncryptor encryptor;

	public static LoginFactory getInstance() {
		return instance;
	}

	@Inject
	public LoginFactory(Antragsteller antragsteller, LoginUtil loginUtil, AsDigitalEncryptor encryptor) {
		this.antragsteller = antragsteller;
		this.loginUtil = loginUtil;
		this.encryptor = encryptor;
	}

	/**
	 * Creates and returns a new instance of <code>PasswordManager</code> class.
	 *
	 * @param parentShell
	 *                    the parent shell
	 * @return the new instance of <code>PasswordManager</code>
	 */
	public PasswordManager createPasswordManager(Shell parentShell, String initPw) {
		// The caller supplies the initial password; the rest comes from the singleton's injected
		// fields.
		return new PasswordManager(parentShell, antragsteller, initPw,
			loginUtil, encryptor);
	}

	/**
	 * Creates and returns a new instance of <code>PasswordReset</code> class.
	 *
	 * @param parentShell
	 *                    the parent shell
	 * @return the new instance of <code>PasswordReset</code>
	 */
	public PasswordReset createPasswordReset(Shell parentShell) {
		return new PasswordReset(parentShell, loginUtil, encryptor);
	}

	public PiDatenAccessVerifier createPasswordlessPiDatenAccessVerifier() {
		// Resolved through the inherited injector rather than built with new, so its dependencies
		// come from the Guice bindings.
		return injector.getInstance(PasswordSafeBasedPiDatenAccessVerifier.class);
	}

}
