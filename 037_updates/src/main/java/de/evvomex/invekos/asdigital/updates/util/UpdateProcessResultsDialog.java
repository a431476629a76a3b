/*
 * Shows the outcome of an update run in a JFace title-area dialog, using counts and failure
 * details from an UpdateErrorHandler. createDialogArea builds all of it. The title and message
 * depend on whether any update failed. A two-column summary shows the success and failure counts.
 * A release-notes link follows when at least one update succeeded, and a failure table plus a
 * support hint when at least one failed. The dialog offers a single OK button.
 */
package de.evvomex.invekos.asdigital.updates.util;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;

import java.io.File;
import java.util.HashMap;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class UpdateProcessResultsDialog extends TitleAreaDialog {
    private UpdateErrorHandler updateErrorHandler;
    private DocumentUtilsUi documentUtils;
    private IvkGISFileManager ivkGisFileManager;
    /**
     * Both bold fonts are created once in the constructor and shared by every label that uses
     * them.
     */
    private Font boldfont;
    private Font boldfontTableHeader;
    /**
     * Assigned in createMainComposite; addSuccessDetails and addErrorDetails add their widgets to
     * this field, so they may only run after it is set.
     */
    private Composite composite;
    private Composite errorArea;
    private Label errorHeader;

    public UpdateProcessResultsDialog(Shell parentShell, UpdateErrorHandler updateErrorHandler,
            IvkGISFileManager ivkGisFileManager, DocumentUtilsUi documentUtils) {
        super(parentShell);
        this.updateErrorHandler = updateErrorHandler;
        this.ivkGisFileManager = ivkGisFileManager;
        this.documentUtils = documentUtils;
        // Face name "BoldFont" at 12 pt bold; the table-header font below is the same at 10 pt.
        this.boldfont = new Font(parentShell.getDisplay(), new FontData("BoldFont", 12, SWT.BOLD));
        this.boldfontTableHeader = new Font(parentShell.getDisplay(), new FontData("BoldFont", 10, SWT.BOLD));

    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The superclass builds the dialog area; content goes into it and the same composite is
        // returned.
        Composite parentComp = (Composite) super.createDialogArea(parent);
        createMainComposite(parentComp);
        return parentComp;
    }

    public void createMainComposite(Composite parent) {
        // Title and message go into the title area built by the superclass, before the content
        // composite exists.
        setUpdateResultMessages(parent);
        composite = new Composite(parent, SWT.BORDER | SWT.TRANSPARENT);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 5;
        layout.marginLeft = 5;
        layout.marginRight = 5;
        composite.setLayout(layout);

        // Fills and grabs both directions so the result area takes all free space of the dialog
        // area.
        GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(mainGridData);

        composite.setFont(parent.getFont());

        createResultGroup(composite);

    }

    private void createResultGroup(Composite composite) {
        // Keeps the shell within the display bounds; it runs before any result widgets are added.
        super.constrainShellSize();
        // Create the gridlayout for the composite
        Composite overviewComp = new Composite(composite, SWT.NONE);
        // Two columns pair each caption with its count, so each create method must add exactly two
        // labels in that order.
        GridLayout gl = new GridLayout(2, false);
        overviewComp.setLayout(gl);

        // Create the labels of the composite
        createSuccessfulUpdates(overviewComp);
        createFailedUpdates(overviewComp);

        // Add the details for the successful updates & the help message for the successless updates
        if (updateErrorHandler.getNumberOfSuccessfulUpdates() > 0) {
            // With 3 successes and 0 failures only the release-notes link is added; with 0
            // successes and 2 failures only the error table and support hint appear; with both,
            // both.
            addSuccessDetails();
        }
        if (updateErrorHandler.getNumberOfFailedUpdates() > 0) {
            addErrorDetails();
            createHinweis(composite);
        }
    }

    private void createHinweis(Composite composite) {
        Label hinweisLabel = new Label(composite, SWT.CENTER);
        hinweisLabel.setFont(boldfont);
        hinweisLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
        hinweisLabel.setText("Bitte wenden Sie sich an den Support!");
        GridData gd = new GridData(SWT.CENTER, SWT.CENTER, false, true);
        gd.verticalIndent = 10;
        hinweisLabel.setLayoutData(gd);

    }

    /**
     * Creates the failed Updates Label and its associated ResultLabels
     * 
     * @param comp
     */
    private void createFailedUpdates(Composite comp) {
        Label failLabel = new Label(comp, SWT.NONE);
        failLabel.setText("Fehlgeschlagene Updates: ");
        Label failNumber = new Label(comp, SWT.NONE);
        failNumber.setText(String.valueOf(updateErrorHandler.getNumberOfFailedUpdates()));
        // Only the caption gets layout data. Its grab is false, but the success caption in the
        // same column grabs, so the column still widens.
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, true);
        gd.verticalIndent = 2;
        failLabel.setLayoutData(gd);

    }

    /**
     * Creates the successful updates Label and its associated ResultLabels
     * 
     * @param comp
     */
    private void createSuccessfulUpdates(Composite comp) {
        Label successLabel = new Label(comp, SWT.NONE);
        successLabel.setText("Erfolgreich verarbeitete Updates: ");
        Label successNumber = new Label(comp, SWT.NONE);
        successNumber.setText(String.valueOf(updateErrorHandler.getNumberOfSuccessfulUpdates()));
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, true, true);
        gd.verticalIndent = 2;
        successLabel.setLayoutData(gd);

    }

    /**
     * Sets the Title of the Dialog-Window to either successful or unsuccessful
     * 
     * @param parent
     */
    private void setUpdateResultMessages(Composite parent) {

        // A single failure among many successes still selects the failure texts; the title below
        // is the same in both cases.
        if (updateErrorHandler.getNumberOfFailedUpdates() > 0) {
            parent.getShell().setText("Update fehlgeschlagen!");
            setMessage("Es konnten nicht alle Updates eingespielt werden!");
        } else {
            parent.getShell().setText("Update erfolgreich!");
            setMessage("Der Updatevorgang war erfolgreich!");
        }

        setTitle("Updatevorgang beendet");
    }

    /**
     * Create Buttons in Dialog Window
     */
    protected void createButtonsForButtonBar(Composite parent) {
        // Overrides the default OK/Cancel pair so only OK is offered.
        createButton(parent, IDialogConstants.OK_ID, "OK", true);
    }

    /**
     * Adds the successful Updates area
     */
    private void addSuccessDetails() {
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, true);
        gd.verticalIndent = 15;
        Label successLabel = new Label(composite, SWT.LEFT);
        successLabel.setLayoutData(gd);
        successLabel.setText("Neuerungen:");
        successLabel.setFont(boldfontTableHeader);
        Link releaseNotesLink = new Link(composite, SWT.NONE);
        // The file name is appended directly, so the docs path must end with a separator for this
        // to name the PDF.
        final String link = ivkGisFileManager.getDocsPath() + "releaseNotes.pdf";
        releaseNotesLink
                .setText("Klicken Sie <a href=\"" + link + "\">hier</a>, um eine Liste aller Änderungen aufzurufen.");
        // The href is only display markup; opening happens in this listener, which fires on a
        // mouse press anywhere on the Link.
        releaseNotesLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                documentUtils.openFile(new File(link));
            }
        });

        composite.redraw();
        // pack(true) resizes the shell to the preferred size of its new contents.
        getShell().pack(true);
    }

    /**
     * Adds composite for the failed updates, containing their names and the error
     */
    private void addErrorDetails() {
        // Add the grouptitle
        errorHeader = new Label(composite, SWT.LEFT);

        errorHeader.setText("Die folgenden Updates sind fehlgeschlagen:");
        errorHeader.setFont(boldfontTableHeader);
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, true);
        gd.verticalIndent = 15;
        errorHeader.setLayoutData(gd);

        // Add the Composite, which will contain the updateName + Errorcodereason
        errorArea = new Composite(composite, SWT.BORDER | SWT.V_SCROLL);

        errorArea.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        GridLayout gl = new GridLayout(2, false);
        // Two columns so each failed update takes one row: name, then error code, under the two
        // headers.
        errorArea.setLayout(gl);

        // add Header
        Label header1 = new Label(errorArea, SWT.BEGINNING);
        header1.setFont(boldfontTableHeader);
        header1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        header1.setText("Name des Updates");
        Label header2 = new Label(errorArea, SWT.BEGINNING);
        header2.setFont(boldfontTableHeader);
        header2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        header2.setText("Fehlerursache");
        // Add the failed updates + reasons
        HashMap<String, String> failedUpdates = updateErrorHandler.getFailedUpdates();
        // HashMap key order is unspecified, so rows follow neither name nor insertion order.
        for (String update : failedUpdates.keySet()) {

            Label l = new Label(errorArea, SWT.READ_ONLY);
            l.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
            l.setText(update);

            Label error = new Label(errorArea, SWT.READ_ONLY);
            error.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
            // Looks the code up again by key, giving the same value as the map entry being
            // iterated.
            error.setText(updateErrorHandler.getErrorCodeForUpdate(update));

        }

        composite.redraw();
        // Packs again after the table is added; when both sections exist, the shell was already
        // packed once after the success area.
        getShell().pack(true);

    }

}
