/*
 * A modal JFace dialog that asks the user why a support info is being sent and, if the caller
 * requires it, also asks for an e-mail address. createDialogArea calls createMainComposite, which
 * sets the shell text and title and builds the reason field plus, optionally, the e-mail field.
 * The button bar has only an OK button, and it leads to okPressed. okPressed closes the dialog
 * only after the reason and the e-mail pass their checks; a failed check shows an error in the
 * title area, which the next edit of the reason clears. Closing the window asks for confirmation
 * and sets the cancelled flag that callers read after open returns.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Erstelle ein Textinputfeld mit der Möglichkeit der Eingabe eines Kommentars seitens des Anwenders. Dies
 * ist für das Senden von Supportinformations an das SupportTeam erforderlich.
 */
public class SupportInfoKommentarDialog extends TitleAreaDialog {

    /**
     * Multi-line field for the reason. The OK listeners check isDisposed on it before calling
     * okPressed.
     */
    private Text eingabefeld;
    /**
     * Set only when okPressed passes every check, so it stays null after a confirmed cancel.
     */
    private String text;
    /**
     * Set whenever an error message is shown; the modify listener on the reason field uses it to
     * clear that error on the next edit.
     */
    private boolean emptyEingabefeld;

    private Logger logger = Logger.getLogger(SupportInfoKommentarDialog.class);

    /**
     * Set to true only when the user confirms the abort in handleShellCloseEvent; a dialog closed
     * through OK leaves it false.
     */
    private boolean cancelledByUser;
    /**
     * Fixed at construction; decides whether the e-mail field is built and whether
     * checkEmailAdresse validates it.
     */
    private boolean emailAdresseNeeded;
    /**
     * Created only when emailAdresseNeeded is true, and read only in that case.
     */
    private Text emailAngabe;
    /**
     * Holds the e-mail exactly as typed, including any surrounding spaces, once its format check
     * passes.
     */
    private String mailAdresse;
    /**
     * Shown as the dialog title and appended after a blank line to every error message.
     */
    private static String standardMessage = "Bitte geben Sie an, aus welchem Grund Sie diese Supportinformation versenden möchten."
        + "\nBeschreiben Sie eventuelle Probleme bitte so genau wie möglich.";

    public SupportInfoKommentarDialog(Shell parentShell, boolean emailAdresseNeeded) {
        super(parentShell);
        this.emailAdresseNeeded = emailAdresseNeeded;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The composite returned by the superclass already has the title area's layout; all
        // content is added into it.
        Composite parentComp = (Composite) super.createDialogArea(parent);
        createMainComposite(parentComp);
        return parentComp;
    }

    public void createMainComposite(Composite parent) {

        // title composite
        setMessages(parent);

        // create main composite
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 3;
        layout.marginWidth = 3;
        layout.verticalSpacing = 2;
        layout.horizontalSpacing = 3;
        composite.setLayout(layout);
        GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        mainGridData.horizontalIndent = 3;
        composite.setLayoutData(mainGridData);
        composite.setFont(parent.getFont());

        // create area for input
        createInhalt(composite);

        // Packing sizes both composites to the preferred sizes that follow from the 300-pixel
        // width hints and the height hints of the fields.
        composite.pack();
        parent.pack();

    }

    private void setMessages(Composite parent) {
        parent.getShell().setText("Wie können wir Ihnen helfen?");
        setTitle(standardMessage);
    }

    /**
     * erstelle den Eingabebereich
     */
    private void createInhalt(Composite composite) {
        // set layout
        GridLayout layout = new GridLayout(1, true);
        // This layout and its layout data replace the ones that createMainComposite set on the
        // same composite.
        layout.marginBottom = 10;
        composite.setLayout(layout);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        composite.setLayoutData(gridData);

        // erstelle Text-Eingabeformular
        addTextLabel(composite);

        // E-Mail-Angabe
        if (emailAdresseNeeded) {
            // Only added when the master data has no e-mail address, as decided by the caller.
            createVerpflichtendeEmailAngabe(composite);
        }
    }

    public void createButtonsForButtonBar(Composite parent) {
        // Passing true makes OK the default button. Both listeners below call okPressed only while
        // the reason field is not disposed, that is, while the dialog is still open.
        Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        okButton.addTraverseListener(new TraverseListener() {

            public void keyTraversed(TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_RETURN && !eingabefeld.isDisposed()) {
                    okPressed();
                }
            }
        });
        okButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                if (!eingabefeld.isDisposed()) {
                    okPressed();
                }
            }
        });
    }

    /**
     * erstelle eine Möglichkeit der Angabe einer Email-Adresse. Dies ist nötig, falls in den Stammdaten keine
     * Email-Adresse hinterlegt ist.
     */
    private void createVerpflichtendeEmailAngabe(Composite composite) {
        String msg = "In Ihren Stammdaten ist noch keine E-Mail-Adresse hinterlegt."
            + " Sie müssen daher bitte hier Ihre E-Mail-Adresse angeben!";

        // Gridlayout erstellen
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The same GridData object gives both the e-mail composite and its text field a height
        // hint of 50 and a width hint of 300.
        gridData.heightHint = 50;
        gridData.widthHint = 300;

        // Composite
        Composite emailComp = new Composite(composite, SWT.FILL);
        emailComp.setLayoutData(gridData);
        emailComp.setLayout(new GridLayout(1, true));

        // Label
        Label emailLabel = new Label(emailComp, SWT.FILL);
        emailLabel.setText(msg);

        // Text-Eingabefeld
        emailAngabe = new Text(emailComp, SWT.FILL);
        emailAngabe.setLayoutData(gridData);
    }

    /**
     * erstelle Feld für Texteingabe
     */
    private void addTextLabel(Composite composite) {
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // A height hint of 150 leaves room for several lines; wrapping and the vertical scroll bar
        // handle longer text.
        gridData.heightHint = 150;
        gridData.widthHint = 300;

        Composite textComposite = new Composite(composite, SWT.FILL);
        textComposite.setLayoutData(gridData);
        textComposite.setLayout(new GridLayout(1, true));

        // Text-Eingabefeld
        eingabefeld = new Text(textComposite, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
        eingabefeld.setLayoutData(gridData);
        // Takes the focus so the user can start typing the reason right away.
        eingabefeld.forceFocus();
        eingabefeld.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                // Only the first edit after an error does anything: it removes the error message
                // and resets the flag.
                if (emptyEingabefeld) {
                    setErrorMessage(null);
                    emptyEingabefeld = false;
                }
            }
        });
    }

    private void setTexteingabe(String text) {
        this.text = text;
    }

    public String getTexteingabe() {
        return text;
    }

    public void okPressed() {

        String eingabe;
        // The checks run on the trimmed text. For example, "   " gives the missing-reason message,
        // 29 characters give the insufficient-reason message, and 30 or more go on to the e-mail
        // check.
        if (eingabefeld.getText().trim() != null && !eingabefeld.getText().trim().isEmpty()) {
            eingabe = eingabefeld.getText();
            if (eingabe.trim().length() < 30) {
                showIncompleteOrMissingUserMessage("Ungenügende Begründung angegeben!");
            } else {
                // check email-adresse
                if (checkEmailAdresse()) {
                    // Stores the untrimmed text. Closing here leaves cancelledByUser false, so the
                    // caller treats the input as confirmed.
                    setTexteingabe(eingabefeld.getText());
                    super.close();
                }
            }
        } else {
            showIncompleteOrMissingUserMessage("Keine Begründung angegeben!");
        }
    }

    private boolean checkEmailAdresse() {
        // Without the e-mail requirement this always passes. With it, blank input and a badly
        // formatted address each give their own error and return false.
        if (emailAdresseNeeded) {
            String givenMail = emailAngabe.getText();
            if (givenMail.trim() != null && !givenMail.trim().isEmpty()) {
                // Email-Format überprüfen!
                if (this.istEmailFormatGueltig(givenMail)) {
                    setMailAdresse(givenMail);
                    return true;
                } else {
                    showIncompleteOrMissingUserMessage("Angegebene E-Mail-Adresse hat ein ungültiges Format!");
                    return false;
                }
            } else {
                showIncompleteOrMissingUserMessage("E-Mail-Adresse fehlt!");
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * überprüft nur das Format der Email-Adresse. Diese wird nicht auf Existenz überprüft!
     */
    private Boolean istEmailFormatGueltig(String givenMail) {
        Pattern emailPattern = Pattern
            .compile("^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                + "@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?$");

        // The input is trimmed before matching, so surrounding spaces are accepted even though
        // setMailAdresse keeps them.
        if (!emailPattern.matcher(givenMail.trim()).matches()) {
            return false;
        }
        return true;
    }

    private void setMailAdresse(String givenMail) {
        this.mailAdresse = givenMail;
    }

    public String getMailAdresse() {
        return this.mailAdresse;
    }

    public boolean isCancelledByUser() {
        return this.cancelledByUser;
    }

    /**
     * Runs when the window is closed instead of confirmed. It asks a yes/no question through the
     * MessageBoxCreator singleton and then reads the answer that the singleton recorded. Only a
     * yes closes the dialog, and it sets cancelledByUser first.
     */
    protected void handleShellCloseEvent() {
        logger.info("Soll die Eingabe einer Begründung tatsächlich abgebrochen werden?");
        MessageBoxCreator.getInstance().showYesNoWarningDialog("Wollen Sie die Eingabe einer Begründung tatsächlich abbrechen?"
            + " Die Supportinformation kann ohne Angabe einer Begründung nicht versendet werden!",
            "Wollen Sie wirklich abbrechen?");
        boolean isUserAnswerYes = MessageBoxCreator.getInstance().isUserAnswerYes();
        if (isUserAnswerYes) {
            logger.info("Anwender bestätigt Abbruch der Eingabe einer Begründung --> Supportinfo wird nicht versendet!");
            MessageBoxCreator.getInstance().showOKDialog(
                "Der Versand der Supportinformation wird abgebrochen! \nEs werden KEINE Daten an das Supportteam übermittelt!",
                "Versand abgebrochen");
            cancelledByUser = true;
            super.close();
        } else {
            // User möchte nicht abbrechen --> Dialog bleibt offen
            cancelledByUser = false;
            logger.info("Anwender lehnt Abbruch der Texteingabe ab --> Eingabedialog weiterhin geöffnet.");
        }

    }

    private void showIncompleteOrMissingUserMessage(String prefix) {
        // Setting the flag lets the reason field's modify listener remove this message as soon as
        // the user edits the text.
        emptyEingabefeld = true;
        setErrorMessage(prefix + "\n\n" + standardMessage);
    }

}
