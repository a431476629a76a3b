package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;

import org.apache.log4j.Logger;

public class UmlauteAndWhitespacesRemovalTool
{

    @Inject
    private static UmlauteAndWhitespacesRemovalTool instance;
    
    private Logger logger = Logger.getLogger(UmlauteAndWhitespacesRemovalTool.class);
    
    

    public static UmlauteAndWhitespacesRemovalTool getInstance()
    {
        // Null until Guice static injection from UtilGuiceModule has run.
        return instance;
    }
    
    
    /* 
     * ä = U+00E4 (228) = Hex C3 A4  --  ae
     * ö = U+00F6 (246) = Hex C3 B6  --  oe
     * ü = U+00FC (252) = Hex C3 BC  --  ue
     * ß = U+00DF       = Hex C3 9F  --  ss
     * Ä = U+00C4       = Hex C3 84  --  Ae
     * Ö = U+00D6       = Hex C3 96  --  Oe
     * Ü = U+00DC       = Hex C3 9C  --  Ue
     */
    /**
     * replaces all occurences of {ä, ö, ü, ß & large umlaute} in the given string.
     * ä --> ae, ö --> oe, ü --> ue, ß --> ss, Ä --> Ae, Ö --> Oe, Ü --> Ue
     * @param filename the filename that needs to be changed
     * @return the string without umlaute
     */
    public String removeUmlauteInString(String filename)
    {
        // Strings without any of the seven characters are returned as given.
        if(doesStringContainUmlaute(filename))
        {
            logger.trace("Aktueller Dateiname: " + filename);

            // replaceAll takes a regular expression, but these single letters have no special
            // meaning, so it acts as a literal replace. For example, "Größe" becomes "Groesse".
            // Only precomposed characters match; a u followed by a combining diaeresis stays as it
            // is.
            String newFilename = filename.replaceAll("ä", "ae");
            newFilename = newFilename.replaceAll("ö", "oe");
            newFilename = newFilename.replaceAll("ü", "ue");
            newFilename = newFilename.replaceAll("ß", "ss");
            newFilename = newFilename.replaceAll("Ö", "Oe");
            newFilename = newFilename.replaceAll("Ü", "Ue");
            newFilename = newFilename.replaceAll("Ä", "Ae");
            return newFilename;
        }
        else
        {
            return filename;
        }
    }

    
    /**
     * replaces whitespaces by underscores
     * @param filename the filename that need manipulation
     * @return the replaced string
     */
    public String removeWhitespacesInString(String filename)
    {
        // Only the plain space U+0020 is replaced, so tabs and other whitespace stay. For example,
        // "a b" becomes "a_b".
        return filename.replaceAll(" ", "_");
    }

    
    /**
     * removes umlaute and whitespaces from a string
     * (uses {@link #removeUmlauteInString(String)} and {@link #removeWhitespacesInString(String)}) 
     * @param filename the filename that needs to be changed
     * @return the changed string
     */
    public String removeUmlauteAndWhitespacesInString(String filename)
    {
        // Spaces are replaced first, then umlauts. For example, "Straße Nr 1" becomes
        // "Strasse_Nr_1".
        return removeUmlauteInString(removeWhitespacesInString(filename));
    }


    /**
     * @param filename the filename that needs to be tested against umlaute
     * @return true if filename does contain at least on umlaute
     */
    public boolean doesStringContainUmlaute(String filename)
    {
        // Must test the same seven characters that removeUmlauteInString replaces. Otherwise a
        // string containing only an untested one would be returned unchanged.
        if(    
                filename.contains("Ä") || filename.contains("ä")
            || filename.contains("Ö") || filename.contains("ö")
            || filename.contains("Ü") || filename.contains("ü")
            || filename.contains("ß")
        )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    
}
