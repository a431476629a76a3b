/*
 * Modal SWT dialog that lists each Streifentyp from the code list as a radio button with its
 * minimum and maximum width, plus a text field for a strip width. open() builds the widgets
 * through draw, places the shell near the mouse cursor within the combined monitor area, and then
 * runs its own event loop until the shell is disposed. Clicking a radio button stores that type's
 * code, and OK runs checkStreifenbreite on the field and the stored code. On an error the
 * MessageBoxCreator shows it and the dialog stays open; otherwise the code and width are stored,
 * ret becomes OK_ID and the shell closes. Callers should read getChosenKtaCode and
 * getChosenDistance only after open returned OK_ID.
 */
package de.evvomex.invekos.gisap.ui.streifentypen;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.Streifentyp;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class StreifentypenDialog extends Dialog {

    /**
     * Stays CANCEL_ID unless OK is pressed with a valid choice.
     */
    private int ret = IDialogConstants.CANCEL_ID;
    /**
     * Code of the last clicked radio button as a string; it stays null until a radio is clicked,
     * which checkStreifenbreite reports as no type chosen.
     */
    private String currentSelectedStreifentyp;
    private MessageBoxCreator mbox;
    private Codeliste<Streifentyp> codelisteStreifentypen ;
    /**
     * This field and streifenbreite are set only by a successful OK and otherwise keep their
     * default of 0.
     */
    private int ktaCode;
    private float streifenbreite;

    public StreifentypenDialog(Shell activeShell, Codeliste<Streifentyp> codelisteStreifentypen, MessageBoxCreator mbox) {
        super(activeShell);
        this.codelisteStreifentypen = codelisteStreifentypen;
        this.mbox = mbox;
    }

    /**
     * Blocks until the shell is disposed and returns ret, so closing the window without OK yields
     * CANCEL_ID.
     */
    public int open() {

        final Display display = getParent().getDisplay();
        final Shell shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.CLOSE);
        shell.setText("Streifentyp");

        draw(shell);

        shell.pack();

        Point pCursor = display.getCursorLocation();

        Monitor[] monitors = display.getMonitors();

        // displayHeight starts very high so the first monitor's height replaces it. The loop sums
        // all widths and keeps the smallest height, smallest x and largest y; for monitors
        // 1920x1080 at (0,0) and 1280x1024 at (1920,0) this gives width 3200, height 1024, x 0, y
        // 0.
        int displayX = 0, displayY = 0, displayWidth = 0, displayHeight = 1000000;
        for(Monitor m : monitors){
            Rectangle rec = m.getBounds();
            displayWidth  += rec.width;
            if(rec.height <  displayHeight) // Screen with the lowest Height
            displayHeight = rec.height;
            if(rec.x < displayX)
                displayX = rec.x;
            if(rec.y > displayY)
                displayY = rec.y;

        }
        Point pShell = shell.getSize();

        int x, y;
        // With the cursor at a positive x, the shell is centred horizontally on it with its bottom
        // edge at the cursor, then kept 20 pixels inside the left or right edge. For cursor x 100
        // and shell width 400, x is -100 and becomes 20.
        if(pCursor.x > 0){
            x = pCursor.x - pShell.x / 2;
            y = pCursor.y - pShell.y;

            if(x < 0)
                x = 20;
            else if(x + pShell.x + 20 > displayWidth+displayX)
                x = displayWidth+displayX - pShell.x - 20;
        }else{
            x = pCursor.x - pShell.x / 2;
            y = pCursor.y - pShell.y;
            if(x + pShell.x > 0)
                x = 0 - pShell.x - 20;
            else if(x < displayX)
                x = displayX + 20;   
        }

        y = checkHeight(y, pShell.y, displayHeight, displayY);

        shell.setLocation(x, y);
        shell.open();        
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        return ret;
    }


    /**
     * Keeps a 20-pixel margin at the bottom and top. For y 900, shell height 200 and display
     * height 1024, 1100 >= 1004, so y becomes 804.
     */
    private int checkHeight(int y, int shellY, int displayHeight, int displayY) {
        if(y+shellY >= displayHeight-20)
            y = displayHeight - shellY - 20;
        else if(y <= displayY+20)
            y = displayY + 20;    

        return y;
    }


    private void draw(final Shell shell) {

        final Font boldfont = new Font(shell.getDisplay(), new FontData ("BoldFont", 9, SWT.BOLD));

        GridLayout layout = new GridLayout();

        // Four columns per row: the radio or code label spans two, and minimum and maximum width
        // take one each.
        layout.numColumns = 4;
        layout.makeColumnsEqualWidth = false;

        shell.setLayout(layout);

        GridData gridData = new GridData(SWT.FILL,SWT.FILL, true, true);   
        gridData.horizontalSpan = 2;

        Label label = new Label(shell, SWT.NONE); 
        label.setFont(boldfont);
        label.setText("     Code (Bezeichnung)");
        label.setLayoutData(gridData);

        gridData = new GridData(SWT.RIGHT,SWT.FILL, false, true);   
        gridData.horizontalSpan = 1;

        label = new Label(shell, SWT.NONE); 
        label.setFont(boldfont);
        label.setText("Mindestbreite");
        label.setLayoutData(gridData);

        label = new Label(shell, SWT.NONE); 
        label.setFont(boldfont);
        label.setText("Maximalbreite");
        label.setLayoutData(gridData);

        // The button's data holds the Streifentyp so the listener can read its code; radio buttons
        // with the same parent are mutually exclusive in SWT.
        for (final Streifentyp streifentyp : codelisteStreifentypen.getList()) {

            gridData = new GridData(SWT.FILL,SWT.FILL, true, true);   
            gridData.horizontalSpan = 2;

            Button cb = new Button(shell, SWT.RADIO);
            cb.setLayoutData(gridData);
            cb.setText(streifentyp.getCode() + " " + "(" + streifentyp.getBezeichnung() + ")");
            cb.setData(streifentyp);

            gridData = new GridData(SWT.RIGHT, SWT.FILL, false, true);   
            gridData.horizontalSpan = 1;

            Label l = new Label(shell, SWT.NONE);
            l.setText(String.valueOf(streifentyp.getMindestbreite()));   
            l.setLayoutData(gridData);

            l = new Label(shell, SWT.NONE);
            l.setText(String.valueOf(streifentyp.getMaximalbreite()));
            l.setLayoutData(gridData);

            cb.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e) {

                    Button sel = (Button)e.getSource();
                    // okPressed later parses this string with Integer.parseInt.
                    String code = String.valueOf(((Streifentyp)sel.getData()).getCode());
                    currentSelectedStreifentyp = code;

                }
                public void widgetDefaultSelected(SelectionEvent e) { }
            });
        }

        gridData = new GridData(SWT.FILL,SWT.FILL, true, true);
        gridData.horizontalSpan = 4;

        Label separator = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
        separator.setLayoutData(gridData);  

        gridData = new GridData(SWT.FILL,SWT.FILL, true, true);
        gridData.horizontalSpan = 2;

        // The label and the text field share a two-column GridData, so together they fill one
        // four-column row.
        Label streifenbreite = new Label(shell, SWT.NONE);
        streifenbreite.setFont(boldfont);
        streifenbreite.setText("Streifenbreite (in Meter.Nachkommastelle): ");
        streifenbreite.setLayoutData(gridData);


        final Text breite = new Text(shell, SWT.SINGLE | SWT.BORDER);
        breite.setLayoutData(gridData);      


        final Button ok = new Button(shell, SWT.PUSH);
        ok.setText("OK");
        // OK only delegates; the shell closes only if okPressed finds no error.
        ok.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                okPressed(shell,breite);
            }
        });

        Button cancel = new Button(shell, SWT.PUSH);
        cancel.setText("Abbrechen");
        cancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                ret = IDialogConstants.CANCEL_ID;
                shell.close();
            }
        });

        // Pressing Enter in the dialog triggers OK.
        shell.setDefaultButton(ok);
    }

    /**
     * Kontrolliert die in der Streifenbreite eingegebenen Werte
     * @param text Die Eingabe in der Streifenbreite
     * @param kta die vom Benutzer gewählte Kulturtechnische Massnahme
     * @return leer wenn alles ok, sonst Fehlermeldung
     */
    protected String checkStreifenbreite(String text, String kta) {
        // An empty string means valid; okPressed compares the result with "".
        String error = "";
        if(kta!=null){

            Streifentyp streifen = codelisteStreifentypen.getByCode(kta);

            float max = streifen.getMaximalbreite().floatValue();
            float min = streifen.getMindestbreite().floatValue();

            // A comma is accepted as the decimal separator.
            text = text.replace(",", ".");
            String regexInteger = "[0-9]+";
            String regexIntegerOnlyWithDecimalPoint = "[0-9]+\\.";
            String regex = "[0-9]+\\.[0-9]{1}";

            // Wenn das Eingabefeld leer ist, wird eine entsprechende Meldung angezeigt.

            if(text == null || text.isEmpty()){
                error = "Das Eingabefeld für die Streifenbreite ist leer!\n" +
                        "Bitte geben Sie einen gültigen Wert ein.";

            }else{
                // Normalises "3" to "3.0" and "3." to "3.0"; after that, exactly one digit after
                // the point is required, so "3.25" and ".5" are rejected. The range check includes
                // both limits: with min 3.0 and max 10.0, "2,5" becomes "2.5" and fails.
                if(text.matches(regexInteger)){
                    text += ".0";
                }
                if(text.matches(regexIntegerOnlyWithDecimalPoint)){
                    text += "0";
                }
                if(text.matches(regex)){
                    float eingabe = Float.parseFloat(text);
                    if(!(eingabe >= min && eingabe <= max))
                        error = "Ungültige Eingabe! Für den ausgewählten Streifentyp sind nur "+ 
                                "Zahlen mit genau einer Nachkommastelle zwischen "+ min + " und " +max+ " erlaubt!";
                }else
                    error = "Ungültige Eingabe! Für den ausgewählten Streifentyp sind nur "+ 
                            "Zahlen mit genau einer Nachkommastelle zwischen "+ min + " und " +max+ " erlaubt!";
            }

        }else{
            error = "Bitte wählen Sie einen Streifentyp aus!";
        }
        return error;
    }

    private String getValue(){
        return currentSelectedStreifentyp;
    }

    /**
     * Kontrolliert die Eingaben und setzt die Ergebnisse 
     * @param shell
     * @param breite
     */
    private void okPressed(final Shell shell, final Text breite) {
        // Writes the comma-to-dot form back into the field, so the later Float.parseFloat sees a
        // dot.
        breite.setText(breite.getText().replace(",", "."));
        String error = checkStreifenbreite(breite.getText(), getValue());

        if(!error.equals("")){
            mbox.showErrorDialog(error,"Ungültige Eingabe");
        }else{
            // Reached only after validation, so a type is selected and the text matched the
            // pattern; a bare "3" or "3." still parses to 3.0.
            int ktaCode = Integer.parseInt(getValue());
            float streifenbreite = Float.parseFloat(breite.getText());
            setChosenDistance(streifenbreite);
            setChosenKtaCode(ktaCode);
            ret = IDialogConstants.OK_ID;
            shell.close();
        }
    }

    private void setChosenKtaCode(int ktaCode) {
        this.ktaCode = ktaCode;
    }

    /**
     * Returns 0 unless OK succeeded.
     */
    public int getChosenKtaCode() {
        return ktaCode;
    }

    private void setChosenDistance(float streifenbreite) {
        this.streifenbreite = streifenbreite;
    }   

    public float getChosenDistance() {
        return streifenbreite;
    }
}
