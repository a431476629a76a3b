/*
 * Modal JFace dialog that asks for a six-character TAN and keeps the dialog open until the entry
 * is valid or the user cancels. createDialogArea builds the titles, a label and a single-line text
 * field. okPressed and cancelPressed set the tanNummer field and the return code, and callers read
 * getTANNummer after open returns.
 */
package de.evvomex.invekos.asdigital.tan;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog zur Eingabe von TAN Nummern.
 *
 */
public class TANNummerEingabeDialog extends TitleAreaDialog 
{	
	/**
	 * Referenz auf das TAN-Nummer Texteingabefeld.
	 */
	private Text tanText;
	
	/**
	 * Die eingegebene TAN-Nummer.
	 */
	private String tanNummer;
	
	/**
	 * Logger.
	 */
	Logger logger = Logger.getLogger(TANNummerEingabeDialog.class);
	
	public TANNummerEingabeDialog() {
		// The dialog gets its own new Shell as parent instead of an existing window.
		super(new Shell());
	}

	@Override
	protected Control createDialogArea(Composite parent) 
	{
		// The super call supplies the standard dialog area below the title area, and the mask is
		// built inside it.
		Composite parentComp = (Composite) super.createDialogArea(parent);
		createMainComposite(parentComp);
		// Packing both composites sizes the dialog to the label and text field just added.
		parentComp.pack();
		parent.pack();
		return parentComp;
	}
	
	/**
	 * Setzt die Nachrichten am Titel der Dialoges.
	 * 
	 * @param parent
	 */
    private void setMessages(Composite parent) {
		parent.getShell().setText("TAN-Nummer-Eingabe");
		setTitle("TAN-Nummer-Eingabe");
		setMessage("Bitte geben Sie Ihre 6-stellige TAN-Nummer ein.");
	}
	
    /**
     * Cancel-Button Handler.
     */
	protected void cancelPressed() 
	{
		// Clearing the field makes getTANNummer return null after a cancel, even if an earlier OK
		// had set it.
		tanNummer = null;
		this.setReturnCode(Window.CANCEL);
		this.close();
	}
	
	/**
	 * Ok-Button Handler.
	 */
	protected void okPressed() 
	{
		// Leading and trailing blanks are removed before the length check, so " 123456 " is stored
		// as "123456".
		String currentTAN = tanText.getText().trim();
		
		// Only the length is checked, so "12ab56" passes, while "12345" (length 5) shows the error
		// message and leaves the dialog open for another try.
		if(currentTAN.length() == 6)
		{
			this.tanNummer = currentTAN;
			this.setReturnCode(Window.OK);
			this.close();
		}
		else
		{
			logger.info("Die eingegebene TAN-Nummer ist ung\u00fcltig (L\u00e4nge: " + currentTAN.length() + ")");
			
			setErrorMessage("Die eingegebene TAN-Nummer ist ung\u00fcltig!");
		}
	}
	
	/**
	 * Retourniert die eingegebene TAN-Nummer
	 * @return tanNummer
	 */
	public String getTANNummer()
	{
		// Stays null until okPressed has accepted a six-character entry.
		return this.tanNummer;
	}
	
	/**
	 * Erzeugt die Maske.
	 * @param parent
	 */
	public void createMainComposite(Composite parent)
    {
    	// Sets the title and message that the title area shows above the mask.
    	setMessages(parent);
    	
    	Composite composite = new Composite(parent, SWT.SHADOW_IN);
		// Two columns place the label and the text field side by side in one row.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 10;
		layout.marginWidth = 5;
		layout.verticalSpacing = 2;
		layout.horizontalSpacing = 3;
		composite.setLayout(layout);
		GridData mainGridData = new GridData(SWT.NONE, SWT.FILL, false, true);
		mainGridData.horizontalIndent = 3;
		composite.setLayoutData(mainGridData);
		composite.setFont(parent.getFont());
		
		createTANEingabeMaske(composite);
    }

	/**
	 * Erzeugt die TAN Eingabemaske.
	 * @param composite
	 */
	private void createTANEingabeMaske(Composite composite) 
	{
		super.constrainShellSize();
		
		createTANLabel(composite);
		createTANInputField(composite);
	}

	/**
	 * Erzeugt das TAN Eingabefeld.
	 * @param composite
	 */
	private void createTANInputField(Composite composite) 
	{
		// The field is stored so that okPressed can read its text when OK is pressed.
		tanText = new Text(composite, SWT.SINGLE);
	}

	/**
	 * Erzeugt das Label des TAN Eingabefelds.
	 * @param composite
	 */
	private void createTANLabel(Composite composite) 
	{
		Label tanLabel = new Label(composite, SWT.LEFT);
		tanLabel.setText("TAN-Nummer:");
	}
}
