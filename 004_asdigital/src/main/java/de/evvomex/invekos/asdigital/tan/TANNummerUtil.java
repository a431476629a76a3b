/*
 * Shows the TAN dialog and returns what the user entered, and hands the check on to the injected
 * TANNummerChecker. Callers normally call getTanNummer first and pass its result to
 * checkTanNummer, which must handle a null from a cancelled or failed dialog.
 */
package de.evvomex.invekos.asdigital.tan;

import com.google.inject.Inject;

import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;

/**
 * Klasse für den Zugriff auf die TAN-Nummer-Eingabe.
 * 
 *
 */
public class TANNummerUtil 
{
	private TANNummerChecker tanChecker;
	private Logger logger = Logger.getLogger(TANNummerUtil.class);
	
	@Inject
	public TANNummerUtil(TANNummerChecker tanChecker)
	{
		this.tanChecker = tanChecker;
	}
	
	/**
     * Erzeugt einen TAN-Eingabedialog und retourniert die eingegebene TAN-Nummer.
     * Wird die Eingabe abgebrochen, wird <code>null</code> zurückgegeben.
     * @return die eingegebene TAN-Nummer oder <code>null</code>
     */
	public String getTanNummer()
	{
	    String tan = null;
	   
	    try
	    {
		    TANNummerEingabeDialog tanDialog = new TANNummerEingabeDialog();
		    // create() must come before getShell(), because the shell exists only after create.
		    tanDialog.create();
		    tanDialog.getShell().forceFocus();
		    tanDialog.getShell().pack(true);
		    
		    // open blocks until the dialog closes through okPressed or cancelPressed and returns
		    // the code they set.
		    int returnCode = tanDialog.open();
		    if (returnCode == Window.OK) {
		    	  
		    	logger.info("TAN-NUMMER wurde eingegeben.");
		    	
			    tan = tanDialog.getTANNummer();   
		    }
		    else
		    {
		    	logger.info("TAN-Eingabe wurde abgebrochen!");
		    }
	    }
	    catch(Exception e)
	    {
	    	logger.error("Fehler beim Erzeugen des TAN-Eingabedialogs!", e);
	    }
	    
	    logger.info("Eingegebene TAN-Nummer vorhanden: " + (tan != null));
	    
	    return tan;
	}
	
	public boolean checkTanNummer(String tanNummer)
	{
		// Delegates to the checker, so a null TAN counts as valid only when no TAN is stored.
		return this.tanChecker.checkTanNummer(tanNummer);
	}
}
