/*
 * JFace dialog that lists a backup's Antragsteller entries as checkboxes, all checked at first,
 * with a bold select-all box kept in step with the single boxes. createDialogArea builds the
 * color, the fonts, the title and the scrollable list. okPressed copies the labels of the checked
 * boxes into selectedAntragsteller, which getSelectedAntragsteller returns after the dialog
 * closes. After Cancel that list stays null.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class VollsicherungRestorationDataSelectionDialog extends TitleAreaDialog {

	private Composite composite;

	/**
	 * Entries may be paths with extensions, and only the base name is shown. For example,
	 * "/x/ab123.zip" is shown as "ab123".
	 */
	private List<String> antragstellerInSicherung;
	private String vollsicherungName;
	/**
	 * One checkbox per entry, in list order. The select-all listener and okPressed both walk this
	 * list.
	 */
	private List<Button> buttonsForAntragsteller;
	/**
	 * Stays null until OK is pressed.
	 */
	private List<String> selectedAntragsteller;

	/**
	 * The color and both fonts are made in createMainComposite, so they exist only once the dialog
	 * area is built.
	 */
	private Color whiteColor;
	private Font boldFont;
	private Font smallFont;

	public VollsicherungRestorationDataSelectionDialog(Shell parentShell, List<String> antragstellerInSicherung,
			String vollsicherungName) {
		super(parentShell);
		this.antragstellerInSicherung = antragstellerInSicherung;
		this.vollsicherungName = vollsicherungName;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite parentComp = (Composite) super.createDialogArea(parent);
		createMainComposite(parentComp);

		return parentComp;
	}

	private void createMainComposite(Composite parent) {

		this.whiteColor = new Color(Display.getCurrent(), 255, 255, 255);

		// Both fonts follow the parent font height. A height of 9 gives a bold 9 for select-all
		// and a normal 7 for the spacer label.
		int height = parent.getFont().getFontData()[0].getHeight();
		boldFont = new Font(parent.getDisplay(), new FontData("BoldFont", height, SWT.BOLD));
		smallFont = new Font(parent.getDisplay(), new FontData("SmallFont", height - 2, SWT.NORMAL));

		// Goes to the private Composite overload below, which sets the shell text, the title and
		// the message.
		setMessage(parent);

		composite = new Composite(parent, SWT.BORDER);

		GridLayout layout = new GridLayout();
		layout.marginHeight = 3;
		layout.marginWidth = 3;
		layout.verticalSpacing = 2;
		layout.horizontalSpacing = 3;
		composite.setLayout(layout);

		GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		mainGridData.horizontalIndent = 3;
		composite.setLayoutData(mainGridData);

		createInhalt(composite);

	}

	private void setMessage(Composite parent) {

		// Titel und Message
		parent.getShell().setText("Vollsicherung wiederherstellen");

		setTitle("Vollsicherung wiederherstellen");

		// Because the argument is a String, this calls the inherited TitleAreaDialog.setMessage
		// rather than the private overload, so the backup name appears as the dialog message.
		setMessage(vollsicherungName);

	}

	private void createInhalt(Composite composite) {

		// Must be filled before OK is pressed, because okPressed and areAllButtonsChecked read
		// only this list.
		buttonsForAntragsteller = new ArrayList<Button>();

		super.constrainShellSize();

		// Infotext-Bereich
		Composite headerComposite = new Composite(composite, 12);
		GridLayout compName_gridLayout = new GridLayout();
		compName_gridLayout.marginLeft = 3;
		compName_gridLayout.marginRight = 3;
		compName_gridLayout.marginTop = 3;
		headerComposite.setLayout(compName_gridLayout);
		headerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label headerLabel = new Label(headerComposite, SWT.SHADOW_OUT);
		GridData labelGridData = new GridData(SWT.FILL);
		headerLabel.setLayoutData(labelGridData);
		headerLabel.setText("Bitte wählen Sie aus, welche Antragsteller-\nDaten wiederhergestellt werden sollen.");

		// Scrolls only vertically. The content size is set at the end, once every checkbox exists.
		ScrolledComposite scrolledComp = new ScrolledComposite(composite, SWT.V_SCROLL);
		scrolledComp.setLayout(new GridLayout());
		scrolledComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolledComp.setBackground(whiteColor);

		Composite scrolledContent = new Composite(scrolledComp, SWT.FILL);
		scrolledComp.setContent(scrolledContent);
		scrolledContent.setBackground(whiteColor);

		GridLayout scrolledContentGridLayout = new GridLayout();
		scrolledContentGridLayout.marginLeft = 20;
		scrolledContentGridLayout.marginTop = 20;
		scrolledContentGridLayout.marginBottom = 20;
		scrolledContentGridLayout.marginRight = 20;
		scrolledContentGridLayout.verticalSpacing = 10;
		scrolledContent.setLayout(scrolledContentGridLayout);

		GridData scrolledContentGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		scrolledContent.setData(scrolledContentGridData);

		/////////////////////////////////////////////////////////////////////////////
		// Button "alle auswählen"
		/////////////////////////////////////////////////////////////////////////////

		Button selectAllButton = new Button(scrolledContent, SWT.CHECK);
		// Every box starts checked, so pressing OK without changes selects all entries.
		selectAllButton.setSelection(true);
		selectAllButton.setBackground(whiteColor);
		selectAllButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		selectAllButton.setFont(boldFont);
		selectAllButton.setText(" alle auswählen");

		selectAllButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Pushes the new select-all state to each single box. Button.setSelection sends no
				// selection event in SWT, so the single-box listeners do not fire back.
				if (selectAllButton.getSelection()) {
					buttonsForAntragsteller.forEach(b -> b.setSelection(true));
				} else {
					buttonsForAntragsteller.forEach(b -> b.setSelection(false));
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		////////////////////////////////////////////////////////////////////////////////
		// unsichtbares Label für die Verbesserung des Layouts
		////////////////////////////////////////////////////////////////////////////////

		Label invisibleDummyLabel = new Label(scrolledContent, SWT.NONE);
		// Without layout data the hidden label still takes its grid row. Its small font sets the
		// height of the gap between select-all and the list.
		invisibleDummyLabel.setFont(smallFont);
		invisibleDummyLabel.setText(" ");
		invisibleDummyLabel.setVisible(false);

		/////////////////////////////////////////////////////////////////////////////
		// Einzelbuttons vom Antragtellern
		/////////////////////////////////////////////////////////////////////////////

		for (String as : antragstellerInSicherung) {

			// getBaseName strips both the directory and the extension.
			String antragsteller = FilenameUtils.getBaseName(as);

			Button asButton = new Button(scrolledContent, SWT.CHECK);
			asButton.setSelection(true);
			asButton.setBackground(whiteColor);
			asButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			// The leading space stays in the text that okPressed reads, so selected values look
			// like " ab123".
			asButton.setText(" " + antragsteller);

			buttonsForAntragsteller.add(asButton);

			asButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {

					// Unchecking any box clears select-all. Checking one sets select-all only when
					// every box is checked. With 3 boxes, unchecking one turns select-all off, and
					// checking it again turns it back on.
					if (!asButton.getSelection()) {
						selectAllButton.setSelection(false);
					} else {

						if (areAllButtonsChecked()) {
							selectAllButton.setSelection(true);
						} else {
							selectAllButton.setSelection(false);
						}
					}

				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {

				}
			});

		}

		// These steps must run after the loop, because computeSize measures the children present
		// now. Once the list is taller than the visible area, setMinSize makes the scroll bar
		// appear.
		scrolledComp.setExpandVertical(true);
		scrolledContent.setSize(scrolledContent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComp.setMinSize(scrolledContent.computeSize(SWT.DEFAULT, SWT.DEFAULT));

	}

	/**
	 * Returns true when there are no entries, since the loop has nothing to reject.
	 */
	private boolean areAllButtonsChecked() {

		for (Button b : buttonsForAntragsteller) {
			if (!b.getSelection()) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected void cancelPressed() {
		// open() then returns Window.CANCEL, and selectedAntragsteller stays null.
		setReturnCode(Window.CANCEL);
		super.cancelPressed();
	}

	@Override
	protected void okPressed() {
		
		// A new list on each OK, filled in checkbox order with the labels as shown, leading space
		// included.
		selectedAntragsteller = new ArrayList<String>();
		
		for (Button b : buttonsForAntragsteller) {
			if (b.getSelection())
				selectedAntragsteller.add(b.getText());
		}
		
		// The labels must be read before this call, because super.okPressed sets OK and closes the
		// dialog, which disposes the checkboxes.
		super.okPressed();
	}

	public List<String> getSelectedAntragsteller() {
		return selectedAntragsteller;
	}

}
