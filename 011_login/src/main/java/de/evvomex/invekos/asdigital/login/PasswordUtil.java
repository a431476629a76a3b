/*
 * Opens the password-change dialog for a user number and year on the SWT UI thread; syncExec makes
 * the caller wait until the dialog code has run.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.eclipse.swt.widgets.Display;

@Singleton
public class PasswordUtil {

	private LoginFactory loginFactory;

	@Inject
	public PasswordUtil(final LoginFactory loginFactory) {
		this.loginFactory = loginFactory;
	}

	public void createLoginFile(final String initPw, final String filesystemId, final int jahr) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				PasswordManager pwmanager = PasswordUtil.this.loginFactory
						.createPasswordManager(Display.getDefault().getActiveShell(), initPw);
				pwmanager.setJahr(jahr);
				pwmanager.setBnr(filesystemId);
				pwmanager.create();
				// The shell exists only after create(), so it is packed here, before open.
				pwmanager.getShell().pack(true);
				pwmanager.open();
			}
		});
	}
}
