/*
 * A JFace title-area dialog that asks for an applicant number and a year, then checks them through
 * a PiDatenAccessVerifier before it closes. The number is either typed into a digits-only text
 * field or picked from a list. That list is built from the "pi"-prefixed subdirectories of the
 * selected year's data directory. The year is either typed or picked from a combo of configured
 * years. createDialogArea sets up the shared grid data first, then builds the widgets, then
 * pre-fills them from the environment. okPressed reads whichever controls were built and
 * normalises the number through the file manager; on a verified login it closes with OK and
 * notifies the registered listeners. open() runs the OK path before showing the window when the
 * environment supplies a login name.
 */
package de.evvomex.invekos.gisap.login;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.GisapEnvVars;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to ask the user for the login data.
 */
@SuppressWarnings("ucd")
public class SimpleLoginDialog extends TitleAreaDialog {

    /**
     * Der optimal gesetzte Abstand, sofern auf dem Login-Dialog nur die Benutzernummer eingegeben werden kann.
     */
    public static final int OPTIMAL_VERTICAL_SPACING_FOR_STANDALONE_NAME_INPUT_FIELD = 16;

    /**
     * Free-text applicant number input; created only when isUserInputByListBox is false, otherwise
     * it stays null.
     */
    protected Text nameField;

    /**
     * Typed year input; created only when isYearInputByListBox is false.
     */
    protected Text yearField;

    /**
     * Applicant list, filled from the "pi" directories of the chosen year; created only in
     * list-box mode.
     */
    protected List userList;

    /**
     * A single instance set on the year label, year combo, user label and example value.
     */
    protected GridData labelGridData;

    /**
     * A single instance set on both the year text field and the name text field.
     */
    private GridData textGridData;

    protected Shell parentShell;

    /**
     * Supplies the data root directory, the selectable years and the four-digit conversion of the
     * applicant number.
     */
    private final IvkGISFileManager fileManager;

    private final String title;

    protected GridLayout loginGroupLayout;

    protected GridDataLayoutUtil gridDataLayoutUtil;

    private final Logger logger = Logger.getLogger (SimpleLoginDialog.class);

    private Composite mainComposite;

    private final boolean isUserInputByListBox;

    private final boolean isYearInputByListBox;

    private final PiDatenAccessVerifier piDatenAccessVerifier;

    /**
     * Fallback year source, used by readYear only when the environment gives no year.
     */
    protected final Supplier<Integer> yearReader;

    private final int verticalSpacingInGridLayout;

    protected final GisapEnvVars envVars;

    /**
     * Exists only when the year is chosen by combo; fillUserList and getYearFromInputControl read
     * it then.
     */
    private Combo yearCombo;

    /**
     * Notified in the order they were added; a listener added twice is called twice.
     */
    private final java.util.List<SimpleLoginDialogListener> listeners = new ArrayList<>();

    /**
     * Used with matches(), so the whole pasted text must be one or more digits; an empty string
     * does not match.
     */
    protected Pattern numbersOnlyPattern = Pattern.compile ("[0-9]+");

    /**
     * Constructor.
     *
     * @param parentShell
     * @param fileManager
     * @param title
     * @param isUserInputByListBox
     * @param isYearInputByListBox
     * @param piDatenAccessVerifier
     * @param gridDataLayoutUtil
     * @param yearReader
     * @param verticalSpacingInGridLayout
     * @param envVars the value class with the environment variables of GISAP
     */
    public SimpleLoginDialog (final Shell parentShell, final IvkGISFileManager fileManager, final String title, final boolean isUserInputByListBox,
            final boolean isYearInputByListBox, final PiDatenAccessVerifier piDatenAccessVerifier,
            final GridDataLayoutUtil gridDataLayoutUtil, final Supplier<Integer> yearReader, final int verticalSpacingInGridLayout,
            final GisapEnvVars envVars) {

        // Only stores the settings; no widget exists until createDialogArea runs.
        super (parentShell);
        this.fileManager = fileManager;
        this.parentShell = parentShell;
        this.title = title;
        this.isUserInputByListBox = isUserInputByListBox;
        this.isYearInputByListBox = isYearInputByListBox;
        this.piDatenAccessVerifier = piDatenAccessVerifier;
        this.gridDataLayoutUtil = gridDataLayoutUtil;
        this.yearReader = yearReader;
        this.verticalSpacingInGridLayout = verticalSpacingInGridLayout;
        this.envVars = envVars;
    }

    @Override
    protected Control createDialogArea (final Composite parent) {
        final Composite parentComp = (Composite) super.createDialogArea (parent);

        // The grid data must exist before any widget is built, because the builders pass it to
        // setLayoutData.
        initGridData ();
        createMainComposite (parentComp);
        // Runs last, because it writes into userList or nameField, which createMainComposite has
        // just created.
        fillInAutoLoginInformation ();

        return parentComp;
    }

    /**
     * Init the grid datas for the label and text.
     */
    private void initGridData () {
        labelGridData = new GridData (SWT.FILL, SWT.CENTER, true, false);
        textGridData = new GridData (SWT.FILL, SWT.TOP, true, false);
    }

    private void fillInAutoLoginInformation () {
        // The year is read only to pass to readAsId; this class's readAsId ignores it and returns
        // the trimmed environment login name, or "" when unset.
        final String asId = readAsId (readYear ());
        if (!asId.isEmpty ()) {
            if (isUserInputByListBox) {
                // A name not in the list gives -1, and SWT's List.select ignores out-of-range
                // indices, so nothing is selected.
                final int indexAsId = userList.indexOf (asId);
                userList.select (indexAsId);
            } else {
                // Overwrites the untrimmed value createName put in, so surrounding spaces from the
                // environment are dropped.
                nameField.setText (asId);
            }
        }
    }

    protected String readAsId (final String year) {
        final String asIdFromEnvironment = envVars.getLoginName ();
        return asIdFromEnvironment == null ? "" : asIdFromEnvironment.trim ();

    }

    /**
     * Befüllt die Listbox mit allen auswählbaren Antragstellern für das Eingabejahr.
     *
     * @param year
     */
    private void fillUserList (final String year) {
        // Cleared first so that switching years in the combo does not pile up entries from earlier
        // years.
        userList.removeAll ();
        // The year is appended to the root path without adding a separator, so the root string
        // decides whether a separator is present.
        final File pidatenDir = new File (fileManager.getPiDataRootDir () + year);
        if (pidatenDir.exists ()) {
            for (final File f : pidatenDir.listFiles ()) {
                // Only directories whose names begin with "pi" count; substring(2) drops that
                // prefix, so "pi1234" adds "1234", and a directory named just "pi" adds an empty
                // entry.
                if (f.isDirectory () && f.getName ().startsWith ("pi")) {
                    final String asid = f.getName ().substring (2);
                    userList.add (asid);
                }
            }
        }
    }

    private void setMainComposite (final Composite c) {
        mainComposite = c;
    }

    /**
     * Liefert den Composite des Dialogs.
     *
     * @return main composite
     */
    protected Composite getMainComposite () {
        return mainComposite;
    }

    /**
     * Meldungen und Dialogtitel auf Login-Dialog anpassen.
     *
     * @param parent
     */
    private void setLoginMessages (final Composite parent) {
        parent.getShell ().setText (title);
        setTitle ("Login");
        setMessage ("Bitte geben Sie die Antragstellerdaten ein");
    }

    /**
     * Ermittelt den zu setzenden Jahreswert.
     *
     * @return Jahreswert
     */
    protected String readYear () {
        // An environment year wins even when it is an empty string; only null falls back to
        // yearReader.
        logger.debug ("Die f\u00fcr den Login-Dialog zu setzende Jahreszahl festlegen");

        final String year;
        final String yearFromEnvironment = envVars.getLoginYear ();
        if (yearFromEnvironment == null) {
            year = yearReader.get ().toString ();
        } else {
            year = yearFromEnvironment;
        }
        return year;
    }

    /**
     * Ermittelt den zu setzenden Jahreswert.
     *
     * Liegt das aktuelle Datum vor dem Grenzdatum, wird das Vorjahr geliefert, sonst das aktuelle Jahr.
     *
     * @return Jahreswert
     */
    public String calculateYearFromDate () {
        String year = "";
        boolean datumVorGrenzwert = false;
        final DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");
        try {
            final Date grenzeDatum = formatter.parse ("01.04." + Calendar.getInstance ().get (Calendar.YEAR));
            // Formatting and reparsing drops the time of day, so today is compared to the cutoff
            // at midnight, day by day.
            final Date aktuellesDatum = formatter.parse (formatter.format (new Date ()));
            final Calendar cal = Calendar.getInstance ();
            final int aktuellesJahr = cal.get (Calendar.YEAR);
            // The cutoff is 1 April of the current year. A date of 15 March gives the previous
            // year, and 1 April itself is not before the cutoff, so it gives the current year. On
            // a ParseException the method returns "".
            datumVorGrenzwert = aktuellesDatum.before (grenzeDatum);
            if (datumVorGrenzwert) {
                final int vorjahr = aktuellesJahr - 1;
                year = String.valueOf (vorjahr);
            }
            else {
                year = String.valueOf (aktuellesJahr);
            }

        } catch (final ParseException e) {
            logger.error ("Fehler beim Ermitteln des zu setzenden Jahreswertes!", e);
        }

        return year;
    }

    /**
     * Create composites for year.
     *
     * @param composite
     */
    private void createYear (final Composite composite) {
        // Label and input fill one row of the two-column grid.
        createYearLabel (composite);
        if (isYearInputByListBox) {
            createYearCombobox (composite);
        } else {
            createYearField (composite);
        }
    }

    private void createYearCombobox (final Composite composite) {
        // DROP_DOWN lets the user type, but getYearFromInputControl uses only a selected item,
        // never typed text.
        yearCombo = new Combo (composite, SWT.DROP_DOWN);
        final java.util.List<String> yearsList = fileManager.getIvkGisConfigYears ();
        final String[] yearsArray = new String[yearsList.size ()];
        yearCombo.setItems (yearsList.toArray (yearsArray));
        // In list-box mode, choosing a year rebuilds the applicant list from that year's
        // directory.
        yearCombo.addSelectionListener (new SelectionListener () {

            @Override
            public void widgetSelected (final SelectionEvent e) {
                final String selectedYear = yearCombo.getText ();
                if (isUserInputByListBox) {
                    fillUserList (selectedYear);
                }
            }

            @Override
            public void widgetDefaultSelected (final SelectionEvent e) {
                // Return in the combo is handled like a selection.
                widgetSelected (e);
            }
        });
        // select() does not send a SelectionEvent, so this initial choice does not fill the user
        // list; createLoginGroup does that itself.
        selectYearInComboBox ();
        yearCombo.setLayoutData (labelGridData);
    }

    private void selectYearInComboBox () {
        if (yearCombo.getItemCount () > 0) {
            // A non-empty environment year selects the matching item; otherwise the first
            // configured year is preselected.
            if (envVars.getLoginYear () != null && !envVars.getLoginYear ().isEmpty ()) { // argument gesetzt
                selectYearEntryInComboBox (envVars.getLoginYear ());
            } else {
                yearCombo.select (0);
            }
        }
    }

    private void selectYearEntryInComboBox (final String loginYear) {
        // If no item equals the environment year, nothing is selected and OK reports a missing
        // year; if several match, the last one stays selected.
        for (int i = 0; i < yearCombo.getItemCount (); i++) {
            if (Objects.equals (yearCombo.getItem (i), loginYear)) {
                yearCombo.select (i);
            }
        }
    }

    private void createYearField (final Composite composite) {
        yearField = new Text (composite, SWT.BORDER);
        yearField.setLayoutData (textGridData);
        // Pre-filled with the environment year, or else with the value from yearReader.
        yearField.setText (readYear ());
    }

    private void createYearLabel (final Composite composite) {
        final Label yearLabel = new Label (composite, SWT.NONE);
        // The ampersand marks J as the mnemonic key for this label.
        yearLabel.setText ("&Jahr:");
        yearLabel.setLayoutData (labelGridData);
    }

    /**
     * Creates the name composite.
     *
     * @param composite
     */
    private void createName (final Composite composite) {
        nameField = new Text (composite, SWT.BORDER);
        nameField.setLayoutData (textGridData);
        nameField.setFocus ();
        // Vorbelegung nur aus der Umgebungsvariable
        if (envVars.getLoginName () != null) {
            // Set before the Verify listener is added, so this value skips the digit and length
            // checks.
            nameField.setText (envVars.getLoginName ());
        }
        nameField.addListener (SWT.Verify, new Listener () {

            @Override
            public void handleEvent (final Event event) {

                // Each edit clears the previous error, so a message shows only for the edit that
                // was just rejected.
                setErrorMessage (null);
                final char charText = event.character;
                final String stringText = event.text; // Enthält den Text einer auszuführenden Zwischenablage-
                // Operation.
                final String completeEntry = nameField.getText ();

                if (Character.isDigit (charText)) {
                    // The check uses the length before the new digit is inserted: with 14 digits
                    // present the 15th is accepted, and with 15 present the next one is refused.
                    if (completeEntry.trim ().length () <= 14) {
                        event.doit = true;                          // Nur dann, wenn weniger als 15 Ziffern eingegeben sind, auch weitere Ziffern zulassen.
                    } else {
                        event.doit = false;                         // Ansonsten keine weitere Eingabe von Ziffern zulassen und einen Fehler anzeigen.
                        setErrorMessage ("Es d\u00fcrfen maximal 15 Zahlen in das BNR-Feld eingegeben werden!");
                    }
                } else if (Character.isISOControl (charText)) {
                    // Wenn kein Text eingefügt wird, gewöhnlich, wenn nur ein Zeichen gelöscht werden soll
                    if (stringText.isEmpty ()) {
                        // An empty insertion is a deletion, so it is always allowed.
                        event.doit = true;
                    } else {
                        // Wenn per Drag&Drop oder mit Strg-V nur Ziffern hinzugefügt werden sollen
                        if (numbersOnlyPattern.matcher (stringText).matches () // Nur Ziffern sind in der Zwischenablage enthalten
                                // und die bisher schon eingegebenen Ziffern und die per Copy&Paste hinzugefügten Ziffern nicht
                                // mehr als 15 sein dürfen.
                                && completeEntry.length () + stringText.trim ().length () <= 15) {
                            // Existing length plus pasted length may reach 15, so 10 present plus
                            // 5 pasted is accepted and 10 plus 6 is refused.
                            event.doit = true; // Wenn die letzte Prüfung bestanden wurde, das Hinzufügen zulassen.
                        } else {
                            // The same message is shown whether the pasted text had non-digits or
                            // was too long.
                            setErrorMessage ("Im BNR-Feld ist die Eingabe von Buchstaben nicht erlaubt!");
                            event.doit = false; // Wenn die letzte Prüfung nicht bestanden wurde, das Hinzufügen nicht zulassen und einen Fehler anzeigen.
                        }
                    }
                } else {
                    // Alle übrigen Zeichen werden abgewiesen.
                    setErrorMessage ("Es d\u00fcrfen nur Zahlen in das BNR-Feld eingegeben werden!");
                    event.doit = false;
                }
            }
        });
    }

    /**
     * Creates the input example.
     *
     * @param composite
     */
    private void createExample (final Composite composite) {

        // Label for "Example"
        final Label exampleText = new Label (composite, SWT.SHADOW_IN);

        // Label showing the example entry
        final Label exampleId = new Label (composite, SWT.BORDER);
        // One size smaller and italic; the one Font object is shared by both example labels.
        final FontDescriptor fontDescriptor = FontDescriptor.createFrom (exampleText.getFont ()).increaseHeight (-1).setStyle (SWT.ITALIC);
        final Font font = fontDescriptor.createFont (exampleText.getDisplay ());
        exampleText.setFont (font);
        exampleText.setText (Messages.LoginDialog_Example + " ");
        exampleText.setLayoutData (new GridData (SWT.RIGHT, GridData.VERTICAL_ALIGN_BEGINNING, false, true));
        exampleId.setFont (font);
        exampleId.setText (" " + Messages.LoginDialog_LoginId_Example);
        exampleId.setLayoutData (labelGridData);
    }

    /**
     * Creates the login group: year and name.
     *
     * @param composite
     */
    private void createLoginGroup (final Composite composite) {
        super.constrainShellSize ();

        createYear (composite);

        createUserLabel (composite);
        if (isUserInputByListBox) {
            userList = createListBox (composite);
            // createYear has already run, so yearCombo exists here when the year comes from the
            // combo.
            fillUserList (isYearInputByListBox ? yearCombo.getText () : readYear ());
        } else {
            createName (composite);
        }

    }

    private void createUserLabel (final Composite composite) {
        final Label userIdLabel = new Label (composite, SWT.SHADOW_IN);
        userIdLabel.setText (Messages.LoginDialog_LoginId_Notation + ":");
        userIdLabel.setLayoutData (labelGridData);
    }

    private List createListBox (final Composite parent) {
        final List listbox = new List (parent, SWT.V_SCROLL | SWT.READ_ONLY);
        final GridData gd = new GridData (SWT.FILL, SWT.CENTER, true, true);
        // The height hint is ten times the font height in points, which leaves room for about ten
        // rows.
        gd.heightHint = listbox.getFont ().getFontData ()[0].getHeight () * 10;
        listbox.setLayoutData (gd);
        listbox.setVisible (true);
        return listbox;
    }

    /**
     * Handles a shell close event.
     */
    protected void handleShellCloseEvent () {
        // Closing the window is treated as Cancel.
        closeCancel ();
    }

    /**
     * Sets the returncode and closes this dialog.
     */
    public void closeCancel () {
        // Sets CANCEL before closing, so open() returns CANCEL.
        setReturnCode (CANCEL);
        close ();
    }

    @Override
    protected void cancelPressed () {
        closeCancel ();
    }

    @Override
    protected void okPressed () {
        // Stays null when the list selection is invalid, which skips all checks below and keeps
        // the dialog open with the error shown.
        String benutzernummer = null;

        if (isUserInputByListBox) {
            if (userList.getSelection ().length > 1) {
                setErrorMessage ("Bitte nur einen Antragsteller ausw\u00e4hlen!");
            } else if (userList.getSelection ().length < 1) {
                setErrorMessage ("Bitte einen Antragsteller ausw\u00e4hlen!");
            } else {
                benutzernummer = userList.getSelection ()[0].trim ();
            }
        } else {
            benutzernummer = nameField.getText ().trim ();
        }

        if (benutzernummer != null) {
            // The file manager converts the number to a four-digit string before it is verified or
            // reported.
            benutzernummer = fileManager.convertStringToFourDigitString (benutzernummer);
            final String year = getYearFromInputControl ();

            if (year != null && !"".equals (year.trim ())) {

                // verifyAccess must run first; the three queries after it report its result for
                // this number and year.
                piDatenAccessVerifier.verifyAccess (benutzernummer, year);

                if (piDatenAccessVerifier.isAccessPossibleForProvidedCredentials ()) {
                    if (piDatenAccessVerifier.areProvidedCredentialsValid ()) {
                        // Closes with OK first, then passes the number and the parsed year to each
                        // listener.
                        super.okPressed ();

                        notifyLoginSuccessListeners (benutzernummer, year);
                    } else {
                        setErrorMessage (piDatenAccessVerifier.getProvidedCredentialsErrorMessage ());
                    }
                } else {
                    // When the credentials cannot be checked at all, the dialog closes with CANCEL
                    // instead of showing an error.
                    super.cancelPressed ();
                }

            } else {
                setErrorMessage ("Bitte das Antragsjahr angeben");
            }
        }
    }

    private void notifyLoginSuccessListeners (final String benutzernummer, final String year) {
        listeners.forEach (listener -> listener.onLoginSuccess (benutzernummer, Integer.parseInt (year)));
    }

    private String getYearFromInputControl () {
        if (isYearInputByListBox) {
            final int selectedIndex = yearCombo.getSelectionIndex ();
            // With no selected combo item this returns null, and okPressed then asks for the year.
            return selectedIndex > -1 ? yearCombo.getItem (selectedIndex) : null;
        }

        // Typed year, trimmed; a blank value is refused by okPressed.
        return yearField.getText ().trim ();
    }

    @Override
    public void createButtonsForButtonBar (final Composite parent) {
        super.createButtonsForButtonBar (parent);
        // Extra handlers make a mouse release or Return on either button go straight to
        // cancelPressed or okPressed.
        final Button cancelButton = getButton (IDialogConstants.CANCEL_ID);

        cancelButton.addMouseListener (createCancelClickedListener ());
        cancelButton.addTraverseListener (new TraverseListener () {
            @Override
            public void keyTraversed (final TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_RETURN) {
                    cancelPressed ();
                }
            }
        });
        final Button okButton = getButton (IDialogConstants.OK_ID);
        okButton.addTraverseListener (new TraverseListener () {
            @Override
            public void keyTraversed (final TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_RETURN) {
                    okPressed ();
                }
            }
        });
    }

    private MouseListener createCancelClickedListener () {

        final MouseListener ml = new MouseListener () {
            @Override
            public void mouseUp (final MouseEvent e) {
                // Cancel fires on mouse release; press and double-click do nothing.
                cancelPressed ();
            }

            @Override
            public void mouseDown (final MouseEvent e) {};

            @Override
            public void mouseDoubleClick (final MouseEvent e) {};
        };
        return ml;
    }

    private void createMainComposite (final Composite parent) {
        setLoginMessages (parent);
        final Composite composite = new Composite (parent, SWT.NONE);
        // Two equal-width columns: labels go in the left one and inputs in the right one.
        final GridLayout layout = new GridLayout (2, true);
        layout.marginHeight = 7;
        layout.marginWidth = 7;
        layout.verticalSpacing = verticalSpacingInGridLayout;
        layout.horizontalSpacing = 3;
        composite.setLayout (layout);

        final GridData mainGridData = new GridData (SWT.FILL, SWT.FILL, true, true);
        mainGridData.horizontalIndent = 3;
        composite.setLayoutData (mainGridData);

        // The child widgets take over the dialog's font from the parent area.
        composite.setFont (parent.getFont ());

        createLoginGroup (composite);

        // The example row appears only with free entry, since list selection needs no input
        // format.
        if (!isUserInputByListBox) {
            // Ein Eingabebeispiel nur bei freier Eingabe der Benutzernummer anzeigen
            createExample (composite);
        }

        // Stored only after every child has been built, so getMainComposite returns a finished
        // composite.
        setMainComposite (composite);
    }

    public void addListener (final SimpleLoginDialogListener listener) {
        // Listeners get only successful logins, after the dialog has closed with OK.
        listeners.add (listener);
    }

    @Override
    public int open () {
        // Auto login runs the OK path directly. A login that closed the dialog (OK or CANCEL)
        // never shows the window; a refused one opens it with its error message.
        if (autoLoginPossible ()) {
            // simulate login okPressed
            okPressed ();
            return getShell () == null ? getReturnCode () : super.open ();
        } else {
            return super.open ();
        }
    }

    /**
     * Auto logins are only possible if environment variables are set.
     * @return true if the login name is set in the environment
     */
    protected boolean autoLoginPossible () {
        // only the loginName needs to be set, the year is ignored
        if (envVars.getLoginName () != null) {
            // A login name of any value, even an empty one, counts as set; the environment year is
            // not checked.
            return true;
        }

        return false;
    }

}
