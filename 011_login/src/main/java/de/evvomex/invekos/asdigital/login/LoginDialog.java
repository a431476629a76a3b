/*
 * Login dialog built on SimpleLoginDialog that adds a show-password control and a "Passwort
 * vergessen?" link, then decides on OK how the user gets in. okPressed hashes the entered
 * password, or falls back to the PASSWORD_HASH environment variable, and checks that the year is
 * allowed by the version policy. It then looks for pidaten/<year>/pi<BNR> under the PI data root.
 * If that folder exists, LoginManager authenticates the user, the user-specific file cryptor is
 * keyed and LoginUtil verifies access. Otherwise the user is asked whether the initial data
 * package should be requested. readAsId falls back to the only pi folder for the year when the
 * base class finds none.
 */
package de.evvomex.invekos.asdigital.login;

import de.evvomex.invekos.gisap.ASSpezifischerFileCryptorInitializer;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.login.GridDataLayoutUtil;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.PasswordComposite;
import de.evvomex.invekos.gisap.login.SimpleLoginDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.GisapEnvVars;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.io.File;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("restriction")
public class LoginDialog extends SimpleLoginDialog {

	/**
	 * Created in createPasswortAnzeigen, so it stays null until createDialogArea has run;
	 * okPressed reads the password from it.
	 */
	private PasswordComposite showPasswordComposite;
	private final LoginManager loginManager;
	private final IvkGISFileManager fileManager;
	private final MessageBoxCreator mbox;
	private final LoginUtil loginUtil;
	private final LayerModeDetector layerModeDetector;
	private final YearMatchesVersionEditModeActivationPolicy yearMatchesVersionEditModeActivationPolicy;
	private final LoginFactory loginFactory;
	private final ASSpezifischerFileCryptorInitializer fileCryptorInitializer;

	private static Logger logger = Logger.getLogger(LoginDialog.class);

	public LoginDialog(
		Shell parentShell,
		LoginManager loginManager,
		IvkGISFileManager fileManager,
		PasswordReset passwordReset,
		MessageBoxCreator mbox,
		LoginUtil loginUtil,
		String title,
		LayerModeDetector layerModeDetector,
		YearMatchesVersionEditModeActivationPolicy yearMatchesVersionEditModeActivationPolicy,
		GridDataLayoutUtil gridDataLayoutUtil,
		LoginFactory loginFactory,
		Supplier<Integer> yearReader,
		ASSpezifischerFileCryptorInitializer initializerFileCryptor,
		GisapEnvVars envVars) {

		// The constructor only passes layout and file access to the base dialog and stores
		// collaborators; no widgets exist until createDialogArea.
		super(parentShell, fileManager, title, false, false, null, gridDataLayoutUtil, yearReader, 5, envVars);

		this.loginManager = loginManager;
		this.fileManager = fileManager;
		this.mbox = mbox;
		this.loginUtil = loginUtil;
		this.layerModeDetector = layerModeDetector;
		this.yearMatchesVersionEditModeActivationPolicy = yearMatchesVersionEditModeActivationPolicy;
		this.loginFactory = loginFactory;
		this.fileCryptorInitializer = initializerFileCryptor;

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The base area must be built first because getMainComposite and the year and name fields
		// only exist afterwards. setFocus depends on those fields, and pack resizes the parent so
		// the added controls fit.
		Composite composite = (Composite)super.createDialogArea(parent);
		createPasswortAnzeigen(getMainComposite());
		createPasswortVergessen(getMainComposite());
		setFocus();

		parent.pack();

		return composite;
	}

	@Override
	protected String readAsId(String year) {

		String asid = super.readAsId(year);

		// Fallback only when the base lookup returns an empty string; a non-empty id is returned
		// unchanged.
		if (asid.isEmpty()) {
			asid = retrieveTheOnlyAsIdForYearInPiDatenDir(year);
		}

		return asid;
	}

	/**
	 * Returns an id only if the year folder holds exactly one entry named pi followed by 4 to 15
	 * digits. For example, a year folder holding only pi0042 gives "0042" passed through
	 * convertStringToFourDigitString. A missing folder makes listFiles return null, and none or
	 * several entries also give "".
	 */
	private String retrieveTheOnlyAsIdForYearInPiDatenDir(String year) {
		String asId = "";
		File file = new File(fileManager.getPiDataRootDir() + File.separator + year + File.separator);
		File[] files = file.listFiles();

		if (files != null && files.length == 1) {
			String fileName = files[0].getName();
			if (fileName.matches("pi[0-9]{4,15}")) {
				asId = fileManager.convertStringToFourDigitString(fileName.substring(2));
			}
		}
		return asId;
	}

	/**
	 * Focus goes to the first empty field, year before name; if both are filled, focus is left
	 * where the base dialog put it.
	 */
	private void setFocus() {
		if (this.yearField.getText().equals("")) {
			this.yearField.setFocus();
		} else if (this.nameField.getText().equals("")) {
			this.nameField.setFocus();
		}
	}

	private void createPasswortAnzeigen(Composite composite) {
		Composite pwdControlsComposite = new Composite(composite, SWT.FILL);
		GridData pwdAnzeigenGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spans both grid columns so the password controls sit on their own row.
		pwdAnzeigenGridData.horizontalSpan = 2;
		pwdControlsComposite.setLayoutData(pwdAnzeigenGridData);
		pwdControlsComposite.setLayout(new GridLayout());

		showPasswordComposite = new PasswordComposite();
		showPasswordComposite.createPasswordAnzeigenComposite(pwdControlsComposite, "&Passwort:");
	}

	private void createPasswortVergessen(Composite composite) {
		Link pwdLink = new Link(composite, SWT.FILL);
		GridData gd = new GridData(SWT.END, SWT.FILL, false, true);
		gd.horizontalSpan = 2;
		// Reserves at least twice the current font height so the link row keeps room even when the
		// layout is tight.
		gd.minimumHeight = pwdLink.getFont().getFontData()[0].getHeight() * 2;
		pwdLink.setLayoutData(gd);
		pwdLink.setText("<A>Passwort vergessen?</A>");

		pwdLink.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {

				// The login file for the entered BNR and year decides the path. It exists only
				// after a personal password has been set, so a reset is offered only then;
				// otherwise the user is told to log in with the initial password first.
				String loginFile = fileManager.getLoginFile(nameField.getText().trim(),
					Integer.valueOf(yearField.getText().trim()));
				if (new File(loginFile).exists()) {

					PasswordReset pwReset = loginFactory.createPasswordReset(parentShell);
					// create() builds the reset shell, which must exist before it can be packed
					// and filled with year and BNR.
					pwReset.create();
					pwReset.getShell().pack(true);
					pwReset.setJahr(yearField.getText().trim());
					pwReset.setBnr(nameField.getText().trim());

					// Puts the login shell below the reset content in the z-order so the reset
					// dialog stays visible on top.
					parentShell.getShell().moveBelow(pwReset.getContent());

					pwReset.open();

				} else {
					mbox.showOKDialog(
						"Bitte melden Sie sich mit Ihrem initialen Passwort an um anschließend ein neues Passwort festlegen zu können!",
						"Hinweis");
				}

			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	/**
	 * Checks run in order: year present, password or hash present, year allowed, then the
	 * directory-based branch. Each failing check sets a message and leaves the dialog open.
	 */
	@Override
	protected void okPressed() {

		// Login-Daten ermitteln
		String benutzernummerWithLeadingZeros = fileManager
			.convertStringToFourDigitString(nameField.getText().trim());

		// An empty password field is not rejected by itself; PASSWORD_HASH from the environment is
		// used instead, and only a null or empty result reaches the error below.
		String passwordHash = retrievePasswordHash(showPasswordComposite.getPasswordField().getText().trim());

		String year = yearField.getText().trim();
		if (year != null && "".equals(year.trim())) {
			setErrorMessage("Bitte das Antragsjahr angeben");
		} else if (passwordHash == null || passwordHash.isEmpty()) {
			setErrorMessage("Bitte das Passwort angeben");
		} else {
			// When the policy rejects the year, the message fills |CURRENT| with the entered year
			// and |PREVIOUS| with yearReader's value. For example, entering 2024 while the reader
			// returns 2023 shows both numbers.
			if (hasUserChangedJahr(year)) {

				String yearChangedMsg = Messages.LoginDialogYearChanged;
				yearChangedMsg = yearChangedMsg.replace("|CURRENT|", year.trim());
				yearChangedMsg = yearChangedMsg.replace("|PREVIOUS|", String.valueOf(yearReader.get()));

				mbox.showErrorDialog(yearChangedMsg,
					"Anmeldung nicht möglich");

			} else {
				// Verzeichnis pidaten ermittlen
				String pidatenDir = fileManager.getPiDataRootDir() + File.separator + year + File.separator;
				// Without pidaten/<year>, no user folder can exist, so the dialog goes straight to
				// the download question.
				if (new File(pidatenDir).exists()) {
					logger.info(
						"Verzeichnis 'pidaten' gibt's schon! Gibt es auch schon den Unterordner mit der eingegbenen BNR?");

					// Online mode is only logged here and does not change the login path.
					if (layerModeDetector.isOnlineModeActive()) {
						logger.info("ANWENDUNG WIRD IM ONLINE-MODUS GESTARTET");
					}

					// Builds the per-user folder path, for example <root>/2024/pi0042; pidatenDir
					// already ends with a separator.
					String piDir = new StringBuilder(pidatenDir).append("pi")
						.append(benutzernummerWithLeadingZeros)
						.toString();

					if (new File(piDir).exists()) {
						logger.info("Verzeichnis '" + piDir
							+ "' gibt es schon. --> Normaler Login wird gestartet.");

						boolean isLoginValid = false;

						// A parse or DAO failure leaves isLoginValid false, so the invalid-login
						// branch below still runs after the error is logged.
						try {
							isLoginValid = checkUser(benutzernummerWithLeadingZeros, year, passwordHash);
						} catch (NumberFormatException | DAOException e) {
							logger.error("Fehler beim Prüfen der Login-Daten", e);
							setErrorMessage(e.getMessage() + " Details siehe Fehlerausgabe!");
						}

						if (isLoginValid) {
							logger.info("Eingegebene Login-Daten sind gültig.");
							// Keying the cryptor only logs failures, so login continues even if
							// this step fails.
							initialzeASSpecificFileCryptor();
							logger.info("Antragsteller-Objekt füllen");
							addUserinfoToLogfile(benutzernummerWithLeadingZeros, year);
							// If LoginUtil rejects the user, the dialog closes through the base
							// cancel handling; the return stops the OK return code from being set.
							if (!this.loginUtil.verify(benutzernummerWithLeadingZeros, year)) {
								super.cancelPressed();
								return;
							}
							// The return code must be set before close so the caller sees a
							// successful login.
							setReturnCode(OK);
							close();
						} else {
							logger.info("Eingegebene Login-Daten sind falsch!");
							setErrorMessage("Name/Passwort Kombination falsch oder Jahr nicht gefunden");
						}
					} else {
						checkIfInitialUserDataMustBeDownloaded(
							benutzernummerWithLeadingZeros,
							passwordHash,
							year);
					}
				} else {
					logger.info(
						"Verzeichnis 'pidaten' gibt es noch nicht! Sollen Daten heruntergeladen werden?");
					checkIfInitialUserDataMustBeDownloaded(benutzernummerWithLeadingZeros, passwordHash, year);
				}
			}
		}
	}

	/**
	 * A non-empty password is SHA-1 hashed. Otherwise the environment value is returned as is,
	 * since it is expected to be a hash already; it may be null.
	 */
	private String retrievePasswordHash(String password) {
		String passwordHash;
		if (password != null && !password.isEmpty()) {
			passwordHash = CryptoUtil.getHashSHA1(password);
		} else {
			passwordHash = System.getenv("PASSWORD_HASH");
		}
		return passwordHash;
	}

	/**
	 * Exceptions are caught and logged so a keying failure never blocks closing the dialog.
	 */
	private void initialzeASSpecificFileCryptor() {
		try {
			this.fileCryptorInitializer.setKeyOfASSpecificFileCryptor();
		} catch (Exception e) {
			logger.error("Fehler beim Initialisieren des AS-Spezifischen FileCryptors mit dem initialen Passwort.", e);
		}
	}

	/**
	 * Used when no pi folder exists for the BNR. The year is checked against the version policy
	 * again, then the user confirms the request for initial data.
	 */
	private void checkIfInitialUserDataMustBeDownloaded(
		String benutzernummerWithLeadingZeros,
		String passwordHash,
		String year) {

		// --> Wenn AS versuch in ein anderes Jahr einzusteigen prüfen, ob dies geht!
		if (!this.yearMatchesVersionEditModeActivationPolicy.isActivationAllowedForYear(Integer.valueOf(year))) {
			this.yearMatchesVersionEditModeActivationPolicy.informUserEditModeActivationIsDisallowed(
				Integer.valueOf(year));
			logger.info(
				"Kein Login: Antragsjahr passt nicht zur Software-Version");
		} else {
			// es existiert zur eingegebenen Benutzernummer noch kein pi-Ordner --> Daten herunterladen?
			mbox.showOkCancelDialog(Messages.HinweisKeinPiVerzeichnisZuAsId, "");
			if (mbox.isUserAnswerOk()) {
				// Only records the request for the initial data package on the shared
				// Antragsteller; no password check happens here, and the dialog then closes with
				// OK.
				this.loginManager.initialDataPackageNeeded(
					benutzernummerWithLeadingZeros,
					passwordHash,
					Integer.valueOf(year));
				initialzeASSpecificFileCryptor();
				setReturnCode(OK);
				close();
			} else {
				logger.info("Benutzerdaten '" + benutzernummerWithLeadingZeros
					+ "' sollen nicht beim Webservice ermittelt werden.");
			}
		}
	}

	/**
	 * True when the version policy does not allow the entered year; that is read as the user
	 * switching years.
	 */
	private boolean hasUserChangedJahr(String year) {
		int givenYear = Integer.valueOf(year);
		return !this.yearMatchesVersionEditModeActivationPolicy.isActivationAllowedForYear(givenYear);
	}

	private void addUserinfoToLogfile(
		String benutzernummer,
		String year) {
		logger.info("##");
		logger.info("############################################################");
		logger.info("VERWENDETE BENUTZERNUMMER: " + benutzernummer);
		logger.info("ANTRAGSJAHR: " + year);
		logger.info("############################################################");
		logger.info("##");
	}

	private boolean checkUser(String name, String year, String passwordHash)
		throws NumberFormatException, DAOException {
		// Integer.parseInt can throw NumberFormatException, which okPressed catches together with
		// DAOException.
		return this.loginManager.authenticateUser(name, Integer.parseInt(year), passwordHash);
	}

	/**
	 * Auto-login needs both the base conditions and one of the PASSWORD or PASSWORD_HASH
	 * environment variables.
	 */
	@Override
	protected boolean autoLoginPossible() {
		if (super.autoLoginPossible() && (System.getenv("PASSWORD") != null ||
			System.getenv("PASSWORD_HASH") != null)) {

			return true;
		}
		return false;
	}
}
