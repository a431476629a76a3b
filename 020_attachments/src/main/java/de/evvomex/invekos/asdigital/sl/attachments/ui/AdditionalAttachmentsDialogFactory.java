/*
 * Opens the three modal attachment dialogs and turns their results into plain return values: the
 * comment text or null, the chosen file type or null, and the overview dialog's return code. JFace
 * dialogs block in open() until they close, so every method reads its result only after the user
 * is done. Each dialog gets a fresh Shell as parent, and the overview dialog also receives this
 * factory itself.
 */
package de.evvomex.invekos.asdigital.sl.attachments.ui;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachments;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.csv.CodelisteAnlagenFileTypes;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates the dialogs for additional attachments.
 */
public class AdditionalAttachmentsDialogFactory {
    private CodelisteAnlagenFileTypes codelisteAnlagenFileTypes;
    private AdditionalAttachments additionalAttachments;
    private MessageBoxCreator mbox;

    private Logger logger = Logger.getLogger(AdditionalAttachmentsDialogFactory.class);

    @Inject
    public AdditionalAttachmentsDialogFactory(CodelisteAnlagenFileTypes codelisteAnlagenFileTypes,
            MessageBoxCreator mbox, AdditionalAttachments additionalAttachments) {
        this.codelisteAnlagenFileTypes = codelisteAnlagenFileTypes;
        this.mbox = mbox;
        this.additionalAttachments = additionalAttachments;
    }

    /**
     * Returns the entered comment only when the dialog ends with OK; otherwise it returns null. An
     * optional comment left empty also gives null, so callers cannot tell that case apart from a
     * cancel.
     */
    public String createAnlagenKommentarDialog(String selectedFile, boolean forceEingabe) {
        logger.info("Erzeuge Kommentar-Erstellungsdialog...");
        // Display.getCurrent() is null outside the UI thread, so this method must run on the UI
        // thread.
        Shell shell = Display.getCurrent().getActiveShell();
        if (shell == null) {
            shell = new Shell();
        }
        AdditionalAttachmentsFileDescriptionDialog dialog = new AdditionalAttachmentsFileDescriptionDialog(
                new Shell(), selectedFile, forceEingabe, mbox);
        dialog.create();
        dialog.open();
        // The text is read after open() returns, from the copy the dialog stored in okPressed,
        // because the text widget is disposed by then.
        String benutzerAngabe = dialog.getBenutzerAngabe();

        if (dialog.getReturnCode() == Dialog.OK) {
            return benutzerAngabe;
        }
        return null;
    }

    /**
     * Creates the additional attachments file type selection dialog.
     * 
     * @return Returns the selected file type, or null, if the user has cancelled.
     */
    public AnlagenFileType createAdditionalAttachmentsFileTypeSelectionDialog() {
        AdditionalAttachmentsFileTypeSelectionDialog fileTypeDialog = new AdditionalAttachmentsFileTypeSelectionDialog(
                new Shell(), codelisteAnlagenFileTypes);
        fileTypeDialog.create();
        // pack(true) resizes the shell to the preferred size of the radio button list before it is
        // shown.
        fileTypeDialog.getShell().pack(true);
        fileTypeDialog.open();
        // isCancelled is set only by the cancel button; closing the window leaves it false, and
        // getSelectedFileType then returns null if no radio button was chosen.
        if (!fileTypeDialog.isCancelled()) {
            return fileTypeDialog.getSelectedFileType();
        }

        return null;
    }

    public int createAdditionalAttachmentsOverviewDialog() {
        AdditionalAttachmentsOverviewDialog dialog = new AdditionalAttachmentsOverviewDialog(
                new Shell(), additionalAttachments, mbox, this);
        dialog.create();
        dialog.getShell().pack(true);
        dialog.open();
        // Window.OK or Window.CANCEL, or whatever code the overview dialog sets, is passed on to
        // the caller unchanged.
        return dialog.getReturnCode();
    }
}
