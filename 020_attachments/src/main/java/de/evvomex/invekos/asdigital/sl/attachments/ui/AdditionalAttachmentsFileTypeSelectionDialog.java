/*
 * Modal dialog with one radio button for each entry of the file-type code list, each labelled
 * "code - text", inside a vertically scrolling area. OK records the label of the selected button
 * and closes. getSelectedFileType later maps that label back to the code-list entry using the part
 * before the first hyphen. Cancel sets a flag that the caller checks before reading the selection.
 */
package de.evvomex.invekos.asdigital.sl.attachments.ui;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog class for the additional attachments file type selection.
 */
public class AdditionalAttachmentsFileTypeSelectionDialog extends TitleAreaDialog {
    private Codeliste<AnlagenFileType> codelisteAnlagenFiletype;
    private ArrayList<Button> buttonList;
    /**
     * Label text of the selected radio button, such as "A1 - Plan"; it stays null when OK is
     * pressed with nothing selected.
     */
    private String selectedFiletype;
    /**
     * |ID| and |TEXT| are replaced by the type's code and its file-type text to build each button
     * label.
     */
    private static String DIALOGENTRY_FORMAT = "|ID| - |TEXT|";
    private Logger logger = Logger.getLogger(AdditionalAttachmentsFileTypeSelectionDialog.class);
    /**
     * Set only by the cancel button; closing the window leaves it false.
     */
    private boolean cancelled;

    public AdditionalAttachmentsFileTypeSelectionDialog(Shell parentShell,
            Codeliste<AnlagenFileType> codelisteAnlagenFiletype) {
        super(parentShell);
        this.codelisteAnlagenFiletype = codelisteAnlagenFiletype;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        parent.setLayout(new GridLayout());
        Composite parentComp = (Composite) super.createDialogArea(parent);
        createMainComposite(parentComp);
        return parentComp;
    }

    public void createMainComposite(Composite parent) {
        setMessages(parent);
        ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
                SWT.BORDER | SWT.V_SCROLL);
        // Keeping the scroll bar always visible stops the width from changing when the list
        // becomes longer than the visible area.
        scrolledComposite.setAlwaysShowScrollBars(true);
        scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, true));
        scrolledComposite.setLayout(new GridLayout());
        Composite composite = new Composite(scrolledComposite, SWT.NONE);
        scrolledComposite.setContent(composite);

        GridLayout layout = new GridLayout(1, false);
        layout.marginHeight = 3;
        layout.marginWidth = 3;
        layout.verticalSpacing = 2;
        layout.horizontalSpacing = 3;
        composite.setLayout(layout);

        GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        mainGridData.horizontalIndent = 3;

        composite.setLayoutData(mainGridData);

        composite.setFont(parent.getFont());

        createInhalt(composite);

        // Content size and minimum size both use the preferred size of the radio list, so the
        // vertical scroll bar appears once the list is taller than the scrolled area.
        scrolledComposite.setExpandVertical(true);
        composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        scrolledComposite
                .setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    private void setMessages(Composite parent) {
        parent.getShell().setText("Dokumenttyp ausw\u00e4hlen");

        setTitle("Dokumenttyp ausw\u00e4hlen");
        setMessage("Bitte w\u00e4hlen Sie f\u00fcr die ausgew\u00e4hlte Datei einen Dokumenttyp aus.");
    }

    private void createInhalt(Composite composite) {
        buttonList = new ArrayList<>();
        for (AnlagenFileType type : codelisteAnlagenFiletype.getList()) {
            Button b = new Button(composite, SWT.RADIO);
            // For example, code "A1" and text "Plan" give the label "A1 - Plan".
            b.setText(DIALOGENTRY_FORMAT.replace("|ID|", type.getCode()).replace("|TEXT|",
                    type.getFiletype()));
            buttonList.add(b);
        }
    }

    /**
     * Returns the selected file type as domain object.
     * 
     * @return the selected file type, or null if none was selected
     */
    public AnlagenFileType getSelectedFileType() {
        if (selectedFiletype == null) {
            return null;
        }
        // "A1 - Plan" splits at the first "-" into "A1 ", which trims to "A1" for the lookup; a
        // code that itself holds a hyphen would reach the lookup only in part.
        String id = selectedFiletype.split("-")[0].trim();
        return codelisteAnlagenFiletype.getByCode(id);
    }

    @Override
    public void okPressed() {
        logger.info("Der ausgew\u00e4hlte Button ist ");
        // Radio buttons in one composite allow only one selection, so at most one label is stored;
        // with none selected, the field stays null.
        for (Button b : buttonList) {
            if (b.getSelection()) {
                String selection = b.getText();
                logger.info("Ausgew\u00e4hlter RadioButton: " + selection);
                selectedFiletype = selection;
            }
        }
        // close() is called without super.okPressed, so no OK return code is set here; callers
        // rely on isCancelled and getSelectedFileType instead.
        close();
    }

    @Override
    public void cancelPressed() {
        // The flag is set before super.cancelPressed closes the dialog, so isCancelled already
        // reports true once open() returns.
        this.cancelled = true;
        logger.info("Auswahl des Dokumenttyps wurde abgebrochen!");
        super.cancelPressed();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
