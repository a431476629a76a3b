/*
 * Shows a modal window with the result of one send attempt. It has a header with a status icon and
 * title, a two-column body of label and value rows, a footer naming the directory where the same
 * text is saved, and a close button. open() builds the shell through draw(), places it near the
 * mouse cursor, and then runs the SWT event loop until the shell is disposed. isSuccess() is
 * queried again wherever the icon, the title and the rows depend on the outcome.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.assistedinject.Assisted;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Diese Klasse repräsentiert den Dialog zur Anzeige der Sendebestätigung.
 * Da die Anzeige prinzipiell auch im Fall eines Fehlers angezeigt werden soll (bei Fehlschlagen des Datenversands),
 * entspricht sie im Grunde einer Fehlermeldung (mit niedrigem Stellenwert).
 *
 */
public class SendebestaetigungDialog extends Dialog {

    /**
     * Returned by open(); it is only ever set to 0, including by the close button.
     */
    private int ret = 0;

    private Font boldFontHeader;
    private Font boldFontBody;
    private Color backgroundColor;
    private Font normalFont;

    private DatenpaketVersandInformation datenpaketVersandInformation;

    public SendebestaetigungDialog(Shell parent,
                                   @Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
        // This style goes to the Dialog superclass; open() builds its own Shell with DIALOG_TRIM
        // and APPLICATION_MODAL.
        super(parent, SWT.BORDER | SWT.APPLICATION_MODAL);
        this.datenpaketVersandInformation = datenpaketVersandInformation;
    }

    public int open() {
        Display display = getParent().getDisplay();
        Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        // draw() overwrites this title with "Rückmeldung zum Datenversand".
        shell.setText("Antrag erstellen");

        draw(shell);

        // Packing first makes getSize() below return the laid-out size of the content.
        shell.pack();
        Point pCursor = display.getCursorLocation();
        Monitor monitors[] = display.getMonitors();
        // Treats all monitors as one strip. Widths are summed, the smallest height is kept, and so
        // are the leftmost x and the largest y; displayHeight starts huge so the first monitor
        // replaces it. For example, two 1920x1080 monitors at x 0 and x 1920 give a width of 3840,
        // a height of 1080 and x 0.
        int displayX = 0, displayY = 0, displayWidth = 0, displayHeight = 1000000;
        for (Monitor m : monitors) {
            Rectangle rec = m.getBounds();
            displayWidth += rec.width;
            if (rec.height < displayHeight) displayHeight = rec.height;
            if (rec.x < displayX) displayX = rec.x;
            if (rec.y > displayY) displayY = rec.y;
        }
        Point pShell = shell.getSize();
        int x, y;
        // Centres the dialog horizontally on the cursor with its bottom edge at the cursor. For
        // example, cursor x 1000 and shell width 400 give x 800. A negative x becomes 20, and a
        // dialog past the right edge is moved left to keep a 20 px margin.
        if (pCursor.x > 0) {
            x = pCursor.x - pShell.x / 2;
            y = pCursor.y - pShell.y;
            if (x < 0) x = 20;
            else if (x + pShell.x + 20 > displayWidth + displayX) x = displayWidth + displayX - pShell.x - 20;
        } else {
            // The cursor is at or left of x 0. If the dialog would reach past 0, it is moved so
            // its right edge sits 20 px left of 0. Otherwise, if it starts left of displayX, it is
            // pushed to displayX + 20.
            x = pCursor.x - pShell.x / 2;
            y = pCursor.y - pShell.y;
            if (x + pShell.x > 0) x = 0 - pShell.x - 20;
            else if (x < displayX) x = displayX + 20;
        }
        // Vertical position is clamped separately from the horizontal branches above.
        y = checkHeight(y, pShell.y, displayHeight, displayY);

        shell.setLocation(x, y);
        shell.open();

        // Blocks the caller in a local event loop, so open() returns only after the shell has been
        // closed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        return ret;
    }


    /**
     * Header text gets 14 pt bold, row labels 11 pt bold, and values and the button 11 pt normal.
     * These fields must be set before the header, body and button use them.
     */
    private void defineFonts(Composite composite) {
        boldFontHeader = new Font(getParent().getDisplay(), new FontData("BoldFontHeader", 14, SWT.BOLD));
        boldFontBody = new Font(getParent().getDisplay(), new FontData("BoldFontBody", 11, SWT.BOLD));
        normalFont = new Font(getParent().getDisplay(), new FontData("NormalFont", 11, SWT.NORMAL));
    }

    /**
     * Example: display height 1080, shell height 300 and y 900 give 900 + 300 >= 1060, so y
     * becomes 760. A y of 10 with displayY 0 becomes 20.
     */
    private int checkHeight(int y, int shellY, int displayHeight, int displayY) {
        if (y + shellY >= displayHeight - 20) y = displayHeight - shellY - 20;
        else if (y <= displayY + 20) y = displayY + 20;
        return y;
    }

    private void draw(final Shell shell) {
        shell.setText("Rückmeldung zum Datenversand");
        shell.setImage(getImage());
        // White background shared by the outer composite and every header, body and footer widget.
        backgroundColor = new Color(null, 255, 255, 255);
        Composite composite = new Composite(shell,
                SWT.FILL | SWT.BORDER);
        // Must run before createHeader, createBody and createFooter, which read these fonts.
        defineFonts(composite);
        composite.setBackground(backgroundColor);
        GridLayout layout = new GridLayout(1, true);
        layout.marginBottom = 5;
        layout.marginTop = 5;
        layout.marginLeft = 5;
        layout.marginRight = 5;
        composite.setLayout(layout);
        // One GridLayout instance serves both the shell and the composite, so both get a single
        // column with 5 px margins.
        shell.setLayout(layout);
        GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
        composite.setLayoutData(gridData);

        createHeader(composite);

        createBody(composite);

        createFooter(composite);

        // Being a child of the shell, the button row sits below the white composite and is aligned
        // to the trailing edge.
        Composite buttonComposite = new Composite(shell, SWT.NONE);
        GridLayout buttonLayout = new GridLayout(1, true);
        buttonLayout.marginHeight = 0;
        buttonLayout.marginWidth = 0;
        buttonComposite.setLayout(buttonLayout);
        GridData buttonGridData = new GridData(SWT.TRAIL, SWT.FILL, true,
                true);
        buttonComposite.setLayoutData(buttonGridData);

        Button okButton = new Button(buttonComposite, SWT.PUSH | SWT.RIGHT);
        okButton.setFont(normalFont);
        okButton.setText("Schließen");
        // Closing the shell ends the event loop in open(), which then returns ret.
        okButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                ret = 0;
                shell.close();
            }
        });
    }

    private void createHeader(Composite composite) {
        Composite headerComp = new Composite(composite, SWT.FILL);
        headerComp.setBackground(backgroundColor);
        GridLayout headerLayout = new GridLayout(2, false);
        headerComp.setLayout(headerLayout);
        Label iconLabel = new Label(headerComp, SWT.FILL);
        iconLabel.setBackground(backgroundColor);
        iconLabel.setImage(getImage());

        Label textLabel = new Label(headerComp, SWT.READ_ONLY);
        textLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true,
                false));
        textLabel.setBackground(backgroundColor);
        textLabel.setFont(boldFontHeader);
        // Success picks the title; the icon is chosen the same way in getImage().
        boolean success = datenpaketVersandInformation.isSuccess();
        if (success) {
            textLabel.setText("Datenversand erfolgreich");
        } else {
            textLabel.setText("Datenversand fehlgeschlagen");
        }
    }


    /**
     * Each body row is a bold label followed by its value. Date, package, status and BOL id are
     * always shown, the error cause only on failure, and the extra message spans both columns when
     * non-empty.
     */
    private void createBody(Composite composite) {
        Composite bodyComposite = new Composite(composite,
                SWT.FILL | SWT.BORDER);
        bodyComposite.setBackground(backgroundColor);
        bodyComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
                true, true));
        bodyComposite.setLayout(new GridLayout(2, false));

        Label datumText = new Label(bodyComposite, SWT.READ_ONLY);
        datumText.setBackground(backgroundColor);
        datumText.setFont(boldFontBody);
        datumText.setText("Datenversand durchgeführt am: ");
        Label datum = new Label(bodyComposite, SWT.READ_ONLY);
        datum.setBackground(backgroundColor);
        String zeitstempel = datenpaketVersandInformation.getZeitstempelForBenutzer();
        datum.setText(zeitstempel);

        Label nameText = new Label(bodyComposite, SWT.READ_ONLY);
        nameText.setBackground(backgroundColor);
        nameText.setFont(boldFontBody);
        nameText.setText("Versendetes Datenpaket: ");
        Label name = new Label(bodyComposite, SWT.READ_ONLY);
        name.setBackground(backgroundColor);
        String paketname = datenpaketVersandInformation.getPaketname();
        // The package name must be non-null here; ShowAndSaveSendebestaetigungAction checks this
        // before opening the dialog.
        name.setText(paketname);

        Label statusText = new Label(bodyComposite, SWT.READ_ONLY);
        statusText.setBackground(backgroundColor);
        statusText.setFont(boldFontBody);
        statusText.setText("Versandstatus: ");
        Label status = new Label(bodyComposite, SWT.READ_ONLY);
        status.setBackground(backgroundColor);
        boolean success = datenpaketVersandInformation.isSuccess();
        status.setText(success ? "erfolgreich" : "fehlgeschlagen");

        Label bolidText = new Label(bodyComposite, SWT.READ_ONLY);
        bolidText.setBackground(backgroundColor);
        bolidText.setFont(boldFontBody);
        bolidText.setText("BOL-ID: ");
        Label bolId = new Label(bodyComposite, SWT.READ_ONLY);
        bolId.setBackground(backgroundColor);
        String bolID = datenpaketVersandInformation.getBolId();
        // Shown even on failure, where it typically reads "-1" from the initial value.
        bolId.setText(bolID);

        if(!success) {
            Label fehlerursacheText = new Label(bodyComposite, SWT.READ_ONLY);
            fehlerursacheText.setBackground(backgroundColor);
            fehlerursacheText.setFont(boldFontBody);
            fehlerursacheText.setText("Fehlermeldung: ");
            GridData fehlerGridData = new GridData();
            // Top alignment keeps the label level with the first line of a multi-line error text.
            fehlerGridData.verticalAlignment=SWT.TOP;
            fehlerursacheText.setLayoutData(fehlerGridData);
            Label fehler = new Label(bodyComposite, SWT.READ_ONLY);
            fehler.setBackground(backgroundColor);
            String fehlerursache = datenpaketVersandInformation.getFehlerursache();
            fehler.setText(fehlerursache);
        }

        String additionalMessage = datenpaketVersandInformation.getAdditionalMessage();
        if(additionalMessage != null && !additionalMessage.isEmpty()) {
            Label additionalMsg = new Label(bodyComposite, SWT.READ_ONLY);
            additionalMsg.setBackground(backgroundColor);
            additionalMsg.setFont(boldFontBody);
            GridData additionalMsgGridData=new GridData();
            // Spanning both columns stops the message from being forced into the narrow label
            // column.
            additionalMsgGridData.horizontalSpan=2;
            additionalMsg.setLayoutData(additionalMsgGridData);
            additionalMsg.setText(additionalMessage);
        }
    }

    private void createFooter(Composite composite) {
        Composite footerComp = new Composite(composite, SWT.NONE);
        footerComp.setBackground(backgroundColor);
        GridLayout gridLayout = new GridLayout(1, true);
        gridLayout.horizontalSpacing = 0;
        gridLayout.verticalSpacing = 0;
        footerComp.setLayout(gridLayout);
        footerComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Label footerLabel = new Label(footerComp, SWT.READ_ONLY);
        footerLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
                true));
        footerLabel.setBackground(backgroundColor);
        String paketDir = datenpaketVersandInformation.getPaketDirectory();
        // The path text matches the directory that DatenpaketVersandInformationSaver writes into.
        footerLabel.setText("Die hier angezeigte Meldung wird zusätzlich noch im Verzeichnis \n'" + paketDir +"'\n" +
                            "abgespeichert, in dem sich auch das dazugehörige Datenpaket befindet!");
    }

    /**
     * Looks up the icon by key in the shared image registry; it is used for both the shell and the
     * header.
     */
    private Image getImage() {
        boolean success = datenpaketVersandInformation.isSuccess();
        if(success) {
            return Activator.getDefault().getImageRegistry().get("CHECK_IMG");
        }
        else {
            return Activator.getDefault().getImageRegistry().get("ERROR_IMG");
        }
    }
}
