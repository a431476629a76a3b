/*
 * Shows a dialog in which the user picks a new password, enters it twice and confirms with OK. On
 * OK, the two PasswordComposite fields are read and compared, and the first entry is checked for
 * length and spaces. Only if all checks pass is the password encrypted, stored on the
 * Antragsteller and written through LoginUtil.writeToFile, after which the dialog closes and
 * LoginUtil.verify runs. The caller must set jahr and bnr before opening, because both feed the
 * file write and the verification. Closing the window frame does not end the dialog.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.util.AsDigitalEncryptor;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.PasswordComposite;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog zum setzen eines neuen Passworts.
 */
@Singleton
public class PasswordManager extends TitleAreaDialog {

	/**
	 * Applicant record that receives the new encoded password and the initial password value
	 * before the file write.
	 */
	private final Antragsteller antragsteller;
	/**
	 * Initial password value handed in by the caller; it is passed unchanged to
	 * setInitialPasswordHash and writeToFile.
	 */
	private final String initPw;
	private final LoginUtil loginUtil;
	private final AsDigitalEncryptor encryptor;
	private final Font boldfont;

	private Text passwdField;
	private Text passwdWdhField;

	/**
	 * Last values read from the two fields in okPressed; passwd is stored trimmed, passwdWdh as
	 * typed.
	 */
	private String passwd;
	private String passwdWdh;

	private File passwdFile;

	/**
	 * Year and user number for the login file and the verification; they are set from outside via
	 * setJahr and setBnr before the dialog is opened.
	 */
	private int jahr;
	private String bnr;

	/**
	 * The first composite holds the new password, the second the repetition; both are created in
	 * createDialogArea, so okPressed needs that method to have run.
	 */
	private PasswordComposite showPasswordComposite;
	private PasswordComposite showPasswordComposite2;

	private final Logger logger = Logger.getLogger(PasswordManager.class);

	public PasswordManager(Shell parentShell, final Antragsteller antragsteller,
			final String initPw, final LoginUtil loginUtil, final AsDigitalEncryptor encryptor) {
		super(parentShell);
		this.antragsteller = antragsteller;
		this.initPw = initPw;
		this.loginUtil = loginUtil;
		this.encryptor = encryptor;

		// Ohne Eltern-Shell wird die aktive oder eine neue Shell fuer das Display der Schrift verwendet
		if (parentShell == null) {
			if (Display.getCurrent().getActiveShell() == null) {
				parentShell = new Shell();
			} else {
				parentShell = Display.getCurrent().getActiveShell();
			}
		}
		boldfont = new Font(parentShell.getDisplay(), new FontData("BoldFont", 9, SWT.BOLD));
	}

	@Override
	/** Legt die Buttons fest, die beim Dialog angezeigt werden */
	protected void createButtonsForButtonBar(final Composite parent) {
		// Only an OK button is created, so the button bar offers no cancel path.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	/**
	 * Excecuted when Dialog was left without providing password.
	 */
	@Override protected void handleShellCloseEvent() {
		// The close handler is overridden without calling close, so closing the window keeps the
		// dialog open and OK remains the only way out.
		setErrorMessage("Bitte geben Sie ein neues Passwort ein und drücken Sie anschließend " +
		"'Ok'");	
	}

	@Override
	/** Wird ausgelöst, wenn der "OK"-Button gedrückt wird */
	protected void okPressed() {

		logger.info("'Passwort ändern'-Dialog - OK geklickt. Prüfe Eingaben.");

		passwdField = showPasswordComposite.getPasswordField();
		passwdWdhField = showPasswordComposite2.getPasswordField();

		boolean everythingOk = false;
		boolean success = false;

		String encryptedPasswd = "";
		String encryptedBNR15 = "";

		// Feld ist nicht leer
		if (passwdField.getText() != null && !passwdField.getText().isEmpty() &&
				passwdWdhField.getText() != null && !passwdWdhField.getText().isEmpty()) {

			// Only the first entry is trimmed; the repetition is kept as typed, so "abc123 " in
			// the repetition does not equal "abc123" in compareNewPasswds.
			setPasswd((passwdField.getText()).trim());
			setPasswdWdh((passwdWdhField.getText()));

			// All three checks run before any message is set, and each later failing check
			// overwrites the message, so an old/new clash wins over a mismatch, which wins over a
			// rule violation.
			boolean compPws = compareNewPasswds();
			boolean compOldNew = compareOldAndNewPasswd();
			boolean pwvalid = checkPasswd();

			if (!pwvalid) {
				logger.info("Ihr eingegebenes Passwort entspricht nicht den Vorgaben. " +
				"Bitte wählen Sie ein anderes Passwort.");
				setErrorMessage("Ihr eingegebenes Passwort entspricht nicht den Vorgaben. Bitte wählen Sie ein anderes Passwort.");
			}
			if (!compPws) {
				logger.info("Die eingegebenen Passwörter stimmen nicht überein.");
				setErrorMessage("Die eingegebenen Passwörter stimmen nicht überein.");
			}
			if (!compOldNew) {
				logger.info("Das neue Passwort muss sich an mindestens einer Stelle vom alten Passwort unterscheiden.");
				setErrorMessage("Das neue Passwort muss sich an mindestens einer Stelle vom alten Passwort unterscheiden.");
			}
			// everythingOk stays false when either field was empty, so nothing is encrypted or
			// written in that case.
			everythingOk = compPws && compOldNew && pwvalid;
		} else {
			logger.info("'Passwort' oder 'Passwort-Wiederholung' leer...");
			setErrorMessage("Bitte Passwort eingeben.");
		}

		logger.info("Ist das eingegebene Passwort in Ordnung? " + everythingOk);

		if (everythingOk) {
			logger.info("Verschlüsselung des neuen Passworts und der BNR15...");
			encryptedPasswd = encryptor.encrypt(getPasswd().trim());
			encryptedBNR15 = encryptor.encrypt(String.valueOf(getBnr()));
			
			// The Antragsteller is updated before writeToFile runs, so it holds the new values
			// even when the write reports failure.
			antragsteller.setEncodedPasswd(encryptedPasswd);
			antragsteller.setInitialPasswordHash(initPw);

			success = loginUtil.writeToFile(encryptedPasswd,
					initPw, getBnr(), getJahr());

			logger.info("Schreiben der pi<BNR>.cry-Datei erfolgreich? " + success);
		}
		if (success) {
			// Both branches close the dialog; they differ only in the log lines, depending on
			// whether either encrypted value came back as an empty string.
			if (!encryptedPasswd.equals("") && !encryptedBNR15.equals("")) {
				logger.info("Passwort-Änderungsdialog wird geschlossen...");
				this.close();
			} else {
				logger.info("Passwort-Änderungsdialog wird geschlossen...");
				logger.info("PasswortHash oder BNR-Hash leer, somit ungültig. Keine Übertragung an Server");
				this.close();
			}
			// Verification runs after the dialog has closed, with the same user number and the
			// year converted to a string.
			loginUtil.verify(getBnr(), String.valueOf(getJahr()));
		} else {
			// When the checks passed but the write failed, no error message is set and the dialog
			// stays open.
			logger.debug("Schreiben der pi<BNR>.cry-Datei war NICHT erfolgreich! " +
			"Fehler beim Festlegen eines neuen Passworts");
		}
	}

	// GETTER- und SETTER-Methoden////////////////////////////////////////////
	
	public void setJahr(final int jahr) {
		this.jahr = jahr;
	}

	public void setBnr(final String bnr) {
		this.bnr = bnr;
	}

	public String getBnr() {
		return bnr;
	}

	private int getJahr() {
		return jahr;
	}

	private void setPasswdWdh(final String text) {
		passwdWdh = text;
	}

	private void setPasswd(final String text) {
		passwd = text;
	}

	private String getPasswdWdh() {
		return passwdWdh;
	}

	private String getPasswd() {
		return passwd;
	}

	// ERZEUGEN DES PASSWORT-DIALOG-BEREICH///////////////////////////////////
	
	@Override
	public Control createDialogArea(final Composite parent) {

		logger.info("Erzeuge 'Passwort ändern'-Dialog...");
		parent.getShell().setText("AS-Digital");

		setTitle("Passwort ändern");
		setMessage("Bitte neues Passwort eingeben.");

		final Composite composite = (Composite) super.createDialogArea(parent);
		parent.setSize(200, 100);
		composite.setSize(100, 200);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 10;

		final Composite comp = new Composite(composite, SWT.BORDER);
		comp.setLayout(layout);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
		comp.setLayoutData(data);

		// The two composites are added to comp in this order, so the new password field sits above
		// the repetition field in the single-column grid.
		showPasswordComposite = new PasswordComposite();
		showPasswordComposite.createPasswordAnzeigenComposite(comp, "Neues Passwort:");
		passwdField = showPasswordComposite.getPasswordField();

		showPasswordComposite2 = new PasswordComposite();
		showPasswordComposite2.createPasswordAnzeigenComposite(comp, "Passwort erneut eingeben:");
		passwdWdhField = showPasswordComposite2.getPasswordField();

		// Trennstrich
		createSeparator(comp);

		Composite hinweisComp = new Composite(comp, 1);
		layout = new GridLayout(1, false);
		hinweisComp.setLayout(layout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		hinweisComp.setLayoutData(gridData);
		Label hinweiseHeader = new Label(hinweisComp, 4);
		hinweiseHeader.setFont(boldfont);
		hinweiseHeader.setText("Hinweise: ");

		Label hinweise = new Label(hinweisComp, SWT.NONE);
		hinweise.setText("\n- Das Passwort muss aus mindestens 6 Zeichen bestehen.\n"
				+ "- Leerzeichen im Passwort sind nicht erlaubt.\n"
				+ "- Erlaubt sind Groß-/ und Kleinbuchstaben \n  sowie Zahlen und Sonderzeichen.");

		comp.pack();
		composite.pack();

		return comp;

	}

	/**
	 * Separator erzeugen.
	 * 
	 * @param mainComposite the parent Composite
	 */
	private void createSeparator(final Composite mainComposite) {
		final Label separator = new Label(mainComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 1;
		separator.setLayoutData(gd);
	}

	// HILFSMETHODEN////////////////////////////////////////////////

	/**
	 * Prüft ob das Passwort den Vorgaben entspricht. Rückgabe, ob Passwort gültig ist.
	 * 
	 * @return <code>true</code> oder <code>false</code>
	 */
	public boolean checkPasswd() {
		// getPasswd() is null until okPressed has read the fields, so an earlier call fails on
		// trim(). After trimming, only inner spaces fail the check; "abc12" fails on its length of
		// 5, while "abc123" passes.
		String pwd = getPasswd().trim();

		if (pwd.equals("") || pwd.equals(null) || pwd.contains(" ")) {
			return false;
		} else if (pwd.length() < 6) {
			return false;
		}
		return true;
	}

	/**
	 * Passwort-Datei löschen.
	 */
	public void deletePasswdFile() {
		try {
			passwdFile.delete();
		} catch (Exception e) {
			logger.error("Löschen der Datei nicht möglich!", e);
		}
	}

	/**
	 * Vergleicht, ob das neue Passwort mit den alten Passwort übereinstimmt.
	 * 
	 * @return <code>true</code> oder <code>false</code>
	 */
	public boolean compareOldAndNewPasswd() {
		// With no stored encoded password, any new password counts as different. Otherwise the new
		// password is encrypted and compared with the stored value, and equality makes the check
		// fail.
		if (antragsteller.getEncodedPasswd() != null) {
			return !antragsteller.getEncodedPasswd().equals(
					encryptor.encrypt(getPasswd()));
		}
		return true;
	}

	/**
	 * Vergleicht, ob beide eingegebenen Passwörter übereinstimmen.
	 * 
	 * @return <code>true</code> oder <code>false</code>
	 */
	public boolean compareNewPasswds() {
		// Exact, case-sensitive comparison of the trimmed first entry with the untrimmed
		// repetition.
		return (getPasswd().equals(getPasswdWdh()));
	}

}
