/*
 * Dialog for resetting a forgotten password: the user enters the initial password and a new
 * password twice. okPressed checks the entries in a fixed order and verifies the encrypted initial
 * password through LoginUtil. It then replaces the login file: it keeps the old bytes in memory,
 * deletes the file, writes a new one with the encrypted new and initial passwords, and restores
 * the old bytes if the write fails. Only a successful write ends the dialog with the OK return
 * code. bnr and jahr must be set before OK, because jahr is parsed as an integer there.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.util.AsDigitalEncryptor;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.PasswordComposite;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog für Änderung des Passworts. Das Initialpasswort wird abgefragt und muss korrekt angegeben sein.
 * Anschließend wird das neue Passwort zweimal abgefragt. Die eingegebenen neuen Passwörter müssen übereinstimmen.
 */

public class PasswordReset extends TitleAreaDialog {

	private final LoginUtil loginUtil;
	private final AsDigitalEncryptor encryptor;
	private PasswordComposite newPasswordRepeatComposite;
	private PasswordComposite newPasswordComposite;
	/**
	 * All three composites are created in createInhalt during createDialogArea, so okPressed
	 * depends on that having run.
	 */
	private PasswordComposite initPasswordComposite;

	private final Logger logger = Logger.getLogger(PasswordReset.class);

	/**
	 * User number and year for the login file; jahr is kept as a string and converted with
	 * Integer.parseInt at each use, which throws for a null or non-numeric value.
	 */
	private String bnr;
	private String jahr;
	/**
	 * Created in createInhalt for the hint header.
	 */
	private Font boldFont;

	@Inject
	public PasswordReset(Shell parentShell, LoginUtil loginUtil, final AsDigitalEncryptor encryptor) {
		super(parentShell);
		this.loginUtil = loginUtil;
		this.encryptor = encryptor;
	}

	/**
	 * Public access to the dialog's contents control, which exists only after the dialog has been
	 * created.
	 */
	public Control getContent() {
		return super.getContents();
	}
	
	private void setLoginMessages(Composite parent) {
		parent.getShell().setText("AS-Digital");

		setTitle("Passwort vergessen");
		setMessage("Bitte geben Sie Ihr initiales Passwort ein und"
				+ System.lineSeparator() + "wählen Sie dann ein neues Passwort!");		
	}
	
	@Override
	public Control createDialogArea(Composite parent) {

		final Composite parentDialogArea = (Composite) super.createDialogArea(parent);
		
		createMainComposite(parentDialogArea);
		
		// After the area is built, the parent shell is activated, and the parent is packed to its
		// preferred size and given focus.
		super.getParentShell().setActive();
		parent.pack();
		parent.forceFocus();
		
		return parentDialogArea;

	}
		
	private void createMainComposite(Composite parentDialogArea) {
		setLoginMessages(parentDialogArea);
		
		Composite mainComposite = new Composite(parentDialogArea, SWT.NONE);
		GridLayout mainCompositeLayout = new GridLayout(1, true);
		mainCompositeLayout.marginLeft = 5;
		mainCompositeLayout.marginRight = 5;
		mainComposite.setLayout(mainCompositeLayout);
		GridData mainCompositeLayoutData = new GridData(GridData.FILL_BOTH);
		mainComposite.setLayoutData(mainCompositeLayoutData);
		createInhalt(mainComposite);
	}
	
	private void createInhalt(Composite mainComposite) {
		
		// The font is one point taller than the main composite's font and bold.
		final FontDescriptor fontDescriptor = FontDescriptor.createFrom(mainComposite.getFont())
				.increaseHeight(1).setStyle(SWT.BOLD);
		boldFont = fontDescriptor.createFont(mainComposite.getDisplay());

		super.constrainShellSize();
		
		GridData labelFieldGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		GridData textFieldGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			
		// The call order fixes the order in the one-column grid: initial password, new password,
		// repetition, then separator and hints.
		createInitPassword(mainComposite, labelFieldGridData, textFieldGridData);
		createNewPassword(mainComposite, labelFieldGridData, textFieldGridData);
		createNewPasswordRepeat(mainComposite, labelFieldGridData, textFieldGridData);

		createSeparator(mainComposite);
		createHinweiseArea(mainComposite);
	}


	/**
	 * Separator erzeugen.
	 * 
	 * @param mainComposite The parent Composite
	 */

	private void createSeparator(Composite mainComposite) {
		final Label separator = new Label(mainComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		separator.setLayoutData(gd);
	}

	private void createHinweiseArea(Composite mainComposite) {

		final Label hinweiseHeader = new Label(mainComposite, SWT.NONE);
		hinweiseHeader.setFont(boldFont);
		hinweiseHeader.setText("Hinweise: ");
		final Label hinweise = new Label(mainComposite, SWT.NONE);
		hinweise.setText("\n* Das Passwort muss aus mindestens 6 Zeichen bestehen.\n"
				+ "* Leerzeichen im Passwort sind nicht erlaubt.\n"
				+ "* Erlaubt sind Groß-/ und Kleinbuchstaben \n"
				+ "   sowie Zahlen und Sonderzeichen.");
		hinweise.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
		
	}

	private void createNewPasswordRepeat(Composite mainComposite, GridData labelFieldGridData,
			GridData textFieldGridData) {
		
		newPasswordRepeatComposite = new PasswordComposite();
		newPasswordRepeatComposite.createPasswordAnzeigenComposite(mainComposite, "Passwort wiederholen");

	}

	private void createNewPassword(Composite mainComposite, GridData labelFieldGridData,
			GridData textFieldGridData) {
		newPasswordComposite = new PasswordComposite();
		newPasswordComposite.createPasswordAnzeigenComposite(mainComposite, "neues Passwort");
	}

	private void createInitPassword(Composite mainComposite, GridData labelFieldGridData,
			GridData textFieldGridData) {
		initPasswordComposite = new PasswordComposite();
		initPasswordComposite.createPasswordAnzeigenComposite(mainComposite, "initiales Passwort");
	}
	
	/**
	 * Closing the window frame simply closes the dialog, and no entry is checked.
	 */
	@Override protected void handleShellCloseEvent() {
		close();	
	}

	@Override
	protected void okPressed() {
		
		String initPw1 = initPasswordComposite.getPasswordField().getText();
		String newPw = newPasswordComposite.getPasswordField().getText();
		String newPw2 = newPasswordRepeatComposite.getPasswordField().getText();

		// Checks stop at the first failure, so only one message is shown, in this order: empty
		// initial, empty new or repetition, mismatch, new equal to initial, length below 6. For
		// example "abc12" entered twice, with a different initial password, fails on length.
		if (!initPw1.isEmpty() && initPw1 != null) {
			if (!newPw.isEmpty() && newPw != null && !newPw.equals("") && !newPw2.isEmpty() && newPw2 != null
					&& !newPw2.equals("")) {

				// Prüfe ob neue Passwörter übereinstimmen
				if (!newPw.equals(newPw2)) {
					setErrorMessage("Das neue Passwort stimmt nicht mit der wiederholten Eingabe"
							+ " überein!"); 
				} else if (initPw1.equals(newPw)) {
					setErrorMessage(
							"Das neue Passwort muss sich vom gegebenen initialen Passwort unterscheiden!");
				} else if (newPw.length() < 6) {
					setErrorMessage("Ihr eingegebenes Passwort entspricht nicht den Vorgaben. "
							+ "Bitte wählen Sie ein anderes Passwort.");
				} else {

					// LoginUtil receives only the encrypted form of the entered initial password,
					// together with the user number and the parsed year.
					String hashedInitPw = encryptor.encrypt(initPw1);

					// überprüfe, ob das gegebene initiale Passwort korrekt ist
					if (loginUtil.checkIfInitialPasswordIsValid(hashedInitPw, getBnr(),
							Integer.parseInt(getJahr()))) {
						logger.info("Eingegebenes Initialpasswort war richtig. Neues Passwort wird gesetzt!");

						// lösche die alte LoginDatei (die pi-Datei)
						File loginfile = null;
						// The old file's bytes are kept in memory so the file can be rebuilt if
						// writing the new one fails; if no file exists, oldContent stays null and
						// nothing is restored later.
						byte[] oldContent = null;
						try {
							loginfile = loginUtil.getLoginFile(getBnr(), Integer.parseInt(getJahr()));
							if (loginfile.isFile()) {
								oldContent = FileUtils.readFileToByteArray(loginfile);
							}
							// The old file is deleted before the new one is written; a failure
							// while reading or deleting is only logged, and the reset goes on.
							FileUtils.forceDelete(loginfile);
						} catch (Exception e) {
							logger.error(
									"Fehler beim Löschen der Login-Datei '" + loginfile.getAbsolutePath() + "'!",
									e);
						}
						// verschlüssele das neue Passwort
						String encryptedNewPasswd = encryptor.encrypt(newPw);
						String encryptedInitPw = encryptor.encrypt(initPw1);
						// schreibe das neue Passwort in eine neue LoginDatei (neue pi-Datei) ab
						if (!loginUtil.writeToFile(encryptedNewPasswd, encryptedInitPw, getBnr(),
								Integer.parseInt(getJahr()))) {
							// After a failed write, the old bytes are written back, the error is
							// shown and the dialog stays open for another try.
							if (oldContent != null) {
								try {
									FileUtils.writeByteArrayToFile(loginfile, oldContent);
								} catch (Exception e) {
									logger.error("Fehler beim Wiederherstellen der Login-Datei '"
											+ loginfile.getAbsolutePath() + "'!", e);
								}
							}
							setErrorMessage("Das neue Passwort konnte nicht gespeichert werden!");
							return;
						}

						// super.okPressed sets the OK return code and closes the dialog. It is
						// only reached when writeToFile succeeded.
						super.okPressed();
					} else {
						setErrorMessage("Das eingegebene initiale Passwort ist falsch!");
					}
				}
			} else {
				setErrorMessage("Sie müssen ein neues Passwort angeben.");
			}
		} else {
			setErrorMessage("Sie müssen Ihr initiales Passwort eingeben, welches Ihnen per Post zugesendet wurde.");
		}
	
	}

	/**
	 * The year arrives as a string and is parsed only in okPressed.
	 */
	public void setJahr(final String jahr) {
		this.jahr = jahr;
	}

	public String getJahr() {
		return jahr;
	}

	public void setBnr(final String bnr) {
		this.bnr = bnr;
	}

	public String getBnr() {
		return bnr;
	}
}
