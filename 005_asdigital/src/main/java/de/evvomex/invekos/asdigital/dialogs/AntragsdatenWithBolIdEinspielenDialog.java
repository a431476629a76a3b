/*
 * Asks the user for a BOL id in a single text field whose Verify listener filters input as it is
 * typed or pasted. okPressed copies the field text into bolID, which getBolID returns afterwards.
 * Every verification first clears the error message, then either accepts the change or blocks it
 * with a new message.
 */
package de.evvomex.invekos.asdigital.dialogs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Ermöglicht das Einspielen von Antragsdaten in das lokale System anhand
 *      einer vom Benutzer eingegebenen BOL-ID.
 */
public class AntragsdatenWithBolIdEinspielenDialog extends TitleAreaDialog {	
	private Text bolText;
	private Pattern numbersOnlyPattern = Pattern.compile("[0-9]+");
	private String bolID;
	
	/**
	 * Caps only digits typed one at a time, while pasted text is checked against a separate limit
	 * of 15 characters.
	 */
	private static final int BOL_LENGTH = 6;
	
	public AntragsdatenWithBolIdEinspielenDialog(Shell parentShell) {
		super(parentShell);
	}
    
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite parentComp = (Composite) super.createDialogArea(parent);
        
        setMessages(parentComp);

        createMainComposite(parentComp);
        
		Label titleBarSeparator = new Label(parent, SWT.SEPARATOR
				| SWT.HORIZONTAL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalIndent = 10;
		titleBarSeparator.setLayoutData(gd);
        
        return parentComp;
    }

	public void createMainComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.SINGLE);

		GridLayout layout = new GridLayout(1, false);
		layout.marginBottom = 5;
		layout.marginHeight = 5;
		layout.marginLeft = 5;
		layout.marginRight = 5;
	
		composite.setLayout(layout);
		
		createBOLInput(composite);
	}
    
    private void createBOLInput(Composite composite) {
        GridLayout bolLayout = new GridLayout(2, false);
        Composite bolComp = new Composite(composite, SWT.SINGLE);
        bolComp.setLayout(bolLayout);
        
        Label bolLabel = new Label(bolComp, SWT.LEFT);
        bolLabel.setText("BOL-ID: ");
                
        bolText = new Text(bolComp, SWT.SINGLE);
        bolText.setText("");
        bolText.addListener(SWT.Verify, new Listener() {
			@Override
			public void handleEvent(Event event) {
				setErrorMessage(null);
				
				char charText = event.character;
				String stringText = event.text;
				// This is the text before the pending change, because the verify event fires
				// before the field is updated.
				String completeEntry = bolText.getText();		
				
				// Wenn der Benutzer eine number key eingibt, dann
				if (Character.isDigit(charText)) {
					// Wenn die bisherige Eingabe weniger als maximale Anzahl Zeichen hat, dann 
					if (completeEntry.trim().length() < BOL_LENGTH) {
						// die BOL-ID übernehmen
						event.doit = true;
					}
					else {
						// andernfalls die Eingabe vereiteln
						event.doit = false;
						// Reached when the trimmed text already has BOL_LENGTH characters, so with
						// 5 digits present a sixth is accepted and a seventh is blocked.
						setErrorMessage("Die eingegebene BOL-ID darf aus maximal " + BOL_LENGTH + " Zeichen bestehen!");
				    }
				}
			    // Wenn Backspace oder etwas gepastet wurde, dann
				else if (Character.isISOControl(charText)) {
					// An empty replacement text here means characters are being removed, which is
					// always accepted.
					if (stringText.isEmpty()) {
						// Loeschen (leerer Text) wird immer zugelassen
						event.doit = true;
					} 
					else {
						// matches() requires the whole pasted string to be digits, so a trailing
						// space or newline rejects it.
						Matcher m = numbersOnlyPattern.matcher(stringText);
						
						// Gepastete Werte duerfen nur aus Ziffern bestehen und die
						// Gesamtlaenge von 15 Zeichen nicht ueberschreiten
						if (m.matches() && (completeEntry.length() + stringText.trim().length() <= 15)) {
							event.doit = true;
						} else {
							// The same message appears when a paste is too long: 10 digits present
							// plus 6 pasted gives 16, which exceeds 15.
							setErrorMessage("Die Eingabe von Buchstaben ist nicht erlaubt!");
							event.doit = false;
						}
					}
				}
				// Wenn Zeichen eingegeben wurde, dann
			    else {
			        // Any other character, such as a letter or a symbol, is rejected.
			        setErrorMessage("Es dürfen nur Zahlen eingegeben werden!");
					event.doit = false;
			    }			
			}
		});
    }
	
    private void setMessages(Composite parent) {
        parent.getShell().setText("Antragsdaten einspielen");
        setTitle("Antragsdaten einspielen");
        setMessage("Bitte geben Sie die BOL-ID des Antrags an, " + System.lineSeparator() +
        		   "dessen Daten eingespielt werden sollen.");
    }

    @Override
    protected void okPressed() {
    	// Copies the raw text without trimming or a length check before super.okPressed closes the
    	// dialog, so an empty field yields an empty string from getBolID.
    	setBolID(bolText.getText());
    	super.okPressed();
    }
    
    private void setBolID(String text) {
		this.bolID = text;
	}

	public String getBolID() {
    	return bolID;
    }
}
