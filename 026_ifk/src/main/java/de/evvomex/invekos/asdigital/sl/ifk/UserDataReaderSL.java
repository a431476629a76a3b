/*
 * Fills the inherited tupelliste with key=value pairs read from pi.properties.cry in the session's
 * PI data directory, decrypting the file with the injected FileCryptor. Lines that start with "#"
 * are skipped, and so is any line that starts with "as_id=". If any exception occurs, the error is
 * logged, tupelliste is set to null, and null is returned.
 */
package de.evvomex.invekos.asdigital.sl.ifk;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.ifkplugin.UserDataReader;
import de.saarland.lal.FileCryptor;
import de.saarland.lal.ifk.TupelListe;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Reads the user data (key=value pairs) from the encrypted pi.properties file
 * in the PI data directory of the session.
 */
public class UserDataReaderSL extends UserDataReader {
	private final Logger logger = Logger.getLogger(UserDataReaderSL.class);


	@Inject
	protected UserDataReaderSL(SessionInfoContainer sessionInfoContainer, @ASSpezifisch FileCryptor fileCryptorWithInitialPassword) {
		super(sessionInfoContainer, fileCryptorWithInitialPassword);
	}
	
	
    @Override
	public TupelListe readUserDataFile()
    {
        // No separator is inserted here, so the directory string must end with one for the file to
        // lie inside it.
        String piFile = sessionInfoContainer.getPiDataDir() + "pi.properties.cry";
        InputStream in = null;
        InputStream inDecrypted = null;
        BufferedReader inbuff = null;

        try {
            // The ".cry" suffix selects the decrypting stream chain; any other name would be read
            // as plain text through FileReader.
            if(piFile.toString().matches(".*\\.cry$"))
            {
                in = new FileInputStream(piFile);
                inDecrypted = fileCryptorWithInitialPassword.decryptInputStream(in);
                inbuff = new BufferedReader(new InputStreamReader(inDecrypted));
            }
            else
                inbuff = new BufferedReader(new FileReader(piFile));
            String zeile;
            while((zeile = inbuff.readLine()) != null) {
        	   // String.matches must cover the whole line, so "#x" and "as_id=7" are skipped,
        	   // while " #x", with a leading space, is not.
        	   if(!zeile.matches("#.*") && !zeile.matches("^as_id=.*")){
        		   // A limit of 2 keeps later "=" signs in the value: "a=b=c" gives key "a" and
        		   // value "b=c".
        		   String[] segs = zeile.split("=", 2);
        		   // lines without a key=value pair (e.g. blank lines) are skipped
        		   if(segs.length == 2)
        			   tupelliste.addValue(segs[0], segs[1]);
        	   }
           }
        }
        catch(Exception e)
        {
            logger.error("Fehler beim Einlesen der pi.properties Datei f\u00fcr den GA-Teil", e);
            // Callers therefore get null, not a partly filled list, after a failure.
            tupelliste = null;
        }
        finally
        {
            // Close failures are swallowed so the return below is always reached.
            if(in != null)
                try
                {
                    in.close();
                }
                catch(IOException e) { }
            if(inDecrypted != null)
                try
                {
                    inDecrypted.close();
                }
                catch(IOException e) { }
        }
        return tupelliste;
    }
}
