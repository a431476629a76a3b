/*
 * Shows a modal SWT window listing export formats as radio buttons and blocks in its own event
 * loop until the window closes. Format codes come from SchlagExportManager as one
 * semicolon-separated string. Each trimmed code gets a label from the manager and, when chosen,
 * becomes selectedFormat. open returns OK_ID only after the OK button, otherwise CANCEL_ID, and
 * callers read getSelectedFormat afterwards.
 */
package de.evvomex.invekos.gisap.commands.util;

import org.apache.log4j.Logger;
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

public class SchlagExportFormatSelectionDialog extends Dialog {

	/**
	 * Starts as CANCEL_ID, so closing the window by its frame counts as cancel.
	 */
	private int ret = IDialogConstants.CANCEL_ID;
	private Logger logger = Logger.getLogger(SchlagExportFormatSelectionDialog.class);
	private String selectedFormat;
	private SchlagExportManager exportManager;

	 public SchlagExportFormatSelectionDialog(Shell parent, SchlagExportManager exportManager) {
	        super(parent);
	        this.exportManager = exportManager;
	    }

	public int open() {
		 Display display = this.getParent().getDisplay();
		 Shell shell = new Shell(this.getParent(), SWT.RESIZE | SWT.APPLICATION_MODAL);
		 shell.setText("Export-Variante");
		 this.draw(shell);
		 shell.pack();

		 // check to see if we are on multiple monitors
		 Point pCursor = display.getCursorLocation();

		 int x;
		 int y;
		 int displayX = 0;
		 int displayY = 0;
		 int displayWidth = 0;
		 int displayHeight = 1000000;
		 // Across all monitors the widths are added and the smallest height is kept. displayX
		 // takes the lowest left edge, never above 0, and displayY the highest top edge, never
		 // below 0. For 1920x1080 at (0,0) plus 1280x1024 at (1920,0) this gives width 3200,
		 // height 1024, x 0 and y 0.
		 for (Monitor m : display.getMonitors()) {
			 Rectangle rec = m.getBounds();

			 displayWidth += rec.width;
			 if (rec.height < displayHeight) {
				 displayHeight = rec.height;
			 }

			 if (rec.x < displayX) {
				 displayX = rec.x;
			 }
			 if (rec.y > displayY) {
				 displayY = rec.y;
			 }
		 }

		 Point pShell = ((shell.getSize()));

		 if (pCursor.x > 0)
		 {
			 // is right
			 x = pCursor.x - pShell.x / 2;
			 y = pCursor.y - pShell.y;

			 if (x < 0)
			 {
				 x = 0 + 20;
			 }
			 else if (x + pShell.x + 20 > displayWidth + displayX)
			 {
				 x = displayWidth + displayX - pShell.x - 20;
			 }
		 }
		 else
		 {
			 // is left
			 x = pCursor.x - pShell.x / 2;
			 y = pCursor.y - pShell.y;

			 if (x + pShell.x > 0)
			 {
				 x = 0 - pShell.x - 20;
			 }
			 else if (x < displayX)
			 {
				 x = displayX + 20;
			 }
		 }

		 y = this.checkHeight(y, pShell.y, displayHeight, displayY);

		 shell.open();
		 // Blocks here, dispatching events, until OK, Cancel or the window frame closes the shell.
		 while (!shell.isDisposed())
		 {
			 if (!display.readAndDispatch()) display.sleep();
		 }

		 return ret;
	}

	/**
	 * Keeps a 20-pixel margin. For y 900, shell height 200 and display height 1024, the bottom
	 * edge 1100 reaches 1004, so y becomes 824. A y of 5 with displayY 0 becomes 20.
	 */
	private int checkHeight(int y, int shellY, int displayHeight, int displayY)
	{
		if (y + shellY >= displayHeight - 20)
		{
			y = displayHeight - shellY - 20;
		}
		else if (y <= displayY + 20)
		{
			y = displayY + 20;
		}

		return y;
	}

	private void draw(Shell shell)
	{
		Font boldfont = new Font(shell.getDisplay(), new FontData("BoldFont", 9, SWT.BOLD));
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;

		layout.horizontalSpacing = 7;

		layout.marginHeight = 7;
		layout.marginBottom = 7;
		layout.marginLeft = 7;
		layout.marginRight = 7;
		layout.verticalSpacing = 7;

		shell.setLayout(layout);

		// In the two-column grid, the header, each radio button and the separator fill whole rows
		// via horizontalSpan 2, leaving OK and Cancel side by side on the last row. The order of
		// these calls therefore fixes the layout.
		addHeader(shell, boldfont);
		addExportVarianten(shell);
		addSeparatorLine(shell);
		addOkButton(shell);
		addCancelButton(shell);
	}


	private void addHeader(Shell shell, Font boldfont) {
		GridData gridData = new GridData(SWT.LEFT, SWT.TOP, true, true);
		gridData.horizontalSpan = 2;
		Label label = new Label(shell, SWT.NONE);
		label.setFont(boldfont);
		label.setText("Bitte wählen Sie das zu exportierende Format aus:");
		label.setLayoutData(gridData);
	}

	private void addSeparatorLine(Shell shell) {
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		Label separator = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(gridData);
	}


	private void addExportVarianten(final Shell shell) {
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;

		String formats = this.exportManager.getFormatsFromAppConf();
		// An empty format string still yields one entry, so one radio button with an empty code is
		// shown.
		String[] formatsSplitted = formats.split(";");
		for (final String format : formatsSplitted) {
			Button button = new Button(shell, SWT.RADIO);
			button.setLayoutData(gridData);
			button.setText(this.exportManager.getStringForFormatChooserDialog(format.trim()));
			button.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Radio buttons fire widgetSelected both when gaining and when losing
					// selection; this check keeps only the newly chosen one.
					if (button.getSelection()) {
						setSelectedFormat(format.trim());
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});

		}
	}

	private void setSelectedFormat(String format) {
		this.selectedFormat = format;
	}

	public String getSelectedFormat() {
		return selectedFormat;
	}


	/**
	 * If no radio button was chosen, OK still returns OK_ID, with selectedFormat left null.
	 */
	private void okPressed(Shell shell) {
        ret = IDialogConstants.OK_ID;
        logger.info("Ausgewähltes Dateiformat für den Schlagexport: " + getSelectedFormat());
        shell.close();
    }


	private void addCancelButton(Shell shell) {
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Abbrechen");
		cancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                ret = IDialogConstants.CANCEL_ID;
                // Cancel sets the selection to an empty string, unlike a frame close, which leaves
                // the last chosen format in place.
                SchlagExportFormatSelectionDialog.this.setSelectedFormat("");
                shell.close();
            }
        });
	}

	private Button addOkButton(Shell shell) {
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                okPressed(shell);
            }
        });
		// As the default button, OK is triggered by pressing Enter.
		shell.setDefaultButton(ok);
		return ok;
	}

}
