/*
 * Shows a JFace title-area dialog with contact information taken from the ContactDetails
 * singleton. createDialogArea hands the dialog's area to createMainComposite. That method fetches
 * the details, sets the shell text and title, and lays out an optional four-column table followed
 * by a two-column footer with telephone and e-mail. The table header and rows arrive as
 * comma-separated strings, and each is split into one label per column. The button bar holds only
 * an OK button, and it closes the dialog.
 */
package de.evvomex.invekos.asdigital.help;

import de.evvomex.invekos.asdigital.help.util.ContactDetails;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;


public class ContactDetailsDialog extends TitleAreaDialog {

	/**
	 * Assigned on each createMainComposite call and read by setMessages and createInhalt, so it
	 * stays null until the dialog area is built.
	 */
	private ContactDetails contactDetails;


	public ContactDetailsDialog(Shell parentShell) {

		super(parentShell);

	}


	@Override
	protected Control createDialogArea(Composite parent) {

		final Composite parentComp = (Composite) super.createDialogArea(parent);
		createMainComposite(parentComp);

		return parentComp;

	}

	/**
	 * The instance is fetched first because setMessages and createInhalt both read it. Packing the
	 * inner composite and then the parent sizes the dialog area to fit the labels just created.
	 */
	public void createMainComposite(final Composite parent) {

		this.contactDetails = ContactDetails.getInstance();

		setMessages(parent);

		final Composite composite = new Composite(parent, SWT.NONE);
		final GridLayout layout = new GridLayout();
		layout.marginHeight = 3;
		layout.marginWidth = 3;
		layout.verticalSpacing = 2;
		layout.horizontalSpacing = 3;

		composite.setLayout(layout);

		final GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		mainGridData.horizontalIndent = 3;
		composite.setLayoutData(mainGridData);

		composite.setFont(parent.getFont());

		createInhalt(composite);
		composite.pack();
		parent.pack();

	}

	private void setMessages(Composite parent) {

		parent.getShell().setText(this.contactDetails.getWindowText());

		setTitle("Bei Fragen können Sie uns gerne kontaktieren.");

	}

	private void createInhalt(Composite composite) {

		super.constrainShellSize();

		// This gives the composite its final layout: one equal-width column, a 10-pixel bottom
		// margin, and layout data that fills horizontally without grabbing extra height.
		final GridLayout layout = new GridLayout(1, true);
		layout.marginBottom = 10;

		composite.setLayout(layout);

		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);

		composite.setLayoutData(gridData);

		// The table and its message appear only when getShowTable is true, while the footer below
		// is always added.
		if(this.contactDetails.getShowTable()) {

			setMessage("Für fachliche Fragen wenden Sie sich bitte an Ihre/n Sachbearbeiter/in: ");

			final Composite tableComp = createTableComposite(composite);
			createHeader(tableComp, contactDetails.getTableHeader());

			for(final String detail : contactDetails.getContactDetails())
				createTableEntryForLine(tableComp, detail);

		}

		final Composite footerComp = createFooterComposite(composite);
		createFooterInfo(footerComp, contactDetails.getTelefonLabel(), contactDetails.getTelefon());
		createFooterInfo(footerComp, contactDetails.getEMailLabel(), contactDetails.geteMail());
	}

	private Composite createFooterComposite(Composite composite) {

		final GridData tableGridData = new GridData(SWT.FILL, SWT.TOP, true, true);

		final Composite footerComp = new Composite(composite, 4);
		// Two columns put each bold label from createFooterInfo and its value on one row.
		footerComp.setLayout(new GridLayout(2, false));
		footerComp.setLayoutData(tableGridData);

		return footerComp;

	}

	private void createFooterInfo(Composite composite, String label, String value) {

		final Label titleLabel = new Label(composite, 4);
		titleLabel.setFont(getBoldFont(composite));
		titleLabel.setText(label);

		final Label valueLabel = new Label(composite, 4);
		valueLabel.setText(value);

	}

	/**
	 * Each call creates a new bold Font one point taller than the composite's first font data
	 * entry, e.g. height 9 gives 10.
	 */
	private Font getBoldFont(Composite comp) {

		final int height = comp.getFont().getFontData()[0].getHeight();
		final Font boldFont = new Font(comp.getDisplay(), new FontData("BoldFont", height+1, SWT.BOLD));

		return boldFont;

	}

	/**
	 * The line must hold at least four comma-separated fields, or indexing throws
	 * ArrayIndexOutOfBoundsException, and fields after the fourth are ignored. E.g. "A, B, C, D"
	 * yields four trimmed labels that fill one row of the four-column table.
	 */
	private void createTableEntryForLine(Composite parent, String line) {

		final String[] contactDetails = line.split(",");

		final Label label1 = new Label(parent, 4);
		label1.setText(contactDetails[0].trim());

		final Label label2 = new Label(parent, 4);
		label2.setText(contactDetails[1].trim());

		final Label label3 = new Label(parent, 4);
		label3.setText(contactDetails[2].trim());

		final Label label4 = new Label(parent, 4);
		label4.setText(contactDetails[3].trim());

	}

	/**
	 * Uses the same four-field split as the rows, but all four labels share one bold font, so the
	 * header fills the table's first row.
	 */
	private void createHeader(Composite parent, String header) {

		final Font headerFont = getBoldFont(parent);

		final String[] headerSplitted = header.split(",");

		final Label label1 = new Label(parent, 4);
		label1.setFont(headerFont);
		label1.setText(headerSplitted[0].trim());

		final Label label2 = new Label(parent, 4);
		label2.setFont(headerFont);
		label2.setText(headerSplitted[1].trim());

		final Label label3 = new Label(parent, 4);
		label3.setFont(headerFont);
		label3.setText(headerSplitted[2].trim());

		final Label label4 = new Label(parent, 4);
		label4.setFont(headerFont);
		label4.setText(headerSplitted[3].trim());

	}

	private Composite createTableComposite(Composite parent) {

		final GridData tableGridData = new GridData(SWT.FILL, SWT.TOP, true, true);
		tableGridData.horizontalIndent = 5;


		// The four columns match the four labels per header and row, and GridLayout fills them
		// left to right, so each createTableEntryForLine call adds exactly one row.
		final GridLayout tableGridLayout = new GridLayout(4, false);
		tableGridLayout.horizontalSpacing = 10;

		final Composite tableComp = new Composite(parent, SWT.BORDER + 4);
		tableComp.setLayout(tableGridLayout);
		tableComp.setLayoutData(tableGridData);

		return tableComp;

	}

	@Override
	public void createButtonsForButtonBar(Composite parent) {

		Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);

		// Pressing Return while the OK button has focus also closes the dialog.
		okButton.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				if(e.detail == SWT.TRAVERSE_RETURN)
					okPressed();
			}

		});

	}

	public void okPressed() {

		super.close();

	}

}
