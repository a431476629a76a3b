/*
 * Modal SWT dialog that lists every correction code as a radio button, with its Bezeichnung and
 * its Auflage, and runs its own event loop until the shell is disposed. Callers must set
 * selectedItems (and selectedFeatures, before any click) first and then call open. Releasing the
 * mouse on a code writes it to the first selected row's CODE attribute and returns 0. Cancelling
 * returns 1. getValue then returns the chosen codes sorted numerically and joined by commas.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * dialog zur auswahl von korrekturcodes
 */
public class KorrekturcodeDialog extends Dialog
{

    /**
     * The codes that were preselected on entry; open and draw both read this array, so it must not
     * be null.
     */
    private String[] selectedItems;
    /**
     * Working copy of the selection that getValue reports; open rebuilds it from selectedItems
     * each time.
     */
    private ArrayList<String> currentSelectedItems;
    /**
     * Only the first element is used; a click writes the chosen code into its CODE attribute.
     */
    private ArrayList<TableContentRow<?>> selectedFeatures;
    public Logger logger = Logger.getLogger(KorrekturcodeDialog.class);
    private final List<Korrekturcode> codeliste;
    /**
     * Result of open: 0 after a code was clicked, 1 after cancel, and 1 as well when the window is
     * closed without either.
     */
    private int ret = 1;

    /**
     * @param parent
     * @param codeliste codelisteneintrage
     */
    public KorrekturcodeDialog(Shell parent, List<Korrekturcode> codeliste)
    {
        super(parent);
        this.codeliste = codeliste;
    }

    public int open()
    {
        Shell shell = new Shell(getParent(), SWT.APPLICATION_MODAL);
        shell.setText("Korrekturcode");
        Display display = getParent().getDisplay();
        Point pt = display.getCursorLocation();
        // The dialog appears at the mouse position, shifted 200 pixels upward.
        shell.setLocation(pt.x, pt.y - 200);
        shell.setLayout(new FillLayout(SWT.VERTICAL));
        currentSelectedItems = new ArrayList<>();
        currentSelectedItems.addAll(Arrays.asList(selectedItems));
        // Removes the single "" that splitting an empty CODE value produces, so an empty value
        // means no selection.
        currentSelectedItems.remove("");
        draw(shell);
        shell.setSize(450, 350);
        shell.open();
        // Blocks until a click handler or the cancel button disposes the shell; only then is ret
        // final.
        while (!shell.isDisposed())
        {
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
        return ret;
    }

    private void draw(Shell shell)
    {
        ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.BORDER);

        List<String> s = Arrays.asList(selectedItems);
        Composite c = new Composite(sc, SWT.NONE);

        sc.setContent(c);
        GridLayout layout = new GridLayout();
        // Two columns per code entry: radio button and Bezeichnung, then the "Auflagen" label and
        // its text, then a spacer spanning both columns.
        layout.numColumns = 2;
        c.setLayout(layout);
        for (Korrekturcode code : codeliste)
        {
            GridData gridData = new GridData();
            Button cb = new Button(c, SWT.RADIO);
            cb.setText(radioButtonTextForKorrekturcode(code));
            cb.setData(code);
            // Codes are compared as strings, so code 5 is preselected when selectedItems contains
            // "5".
            if (s.contains(String.valueOf(code.getCode())))
            {
                cb.setSelection(true);
            }
            cb.setLayoutData(gridData);

            cb.setFont(JFaceResources.getFontRegistry().getBold(""));
            Label l = new Label(c, SWT.NONE);
            l.setText(code.getBezeichnung());

            l = new Label(c, SWT.WRAP);
            l.setText("Auflagen: ");
            l.setFont(JFaceResources.getFontRegistry().getBold(""));
            gridData = new GridData();
            gridData.verticalAlignment = SWT.TOP;
            l.setLayoutData(gridData);

            l = new Label(c, SWT.WRAP);
            if (code.getAuflage() != null)
            {
                l.setText(code.getAuflage());
                gridData = new GridData();
                // The 300-pixel width hint makes long Auflage texts wrap instead of widening the
                // dialog.
                gridData.widthHint = 300;
                l.setLayoutData(gridData);
            }
            else
            {
                l.setText("");
            }

            l = new Label(c, SWT.WRAP);
            gridData = new GridData();
            // An empty 5-pixel label across both columns separates one code entry from the next.
            gridData.heightHint = 5;
            gridData.horizontalSpan = 2;
            l.setLayoutData(gridData);

            cb.addMouseListener(new MouseListener()
            {

                @Override
                public void mouseUp(MouseEvent e)
                {
                    // The code is read from the button's data, not from its label text.
                    Button sel = (Button) e.getSource();
                    String code = String.valueOf(((Korrekturcode) sel.getData()).getCode());
                    // The selection is replaced only when the clicked code is not already its
                    // first entry; clicking that code again leaves the list and the row as they
                    // are.
                    if (currentSelectedItems.isEmpty() || !currentSelectedItems.get(0).equals(code))
                    {
                        currentSelectedItems.clear();
                        currentSelectedItems.add(code);
                        selectedFeatures.get(0).setAttribute("CODE", code);
                    }
                    // Any mouse release on a code confirms the dialog, even on the button that is
                    // already selected.
                    ret = 0;
                    try
                    {
                        shell.close();
                        shell.dispose();
                    }
                    catch (Exception ex)
                    {
                        logger.error("Fehler beim KorrekturcodeDialog", ex);
                    }
                }

                @Override
                public void mouseDown(MouseEvent e)
                {

                }

                @Override
                public void mouseDoubleClick(MouseEvent e)
                {

                }
            });

        }
        Button cancel = new Button(c, SWT.PUSH);
        cancel.setText("Abbrechen");
        // Cancel only sets ret to 1 and closes; the row and currentSelectedItems stay unchanged.
        cancel.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                ret = 1;
                shell.close();
            }
        });

        GridData gridData = new GridData();
        gridData.horizontalSpan = 2;
        cancel.setLayoutData(gridData);

        // The content size is computed after all rows exist, so the scrolled area can scroll
        // vertically when the list is taller than the 450 by 350 shell.
        sc.setExpandVertical(true);
        c.setSize(c.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        sc.setMinSize(c.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    }

    /**
     * For example, code 5 yields "Code 5: ".
     */
    public static String radioButtonTextForKorrekturcode(Korrekturcode korrekturcode)
    {
        return "Code " + String.valueOf(korrekturcode.getCode()) + ": ";
    }

    public void setSelectedItems(String[] selectedItems)
    {
        this.selectedItems = selectedItems;
    }

    public ArrayList<TableContentRow<?>> getSelectedFeatures()
    {
        return selectedFeatures;
    }

    public void setSelectedFeatures(ArrayList<TableContentRow<?>> selectedFeatures)
    {
        this.selectedFeatures = selectedFeatures;
    }

    /**
     * @return vom benutzer gewaehlte korrekturcodes
     */
    public String getValue()
    {
        // Sorts the list in place by numeric value, for example ["12","3"] becomes ["3","12"]; if
        // either string is not a number the pair is treated as equal and keeps its order.
        Collections.sort(currentSelectedItems, new Comparator<String>()
        {
            public int compare(String s1, String s2)
            {
                try
                {
                    Integer i1 = Integer.valueOf(s1);
                    Integer i2 = Integer.valueOf(s2);
                    return i1.compareTo(i2);
                }
                catch (NumberFormatException e)
                {
                    return 0;
                }
            }
        });
        StringBuilder commaSeparatedCodes = new StringBuilder();
        // An empty selection yields "", and a single code yields just that code without a comma.
        if (currentSelectedItems.size() > 0)
        {
            commaSeparatedCodes.append(currentSelectedItems.get(0));
            for (int i = 1; i < currentSelectedItems.size(); i++)
            {
                commaSeparatedCodes.append(",");
                commaSeparatedCodes.append(currentSelectedItems.get(i));
            }
        }
        return commaSeparatedCodes.toString();
    }

}
