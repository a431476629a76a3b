package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;

import java.io.File;

/**
 * Builds config file paths by appending names directly to getConfigHome(), so that value must end
 * with a separator.
 */
public class IvkGISConfigFiles
{
    private static String REPORTS_DIR = "reports";
    private final IvkGISFileManager fileManager;

    /********************************************************************
     * 					QUERY
     ********************************************************************/	
    /**
     * Pfad zu den Themen.
     */
    public String getThemenPath()
    {
        String themenPfad = getConfigHome() + "layers.xml";
        return themenPfad;
    }

    /**
     * Pfad zu den ONLINE Themen.
     */
    public String getThemenOnlineModePath()
    {
        String themenPfad = getConfigHome() + "layers_wfs_wms.xml";
        return themenPfad;
    }


    /**
     * Pfad zur Schlagtabelle.
     */
    public String getSchlagTabellePath()
    {
        String schlagPfad = getConfigHome() + "schlagtabelle.xml";
        return schlagPfad;
    }

    /**
     * Pfad zur Flurstücktabelle.
     */
    public String getFlurstueckTabellePath()
    {
        String schlagPfad = getConfigHome() + "flurstuecktabelle.xml";
        return schlagPfad;
    }

    /**
     * Pfad zur Polygonstylefolder.
     */
    public String getPolygonstylefolderPath()
    {
        String valuePfad = getConfigHome() + "polygonstylefolder" + File.separator;
        return valuePfad;
    }


    /**
     * Konfigurationsverzeichnis mit allen Konfigurationsdateien
     */
    public String getConfigHome()
    {
        String configPfad = fileManager.getIvkGisConfigDir();
        return configPfad;
    }


    /**
     * Voller Pfad zur Anwendungskonfiguration.
     */
    public String getAppKonfigurationPath()
    {
        String valuePfad = getConfigHome() + "appconf.xml";
        return valuePfad;
    }




    public String getImportConvertKonfigurationPath()
    {
        String valuePfad = getConfigHome() + "importConvertRules.xml";
        return valuePfad;
    }

    public String getExportConvertKonfigurationPath()
    {
        String valuePfad = getConfigHome() + "exportConvertRules.xml";
        return valuePfad;
    }


    /**
     * Voller Pfad zur Korrekturtabelle.
     */
    public String getKorrekturTabellePath()
    {
        String valuePfad = getConfigHome() + "korrekturtabelle.xml";
        return valuePfad;
    }


    /**
     * Liefert den vollen Pfad zur Quelldatei für die einzulesende CiraliDatei.
     *
     * @param jahr
     * @return - Voller Pfad zur Quelldatei.
     */
    public String getCiraliSourcePath(int jahr, boolean isHeimatBnr)
    {
        // Example: jahr=15 with isHeimatBnr=true gives <config home>ifk/heimat/GA_15.cirali. With
        // false, the subdirectory is other.
        String valuePfad;
        String subdir = "";

        if (isHeimatBnr)
            subdir = "heimat";

        else
            subdir = "other";


        valuePfad = getConfigHome() + "ifk" + File.separator + subdir + File.separator + getCiraliFilename(jahr);

        return valuePfad;
    }

    /**
     * Liefert den Filenamen für die einzulesende CiraliDatei.
     *
     * @param jahr
     * @return - Filename der Quelldatei.
     */
    public String getCiraliFilename(int jahr)
    {
        return "GA_" + jahr + ".cirali";
    }


    /**
     * Liefert den vollen Pfad zur ifk.properties Datei.
     *
     * @return - Voller Pfad zur ifk.properties Datei.
     */
    public String getIfkPropertiesSourcePath()
    {
        String valuePfad;

        valuePfad = getConfigHome() + "ifk" + File.separator + "ifk.properties";

        return valuePfad;
    }

    /**
     * Liefert den vollen Pfad zur Quelldatei für die Pruefdatei.
     *
     * @param jahr
     * @param isHeimatBnr
     * @return - Voller Pfad zur Quelldatei.
     */
    public String getPruefSourcePath(int jahr, boolean isHeimatBnr)
    {
        String valuePfad;
        String subdir = "";

        if (isHeimatBnr)
            subdir = "heimat";

        else
            subdir = "other";


        // Example: jahr=15 with isHeimatBnr=false gives <config
        // home>ifk/other/GA_Plausis_15.pruef.
        valuePfad = getConfigHome() + "ifk" + File.separator + subdir
                + File.separator + "GA_Plausis_" + jahr + ".pruef";

        return valuePfad;
    }


    public String getWebServiceConfigPath()
    {
        String wsConfigPfad = getConfigHome() + "ws.properties";

        return wsConfigPfad;
    }


    public String getSearchRulesPath()
    {
        String valuePfad = getConfigHome() + "searchRules.xml";

        return valuePfad;

    }


    public String getReportPath()
    {
        // Unlike the other paths, a separator is added before reports as well, and the result ends
        // with a separator.
        String reportPfad = getConfigHome() + File.separator + REPORTS_DIR + File.separator;

        return reportPfad;
    }


    public String getLeTabellePath()
    {
        String leTabellePfad = getConfigHome() + "letabelle.xml";
        return leTabellePfad;
    }


    public String getWebServiceUpdateConfigPath()
    {
        String wsConfigPfad = getConfigHome() + "wsUpdate.properties";
        return wsConfigPfad;
    }


    public String getZwischenfruchtTabellePath()
    {
        String zwischenfruchtTabellePfad = getConfigHome() + "zwischenfruchttabelle.xml";
        return zwischenfruchtTabellePfad;
    }


    public String getLeguminosenTabellePath()
    {
        String leguminosenTabellePfad = getConfigHome() + "leguminosentabelle.xml";
        return leguminosenTabellePfad;
    }

    public String getNachbauKTAtabellePath()
    {
        String currentPath = getConfigHome() + "nachbauKTAtabelle.xml";
        return currentPath;
    }

    public String getOevfRechnerKonfigurationPath()
    {
        String oevfPfad = getConfigHome() + "oevfRechnerConfig.xml";
        return oevfPfad;
    }

    public String getContactDetailsPath()
    {
        String contactDetailsPfad = getConfigHome() + "contact.details";
        return contactDetailsPfad;
    }

    public String getPreferencesFilePath()
    {
        // Uses the static IvkGISFileManager instance rather than the injected fileManager. The
        // file is per OS user, named <user.name>_profile.xml in the system directory.
        String sysDir = IvkGISFileManager.getInstance().getSystemDir();
        String filename = System.getProperty("user.name") + "_profile.xml";
        String finalPath = sysDir + File.separator + filename;
        return finalPath;
    }

    public String getMutterschafTabellePath()
    {
        String ueberpruefungsTabellePfad = getConfigHome() + "mutterschaftabelle.xml";
        return ueberpruefungsTabellePfad;
    }

    public String getMutterkuhTabellePath()
    {
        String mutterkuhTabellePath = getConfigHome() + "mutterkuhtabelle.xml";
        return mutterkuhTabellePath;
    }

    public String getAttributtabellenTooltipsXml()
    {
        String attributtabellenTooltips = getConfigHome() + "attributtabellenTooltips.xml";
        return attributtabellenTooltips;
    }

    /**
     * Guice supplies the file manager that getConfigHome() reads from.
     */
    @Inject
    public IvkGISConfigFiles(IvkGISFileManager fileManager)
    {
        this.fileManager = fileManager;
    }
}
