/*
 * Modal dialog that asks for a free-text description of a chosen attachment file, titled with the
 * file's base name. The forceEingabe flag controls every exit path. When it is set, OK needs
 * non-empty text, and both the cancel button and the window's close button only show a message and
 * keep the dialog open. When it is not set, OK accepts any text, and cancel or close first ask the
 * user to confirm. The entered text is kept in a field, so the caller can read it with
 * getBenutzerAngabe after open() returns.
 */
package de.evvomex.invekos.asdigital.sl.attachments.ui;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog class for input of description of additional attachments.
 */
public class AdditionalAttachmentsFileDescriptionDialog extends TitleAreaDialog {
    private final String selectedFile;
    private boolean forceEingabe;
    private Text texteingabe;
    private Logger logger = Logger.getLogger(AdditionalAttachmentsFileDescriptionDialog.class);
    /**
     * Set only in okPressed; it stays null after a cancel, after a window close, or after OK with
     * empty text when input is optional.
     */
    private String eingabeFromBenutzer;
    private MessageBoxCreator mbox;

    /**
     * Ctor.
     * 
     * @param parentShell
     *            The shell that serves as parent for this dialog.
     * @param selectedFile
     *            The file path of the file that has been selected
     * @param forceEingabe
     *            Whether the user is forced to enter a comment
     * @param mbox
     *            MessageBoxCreator from Guice Dependency Injection
     */
    public AdditionalAttachmentsFileDescriptionDialog(Shell parentShell, String selectedFile,
            boolean forceEingabe, MessageBoxCreator mbox) {
        super(parentShell);
        this.selectedFile = selectedFile;
        this.forceEingabe = forceEingabe;
        this.mbox = mbox;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The composite returned by super already has the standard dialog layout and margins, and
        // the text area is built inside it.
        Composite parentComp = (Composite) super.createDialogArea(parent);
        createMainComposite(parentComp);

        return parentComp;
    }

    public void createMainComposite(Composite parent) {
        setMessages(parent);
        Composite composite = new Composite(parent, SWT.SINGLE);

        GridLayout layout = new GridLayout();
        layout.marginHeight = 3;
        layout.marginWidth = 3;
        layout.verticalSpacing = 2;
        layout.horizontalSpacing = 3;
        composite.setLayout(layout);

        GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);

        composite.setLayoutData(mainGridData);

        composite.setFont(parent.getFont());

        createInhalt(composite);
    }

    private void setMessages(Composite parent) {
        parent.getShell().setText("Weitere Angaben verfassen");

        // FilenameUtils.getName strips the directory, so "C:\docs\plan.pdf" shows as "plan.pdf" in
        // the title.
        setTitle("Weitere Angaben zur Anlage '" + FilenameUtils.getName(selectedFile) + "'");
        setMessage("Bitte geben Sie hier zu der ausgew\u00e4hlten Datei weitere Erl\u00e4uterungen an.");
    }

    private void createInhalt(Composite composite) {
        super.constrainShellSize();
        // Multi-line, wrapping text with a vertical scroll bar that fills all the space the grid
        // layout gives it.
        this.texteingabe = new Text(composite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        texteingabe.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    @Override
    protected void handleShellCloseEvent() {
        logger.info("Anwender versucht, den Eingabedialog mit Klick auf 'X' zu schlie\u00dfen...");
        if (forceEingabe) {
            mbox.showInfoDialog("F\u00fcr den von Ihnen ausgew\u00e4hlten Anlagentyp muss zwingend eine Angabe gemacht werden!");
        } else {
            mbox.showYesNoQuestionDialog(
                    "Sie haben auf 'Abbrechen' geklickt. Wollen Sie die die Angabe weiterer Informationen wirklich abbrechen?",
                    "Abbrechen");

            // The answer is read after the question dialog has been shown, so these two calls must
            // stay in this order.
            if (mbox.isUserAnswerYes()) {
                super.close();
            }
        }
    }

    @Override
    protected void cancelPressed() {
        logger.info("Anwender hat den 'Abbrechen'-Button geklickt...");
        if (forceEingabe) {
            logger.info("Kommentareingabe ist zwingend erforderlich");
            mbox.showErrorDialog("Sie haben f\u00fcr die Datei '" + FilenameUtils.getName(selectedFile)
                    + "' keine Beschreibung eingegeben. F\u00fcr den ausgew\u00e4hlten Anlagentyp ist eine Angabe weiterer Informationen jedoch zwingend erforderlich!",
                    "Fehlende Eingabe");
        } else {
            logger.info(
                    "Kommentareingabe nicht zwingend erforderlich --> Will der Anwender wirklich schlie\u00dfen?");
            mbox.showYesNoQuestionDialog(
                    "Sie haben auf 'Abbrechen' geklickt. Wollen Sie die die Angabe weiterer Informationen wirklich abbrechen?",
                    "Abbrechen");

            if (mbox.isUserAnswerYes()) {
                logger.info(
                        "Kommentareingabe soll wirklich abgebrochen werden. --> schlie\u00dfe Fenster");
                // CANCEL is set before closing so the factory sees a code other than OK and
                // returns null.
                setReturnCode(Dialog.CANCEL);
                super.close();
            } else {
                logger.info(
                        "Kommentareingabe soll nicht geschlossen werden --> lasse Fenster offen");
            }
        }
    }

    @Override
    public void createButtonsForButtonBar(Composite parent) {
        Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
                true);
        okButton.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent e) {
                // Return pressed while the OK button has focus goes straight to okPressed, so the
                // same input rules apply as for a click.
                if (e.detail == SWT.TRAVERSE_RETURN) {
                    okPressed();
                }
            }
        });

        Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
        cancelButton.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_RETURN) {
                    // With TRAVERSE_NONE, Return on the cancel button starts no default-button
                    // traversal, which would trigger OK; cancelPressed alone decides whether the
                    // dialog closes.
                    e.detail = SWT.TRAVERSE_NONE;
                    e.doit = true;
                    cancelPressed();
                }
            }
        });
    }

    @Override
    public void okPressed() {
        // The widget is read here, while it still exists; after super.okPressed closes the dialog
        // it is disposed.
        String angabe = texteingabe.getText();
        if (forceEingabe) {
            // Only an empty string is refused; text made only of spaces, for example " ", counts
            // as input.
            if (angabe != null && !angabe.isEmpty()) {
                eingabeFromBenutzer = angabe;
                super.okPressed();
            } else {
                // The dialog stays open after this error, so the user can still type a
                // description.
                mbox.showErrorDialog(
                        "Sie haben f\u00fcr die Datei '" + FilenameUtils.getName(selectedFile)
                                + "' keine Beschreibung eingegeben. F\u00fcr den ausgew\u00e4hlten Anlagentyp ist eine Angabe weiterer Informationen jedoch zwingend erforderlich!",
                        "Fehlende Eingabe");
            }
        } else {
            if (angabe != null && !angabe.isEmpty()) {
                eingabeFromBenutzer = angabe;
            } else {
                // An empty optional comment is stored as null rather than "", so callers get one
                // value for "no description".
                eingabeFromBenutzer = null;
            }
            super.okPressed();
        }
    }

    /**
     * Meaningful only after the dialog has closed; it returns null unless OK was accepted with
     * text.
     */
    public String getBenutzerAngabe() {
        return eingabeFromBenutzer;
    }
}
