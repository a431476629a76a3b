package de.evvomex.invekos.gisap.util;

import org.apache.log4j.Logger;

/** 
 * Klasse, um das verwendete Betriebssystem der Anwendung zu identifizieren.
 */
public class OSDetector
{
    private static final Logger logger = Logger.getLogger(OSDetector.class);
    /**
     * @return wahr, wenn das dieses Betriebssystem ein Macintosh ist
     */
    public boolean isMacOSX()
    {
        // Exact, case-sensitive match on os.name. Every call logs the detected name at info level.
        return getOSName().equals("Mac OS X");
    }   
    
    
    /**
     * @return der volle Name des Betriebssystem ("Windows 7", "Mac OS X", ...)
     */
    private String getOSName()
    {
        String osName = System.getProperty("os.name");
        logger.info("Detected OS " + osName);
        return osName;
    }   
    
    
    /**
     * @return wahr, wenn das Betriebssystem jedwede Version von MS Windows ist
     */
    public boolean isWindows()
    {
        return getOSName().startsWith("Windows");
    }
    
    

    /**
     * @return Name der ausführbaren Javaw-Datei für das aktuelle Betriebssystem
     */
    public String nameOfJavaWExecutable()
    {
        // Only Windows gets the .exe name. Every other OS gets plain "java", not "javaw".
        return isWindows()? "javaw.exe" : "java";
    }
    
    
    
    public boolean isWindows7()
    {
        // Exact match, so any other Windows name returns false here.
        return getOSName().equals("Windows 7");
    }



    /**
     * @return wahr, wenn das Betriebssystem MacOS 10.13 alias "High Sierra" ist
     */
    public boolean isMacOSHighSierra()
    {
        logger.debug("Testing for MacOS High Sierra. os.version=" + getOSVersion());
        return isMacOSXVersion("10.13");
    }



    private String getOSVersion()
    {
        return System.getProperty("os.version");
    }



    private boolean isMacOSXVersion(String versionPrefix)
    {
        // Prefix test on os.version: "10.13.6" matches "10.13". A prefix such as "10.1" would also
        // match "10.13", so prefixes must be chosen with that in mind.
        if(isMacOSX() && getOSVersion().startsWith(versionPrefix))
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * @return wahr, wenn das Betriebssystem MacOS 10.14 alias 
     * "Mojave" ist
     */
    public boolean isMacOSMojave()
    {
        logger.debug("Testing for MacOS Mojave. os.version=" + getOSVersion());
        return isMacOSXVersion("10.14");
    }



    /**
     * @return whether it's Linux running the IvKGIS
     */
    public boolean isLinux()
    {
        return getOSName().startsWith("Linux");
    }

}
