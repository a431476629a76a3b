/*
 * Modal SWT dialog base. open builds a shell, lets the subclass draw into it, adds OK and
 * Abbrechen buttons, sizes the shell and places it near the mouse cursor, then runs the event loop
 * until the shell is disposed. It returns ret: 0 after OK, and 1 after cancel or a close without
 * OK, since 1 is the starting value.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractCellEditorDialog extends Dialog implements CellEditorDialog {

	protected int ret = 1;
	private final String titleText;

	public AbstractCellEditorDialog(Shell parent, String titleText) {
		super(parent);
		this.titleText = titleText;
	}

	@Override
	public int open() {
		Display display = getParent().getDisplay();
		Shell shell = new Shell(getParent(), SWT.APPLICATION_MODAL);
		shell.setText(titleText);
		drawContents(shell);
		shell.pack(true);
		Point shellSize = shell.getSize();
		int height = display.getClientArea().height - 50;
		// The height is capped at the client area height minus 50; with a 1080 pixel client area,
		// a shell packed to 1200 is recomputed and set to 1030.
		Point p = shell.computeSize(SWT.DEFAULT, shellSize.y < height ? shellSize.y : height, true);
		shell.setSize(p.x, p.y < height ? p.y : height);

		setShellLocation(display, shell);

		shell.open();
		// open returns only after the shell is disposed, so onOkBtnClick has to close the shell
		// for the dialog to end.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		return ret;
	}

	protected void setShellLocation(Display display, Shell shell) {
		Point pCursor = display.getCursorLocation();
		Monitor[] monitors = display.getMonitors();
		int displayX = 0;
		int displayY = 0;
		int displayWidth = 0;
		int displayHeight = 1000000;

		// The widths of all monitors are summed and the smallest height is kept. displayX takes
		// the leftmost x no greater than 0 and displayY the largest y no less than 0. The 1000000
		// start lets the first monitor set the height.
		for (Monitor m : monitors) {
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
		Point pShell = shell.getSize();
		int x, y;
		// The shell is centred horizontally on the cursor with its bottom edge at the cursor;
		// cursor (500, 400) and a 300x200 shell give x 350, y 200.
		if (pCursor.x > 0) {
			//positive number = Startpunkt innerhalb des Hauptmonitors
			x = pCursor.x - pShell.x / 2;
			y = pCursor.y - pShell.y;
			// check overlap with left screenside
			if (x < 0) {
				x = 20; //move to the right side
			} else
				// check overlap right screen side
				if (x + pShell.x + 20 > displayWidth + displayX) {
					// With two 1920-wide monitors at x 0, a cursor at 3800 gives x 3650; 3650 +
					// 300 + 20 exceeds 3840, so x becomes 3520.
					x = displayWidth + displayX - pShell.x - 20;
				}
		} else {
			// For a cursor at x -100, a 300-wide shell gets x -250; it would reach past 0, so it
			// moves to -320, fully left of 0.
			x = pCursor.x - pShell.x / 2;
			y = pCursor.y - pShell.y;
			// check overlap with the main monitor
			if (x + pShell.x > 0) {
				x = 0 - pShell.x - 20;
			} else
				// check overlap left screen side
				if (x < displayX) {
					x = displayX + 20;
				}
		}
		// check overlap with bottom and top screenside
		y = checkHeight(y, pShell.y, displayHeight, displayY);
		shell.setLocation(x, y);
	}

	protected void drawContents(Shell shell) {
		draw(shell);
		createOkButton(shell);
		createCancelButton(shell);
	}

	protected void createOkButton(final Shell shell) {
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// ret is set before onOkBtnClick runs, so open returns 0 even if the subclass
				// closes the shell there.
				ret = 0;
				onOkBtnClick(shell);
			}
		});
		shell.setDefaultButton(ok);
	}

	protected void createCancelButton(final Shell shell) {
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Abbrechen");
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				ret = 1;
				shell.close();
			}
		});
	}

	protected abstract void onOkBtnClick(Shell shell);

	protected abstract void draw(Shell shell);

	private int checkHeight(int y, int shellY, int displayHeight, int displayY) {
		// A 200-high shell at y 950 on a 1080-high display ends at 1150, past 1060, so y becomes
		// 860; otherwise y is kept at least displayY + 20.
		if (y + shellY >= displayHeight - 20) {
			y = displayHeight - shellY - 20;
		} else
			if (y <= displayY + 20) {
				y = displayY + 20;
			}
		return y;
	}
}
