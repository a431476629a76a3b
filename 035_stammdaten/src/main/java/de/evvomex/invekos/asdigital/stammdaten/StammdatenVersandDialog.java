package de.evvomex.invekos.asdigital.stammdaten;

import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Result dialog shown after the Stammdaten are sent. versandStatus picks the title and the text,
 * and bolID appears only in the success text.
 */
public class StammdatenVersandDialog extends TitleAreaDialog {

	private Long bolID;
	private boolean versandStatus;

	/**
	 * Konstruktor
	 * 
	 * @param parentShell
	 *            Shell, welche den Dialog aufruft
	 */
	public StammdatenVersandDialog(Shell parentShell, Long bolID, boolean versandStatus) {
		super(parentShell);
		this.versandStatus = versandStatus;
		this.bolID = bolID;
	}

	/**
	 * Erzeugt das Content-Composite des Dialoges
	 * 
	 * @param parent
	 *            Ueberliegendes Composite
	 * @return Das erzeugte Content-Composite
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// createMainComposite replaces the layout of the superclass composite with its own
		// GridLayout, so the superclass area has to be created first.
		Composite parentComp = (Composite) super.createDialogArea(parent);
		this.createMainComposite(parentComp);

		return parentComp;
	}

	/**
	 * setLoginMessages setzt Fenster- und Dialogtitel je nach Versandstatus
	 * 
	 * @param parent
	 *            Parent-Composite
	 */
	private void setLoginMessages(Composite parent) {
		String header = "Stammdatenversand ";
		if (versandStatus) {
			header += "erfolgreich";
		} else {
			header += "fehlgeschlagen";
		}
		// Window title and title area get the same header, e.g. "Stammdatenversand erfolgreich" or
		// "Stammdatenversand fehlgeschlagen".
		parent.getShell().setText(header);
		setTitle(header);
	}

	/**
	 * Stellt das Haupt-Composite fuer den StammdatenVersandDialog dar
	 * 
	 * @param parent
	 *            Das umgebende Composite
	 */
	public void createMainComposite(Composite parent) {

		// Layout fuer das Parent
		GridLayout parentLayout = new GridLayout();
		parentLayout.marginHeight = 2;
		parentLayout.marginWidth = 2;
		parentLayout.verticalSpacing = 2;
		parentLayout.horizontalSpacing = 2;
		parentLayout.marginBottom = 2;
		parentLayout.marginLeft = 2;
		parentLayout.marginRight = 2;
		parent.setLayout(parentLayout);

		// Titel setzen
		setLoginMessages(parent);

		// Hauptcomposite
		Composite composite = new Composite(parent, SWT.BORDER);

		// Layout
		GridLayout layout = new GridLayout();
		layout.marginHeight = 3;
		layout.marginWidth = 3;
		layout.verticalSpacing = 2;
		layout.marginBottom = 2;
		layout.marginLeft = 1;
		layout.marginRight = 1;
		composite.setLayout(layout);

		// composite platzieren
		GridData mainGridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		composite.setLayoutData(mainGridData);
		composite.setFont(parent.getFont());

		// Composite fuer das Label der Meldung
		Composite labelComp = new Composite(composite, GridData.FILL);
		GridLayout labelCompLayout = new GridLayout();
		labelComp.setLayout(labelCompLayout);

		// Label erzeugen
		Label label = new Label(labelComp, GridData.FILL);
		// Text setzen
		if (versandStatus) {
			label.setText(getSuccessMessage());
		} else {
			label.setText(getFailureMessage());
		}
	}

	/**
	 * Gibt die zu zeigende Erfolgsmeldung zurueck
	 * 
	 * @return
	 */
	private String getSuccessMessage() {
		// The timestamp is taken when the text is built, that is when the dialog area is created,
		// not when the sending finished.
		DateTimeTool dtt = new DateTimeTool();
		// bolID is concatenated as it is, so a null id appears as the text "null".
		String success = "Sehr geehrte(r) Antragsteller(in), \n\n" + "hiermit bestätigen wir Ihnen den erfolgreichen Versand Ihrer Stammdaten am "
				+ dtt.getTimestampForDocuments() + "\n" + "mit der BOL-Nr. " + bolID + " an das Ministerium für Umwelt und Verbraucherschutz."
				+ "\n\n\nSie erhalten in Kürze eine weitere elektronische Bestätigung an die von Ihnen angegebene E-Mail-Adresse."
				+ "\n\nWeitere Schritte Ihrerseits sind nicht erforderlich." + "\n\n\n\nMit freundlichen Grüßen," + "\n\nIhre Zahlstelle"
				+ " ELER/EGFL im Ministerium für Umwelt und Verbraucherschutz des Saarlandes";
		return success;
	}

	/**
	 * Liefert die anzuzeigende Fehlermeldung
	 * 
	 * @return die Fehlermeldung
	 */
	private String getFailureMessage() {
		String fail = "Sehr geehrte(r) Antragsteller(in), \n\n"
				+ "Der Versand Ihrer Stammdaten war leider nicht erfolgreich!\n\nBitte überprüfen Sie Ihre Internetverbindung und"
				+ " wiederholen Sie den Stammdatenversand.\n\nBei anhaltenden Problemen wenden Sie sich bitte an den Support."
				+ "\n\n\n\nMit freundlichen Grüßen,\n\nIhre Zahlstelle ELER/EGFL im Ministerium für Umwelt und Verbraucherschutz des Saarlandes";
		return fail;
	}

	/**
	 * Erzeugt die spezifischen Buttons fuer den Dialog
	 * 
	 * @param parent
	 *            Das umgebende Composite
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// OK-Button anhaengen
		this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
