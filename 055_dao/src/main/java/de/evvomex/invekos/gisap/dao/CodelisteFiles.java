/*
 * Builds paths to codelist source files inside a home directory that subclasses supply. Fixed-name
 * lists are the home directory plus a constant file name. Versioned lists are found by listing the
 * directory and letting getFile pick the alphabetically first name that matches a name part.
 * Subclasses also provide getHomeDirectory and the remaining abstract paths.
 */
package de.evvomex.invekos.gisap.dao;

import java.io.File;
import java.util.Arrays;

/**
 * Enthält die Pfade zu den Codelisten
 */
public abstract class CodelisteFiles
{
    /**
     * Names are appended without a separator, so getHomeDirectory must end in one: "/data/" gives
     * "/data/codeliste_kulisse.csv", while "/data" gives "/datacodeliste_kulisse.csv".
     */
    public String getCodelisteKulissePath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("codeliste_kulisse.csv").toString();
    }

    public String getCodelisteKorrekturaktionPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("codeliste_korrekturaktion.csv").toString();
    }

    public String getCodelisteErosionsklassePath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("codeliste_erosionsklasse.csv").toString();
    }

    public String getCodelisteKorrekturcodePath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("codeliste_korrekturcode.csv").toString();
    }

    public String getCodelisteErzeugerregionPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("erzeugerregionen.csv").toString();
    }

    public String getCodeListeOevfPath()
    {
        String file;
        // The directory is listed anew on each call, so the result follows the files present at
        // that moment.
        String[] list = new File(getHomeDirectory()).list();

        file = getFile("Oevf", list);

        StringBuilder builder = new StringBuilder();
        // If no file matches, getFile returns an empty name and the result is the home directory
        // itself.
        return builder.append(getHomeDirectory()).append(file).toString();
    }

    /**
     * Sucht in der sortierten Dateiliste die erste passende XML- oder CSV-Datei zum Namensteil
     */
    protected String getFile(final String namePart, final String[] list)
    {
        String file = "";
        // Sorts the caller's array in place. Because the loop stops at the first match, the
        // alphabetically smallest match wins, e.g. Oevf_a.xml is taken before Oevf_b.xml.
        Arrays.sort(list);

        for (String f : list)
        {

            // An .xml file starting with namePart is accepted only by the first branch whose
            // condition holds. For namePart Oevf, a name containing Faktoren is rejected. For Kup,
            // a name containing the longer Kup-prefixed name of the third branch is rejected. Any
            // other name part takes the first such .xml.
            if (f.startsWith(namePart) && f.endsWith(".xml"))
            {
                if(namePart.equals("\u00d6vfFaktoren") && f.contains("\u00d6vfFaktoren"))
                {
                    file = f;
                    break;
                }
                else if(namePart.equals("Oevf") && f.contains("Oevf") && !f.contains("Faktoren"))
                {
                    file = f;
                    break;
                }
                else if(namePart.equals("Kup\u00d6vf") && f.contains("Kup\u00d6vf"))
                {
                    file = f;
                    break;
                }
                else if(namePart.equals("Kup") && f.contains("Kup") && !f.contains("Kup\u00d6vf"))
                {
                    file = f;
                    break;
                }
                else if(!namePart.equals("Oevf") && !namePart.equals("Kup"))
                {
                    file = f;
                    break;
                }
                // A rejected .xml file skips the check below, so it cannot be taken by the
                // starts-with test either.
                continue;
            }

            // && binds tighter than ||: any other file starting with namePart is taken whatever its
            // extension, while a mere substring match must end in ".csv".
            if(f.startsWith(namePart) || f.contains(namePart) && f.endsWith(".csv"))
            {
                file = f;
                break;
            }
        }

        return file;
    }

    public String getCodeListeSaatgutPath()
    {
        String file;
        String[] list = new File(getHomeDirectory()).list();

        file = getFile("Saatgut", list);

        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append(file).toString();
    }

    public String getCodelisteKulturartengruppenADVPath()
    {
        String file;
        String[] list = new File(getHomeDirectory()).list();

        file = getFile("Ktag_Anbaudiversifizierung", list);

        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append(file).toString();
    }

    public String getCodeListeStreifentypPath()
    {
        String file;
        String[] list = new File(getHomeDirectory()).list();

        file = getFile("Streifentypen", list);

        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append(file).toString();
    }

    public String getCodelisteQuerpruefungenPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("querpruefungen.csv").toString();
    }

    public String getAllowedAnlagenDateiendungenPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("anlagenDateitypen.csv").toString();
    }

    public String getCodelisteAnlagenFileTypesPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("schriftstuecke.csv").toString();
    }

    public String getCodelisteKulissePflegegrundPath()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(getHomeDirectory()).append("kulissenPflegegrund.csv").toString();
    }

    /**
     * Must return a path ending in a separator, since every path here is formed by plain
     * concatenation.
     */
    protected abstract String getHomeDirectory();

    public abstract String getCodeListeAPath();

    public abstract String getCodeListeBPath();

    public abstract String getCodelisteLeTypenPath();

    public abstract String getCodelisteGemarkungPath();

    public abstract File getSourceFileForPlausifileExtension();
}
