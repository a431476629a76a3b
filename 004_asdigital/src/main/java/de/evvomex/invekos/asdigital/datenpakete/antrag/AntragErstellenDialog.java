/*
 * Shows a modal window with four images, an explanatory text and two buttons, and reports which
 * button closed it. open builds the widgets through draw and packs the shell. It then places the
 * shell centred above the mouse cursor within an area combined from all monitors, and runs its own
 * event loop until the shell is disposed. The button listeners set the result in ret before
 * closing the shell.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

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

public class AntragErstellenDialog extends Dialog {
	// Rückgabewert: 0 = "Antrag erstellen", 1 = "Abbrechen"
	private int ret = 1;
	/**
	 * Sum of layout spacing, margins and the widths of the first two images, used as the text
	 * label's width hint. With SWT's default GridLayout values, draw adds 10 and the picture row
	 * adds 10. Two 200-pixel images therefore give 420.
	 */
	private int width = 0;
	
	public AntragErstellenDialog(Shell parent) {
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}
	
	public int open() {
		Display display = this.getParent().getDisplay();
		final Shell shell = new Shell(this.getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		shell.setText("Antrag erstellen");
		draw(shell);
		
		shell.pack();
		
		// Position the shell horizontally centered above the mouse cursor
		Point pCursor = display.getCursorLocation();
		Monitor[] monitors = display.getMonitors();
		int displayX = 0;
		int displayY = 0;
		int displayWidth = 0;
		// Starts far above any real height, so the first monitor's height replaces it.
		int displayHeight = 1000000;
		// Combines the monitors into one area: widths summed, the smallest height, the smallest x
		// (at most 0) and the largest y (at least 0). Example: 1920x1080 at (0,0) plus 1280x1024
		// at (1920,0) gives width 3200, height 1024, x 0, y 0.
		for (Monitor m : monitors) {
			Rectangle rec = m.getBounds();
			displayWidth += rec.width;
			
			if(rec.height < displayHeight) {
				displayHeight = rec.height;
			}
			
			if(rec.x < displayX) {
				displayX = rec.x;
			}
			
			if(rec.y > displayY) {
				displayY = rec.y;
			}
		}
		Point pShell = shell.getSize();
		
		//Position
		int x, y;
		// The shell is centred on the cursor with its bottom edge at the cursor, then clamped 20
		// pixels inside the right edge. Example: a cursor at x 3150 and a 400-wide shell give x
		// 2950. Since 2950+400+20 exceeds 3200, x becomes 2780.
		if (pCursor.x > 0) {
			// cursor at a positive x coordinate
			x = pCursor.x - pShell.x / 2;
			y = pCursor.y - pShell.y;
			
			if(x < 0) {
				x = 20;
			} else if (x + pShell.x + 20 > displayWidth + displayX) {
				x = displayWidth + displayX - pShell.x - 20;
			}
		} else {
			// cursor on a monitor left of the origin
			x = pCursor.x - pShell.x / 2;
			y = pCursor.y - pShell.y;
			
			// Keeps the whole shell left of x 0 with a 20-pixel gap, but no further left than 20
			// pixels inside displayX.
			if(x+pShell.x > 0) {
				x = 0 - pShell.x - 20 ;
			} else if (x < displayX) {
				x = displayX + 20;
			}
		}
		
		//check Height
		y = checkHeight(y, pShell.y, displayHeight, displayY);
		
		shell.setLocation(x, y);
		
		shell.open();
		
		// Blocks the caller in a local event loop. Closing the shell ends the loop, and ret is
		// returned.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		
		return this.ret;
	}
	
	/**
	 * Pulls y up so the bottom edge stays 20 pixels above displayHeight, otherwise raises y to at
	 * least displayY + 20. Example: cursor y 100 and shell height 300 give y -200. The bottom edge
	 * at 100 fits, so y becomes 20.
	 */
	private int checkHeight(int y, int shellY, int displayHeight, int displayY){
		
		if(y + shellY >= displayHeight - 20) {
			y = displayHeight - shellY - 20;
		} else if (y <= displayY + 20){
			y = displayY + 20;
		}
		return y;
	}
	
	private void draw(final Shell shell) {
		final Color c = new Color(null,0xff,0xff,0xff);
		final Composite composite = new Composite(shell, 2116);
		composite.setBackground(c);

		final GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		layout.marginBottom = 5;
		layout.marginLeft= 5;
		
		width += layout.horizontalSpacing;
		width += layout.marginLeft;
		width += layout.marginRight;
		composite.setLayout(layout);
		shell.setLayout(layout);
		
		final GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		composite.setLayoutData(gridData);
		// The picture row must be built before addTextLabel, because it adds the image widths that
		// the label reads from width.
		createPictureComposite(composite, c, gridData);
		
		addTextLabel(composite, c);
		
		addButtonComposite(shell, composite, gridData);
	}

	private void addButtonComposite(final Shell shell,
			final Composite composite, final GridData gridData) {
		final Composite buttonComposite = new Composite(shell,SWT.NONE);
		final GridLayout buttonsGridLayout = new GridLayout(2, false);
		buttonsGridLayout.marginWidth = 0;
		final GridData buttonsGridData = new GridData(SWT.END, SWT.NONE, true, true);
		composite.setLayoutData(gridData);
		buttonComposite.setLayoutData(buttonsGridData);
		buttonComposite.setLayout(buttonsGridLayout);
		
		Button cancel = new Button(buttonComposite, SWT.PUSH);
		cancel.setText("Abbrechen");
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				ret = 1;
				shell.close();
			}
		});

		Button ok = new Button(buttonComposite, SWT.PUSH);
		ok.setText("Antrag erstellen");
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				okPressed(shell);
			}
		});
		
		shell.setDefaultButton(ok);
	}

	private void addTextLabel(final Composite composite, final Color c) {
		GridData labelData = new GridData();
		// Fixed 120-pixel height; the width comes from the accumulated image-row width, so the
		// text wraps to that width.
		labelData.heightHint = 120;
		labelData.widthHint = this.width;
		labelData.verticalIndent = 15;
		final Label textLabel = new Label(composite, 1073758272);
		textLabel.setBackground(c);
		textLabel.setLayoutData(labelData);
		Font font = new Font(composite.getDisplay(), 
				new FontData("BoldFont", 11, SWT.NONE));
		String text = "Sie können nun Ihren Antrag erstellen und versenden. " +
				"Dabei werden die aktuellen Daten aller Anwendungsbereiche in den Antrag aufgenommen. "+
		"\n\nDer erzeugte Antrag sowie weitere zu diesem Datenstand gehörende Dokumente werden in Ihrem persönlichen Verzeichnis abgelegt und können dort jederzeit von Ihnen abgerufen werden.";
		textLabel.setFont(font);
		textLabel.setText(text);
	}

	private void createPictureComposite(final Composite composite, final Color c,
			final GridData gridData) {
		// Two equal columns put the four images in a 2x2 grid, so only the first row's two images
		// are added to width.
		final GridLayout picLayout = new GridLayout(2, true);
		picLayout.marginBottom = 5;
		picLayout.marginTop = 5;
		picLayout.marginRight = 5;
		picLayout.verticalSpacing = 5;
		
		width += picLayout.horizontalSpacing;
		width += picLayout.marginLeft;
		width += picLayout.marginRight;
		
		final Composite picComp = new Composite(composite, SWT.NONE);
		picComp.setBackground(c);
		picComp.setLayout(picLayout);
		gridData.grabExcessHorizontalSpace = true;
		picComp.setLayoutData(gridData);
		
		final Label pic1Label = new Label(picComp, SWT.TRANSPARENT);
		final Image i1 = this.getImage("ga.jpg");
		width += i1.getBounds().width;
		pic1Label.setImage(i1);
		
		final Label pic2Label = new Label(picComp, SWT.TRANSPARENT);
		final Image i2 = this.getImage("sd.jpg");
		width += i2.getBounds().width;
		pic2Label.setImage(i2);
		
		final Label pic3Label = new Label(picComp, SWT.TRANSPARENT);
		final Image i3 = this.getImage("fnn.jpg");
		pic3Label.setImage(i3);
		
		final Label pic4Label = new Label(picComp, SWT.TRANSPARENT);
		final Image i4 = this.getImage("tvz.jpg");
		pic4Label.setImage(i4);
	}
	
	private void okPressed(Shell shell) {
		this.ret = 0;
		shell.close();
	}
	
	private Image getImage(String picName) {
		return new Image(Display.getCurrent(), this.getImageFilename(picName));
	}
	
	/**
	 * The application root directory string is directly followed by "icons", the file separator
	 * and the file name.
	 */
	private String getImageFilename(String iconFileName) {
		return IvkGISFileManager.getInstance().getAppRootDir() + "icons" + File.separator + iconFileName;
	}
}
