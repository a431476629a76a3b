/*
 * Compares the user running the application with a user name stored in username.cfg under the
 * application root directory, and shows an info dialog warning when the two differ. initialize
 * first checks that the file exists, then reads its first line, trimmed, through
 * getUserNameFromFile and compares it with the user.name system property. When the file is
 * missing, only a log line is written. The warning dialog reads the file a second time to put the
 * stored name into its text.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class InitializerUserNameChecker implements Initializer
{
    //@formatter:off

    private static final String FILE = "username.cfg";

    private IvkGISFileManager fileManager;

    private MessageBoxCreator mbox;

    private Logger logger = Logger.getLogger(InitializerUserNameChecker.class);

    @Inject
    public InitializerUserNameChecker(IvkGISFileManager fileManager, MessageBoxCreator mbox)
    {
        this.fileManager = fileManager;
        this.mbox = mbox;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // The path is rebuilt from the file manager on each call to getUsernameFilepath, both here
        // and in the log lines.
        if (new File(getUsernameFilepath()).exists())
        {
            logger.info("Die Datei '" + getUsernameFilepath() + "' existiert --> Prüfung des user-Namens!");
            String userNameInFile = getUserNameFromFile();
            String currUserName = System.getProperty("user.name");
            // currUserName is the receiver of equals, so a null from the file, whether from an
            // empty file or a read error, counts as a mismatch and leads to the warning.
            if (currUserName.equals(userNameInFile))
            {
                logger.info("Die beiden Benutzernamen ('" + userNameInFile +
                        "' in " +
                        FILE + " und '" + currUserName + "' in user.name) sind identisch --> alles gut!");
            }
            else
            {
                logger.info("Die beiden Benutzernamen ('" + userNameInFile +
                        "' in " +
                        FILE + " und '" + currUserName + "' in user.name) sind nicht identisch --> zeige Warnhinweis!");
                showWarningMessage();
            }
        }
        else
        {
            logger.info("Die Datei '" + getUsernameFilepath() + "' existiert nicht --> keine Prüfung des user-Namens!");
        }
    }

    private void showWarningMessage()
    {
        // The stored name is read from the file again here; if that read gives null, string
        // concatenation puts the text null into the message.
        String msg =
                "!! A C H T U N G !! \n\n" +
                        "Die Anwendung wird unter einem anderen Benutzer gestartet ("
                        + System.getProperty("user.name") + ") als sie installiert wurde (" +
                        getUserNameFromFile() + ")! \n" +
                        "Möglicherweise steht Ihnen die Anwendung daher nicht in vollem Umfang zur Verfügung!";
        mbox.showInfoDialog(msg);
    }

    private String getUserNameFromFile()
    {
        FileReader fr = null;
        BufferedReader br = null;
        String line = "";
        try
        {
            fr = new FileReader(getUsernameFilepath());
            br = new BufferedReader(fr);
            // Only the first line is used, and it is trimmed, so a first line of " admin " yields
            // "admin".
            if ((line = br.readLine()) != null)
            {
                line = line.trim();
            }
            else
            {
                // An empty file gives null, which initialize treats as a different user name.
                line = null;
            }
        }
        catch (Exception e)
        {
            logger.error(("Fehler beim Lesen der Datei '" + getUsernameFilepath() + "'!"));
            // A read error is logged without its exception and reported as null, and the finally
            // block still runs before the return.
            return null;
        }
        finally
        {

            // Closing the BufferedReader also closes the FileReader it wraps.
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (Exception e)
                {
                    logger.error("Fehler beim Schließen des BufferedReaders!", e);
                }
            }

        }
        return line;
    }

    private String getUsernameFilepath()
    {
        // Builds the path from the app root directory and the file name: with a root of /opt/app
        // and a separator of "/", the result is /opt/app/username.cfg.
        return fileManager.getAppRootDir() + File.separator + FILE;
    }
}
