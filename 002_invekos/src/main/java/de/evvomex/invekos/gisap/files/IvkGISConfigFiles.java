/*
 * Builds full paths of configuration files by appending fixed file names to the config directory
 * returned by the injected IvkGISFileManager. For the ifk data, a heimat or other subdirectory and
 * the year are added as well. Nothing is read, created or checked for existence; each getter only
 * concatenates strings. Most names are appended without a separator, so those paths are well
 * formed only if getIvkGisConfigDir ends with one. The preferences path instead uses the manager's
 * static instance and its system directory.
 */
package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;

import java.io.File;

public class IvkGISConfigFiles
{
    /**
     * Name of the subdirectory that getReportPath places between separators.
     */
    private static String REPORTS_DIR = "reports";
    /**
     * Set only by the injected constructor. Every getter except getPreferencesFilePath reaches the
     * config directory through it on each call instead of caching a value.
     */
    private final IvkGISFileManager fileManager;

    /********************************************************************
     * 					QUERY
     ********************************************************************/	
    /**
     * Pfad zu den Themen.
     */
    public String getThemenPath()
    {
        return getConfigHome() + "layers.xml";
    }

    /**
     * Pfad zu den ONLINE Themen.
     */
    public String getThemenOnlineModePath()
    {
        return getConfigHome() + "layers_wfs_wms.xml";
    }


    /**
     * Pfad zur Schlagtabelle.
     */
    public String getSchlagTabellePath()
    {
        return getConfigHome() + "schlagtabelle.xml";
    }

    /**
     * Pfad zur Flurstücktabelle.
     */
    public String getFlurstueckTabellePath()
    {
        return getConfigHome() + "flurstuecktabelle.xml";
    }

    /**
     * Pfad zur Polygonstylefolder.
     */
    public String getPolygonstylefolderPath()
    {
        return getConfigHome() + "polygonstylefolder" + File.separator;
    }


    /**
     * Konfigurationsverzeichnis mit allen Konfigurationsdateien
     */
    public String getConfigHome()
    {
        // The base of all the other paths here except the preferences file, fetched anew on every
        // call.
        return fileManager.getIvkGisConfigDir();
    }


    /**
     * Voller Pfad zur Anwendungskonfiguration.
     */
    public String getAppKonfigurationPath()
    {
        return getConfigHome() + "appconf.xml";
    }




    public String getImportConvertKonfigurationPath()
    {
        return getConfigHome() + "importConvertRules.xml";
    }

    public String getExportConvertKonfigurationPath()
    {
        return getConfigHome() + "exportConvertRules.xml";
    }


    /**
     * Voller Pfad zur Korrekturtabelle.
     */
    public String getKorrekturTabellePath()
    {
        return getConfigHome() + "korrekturtabelle.xml";
    }


    /**
     * Liefert den vollen Pfad zur Quelldatei für die einzulesende CiraliDatei.
     *
     * @param jahr
     * @return - Voller Pfad zur Quelldatei.
     */
    public String getCiraliSourcePath(int jahr, boolean isHeimatBnr)
    {
        String valuePfad;
        String subdir = "";

        // true selects the heimat subdirectory and false selects other.
        if (isHeimatBnr)
            subdir = "heimat";

        else
            subdir = "other";


        // With config home /conf/, jahr 7 and isHeimatBnr true, this yields
        // /conf/ifk/heimat/GA_7.cirali on a system whose separator is /.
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
        // The year is inserted as written, without padding, so jahr 7 gives GA_7.cirali.
        return "GA_" + jahr + ".cirali";
    }


    /**
     * Liefert den vollen Pfad zur ifk.properties Datei.
     *
     * @return - Voller Pfad zur ifk.properties Datei.
     */
    public String getIfkPropertiesSourcePath()
    {
        // The properties file sits directly in the ifk directory, not in the heimat or other
        // subdirectory.
        return getConfigHome() + "ifk" + File.separator + "ifk.properties";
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


        // Same layout as getCiraliSourcePath, but the file is GA_Plausis_ plus the year with the
        // .pruef extension. For example, jahr 7 with isHeimatBnr false gives
        // /conf/ifk/other/GA_Plausis_7.pruef.
        valuePfad = getConfigHome() + "ifk" + File.separator + subdir
                + File.separator + "GA_Plausis_" + jahr + ".pruef";

        return valuePfad;
    }


    public String getWebServiceConfigPath()
    {
        return getConfigHome() + "ws.properties";
    }


    public String getSearchRulesPath()
    {
        return getConfigHome() + "searchRules.xml";

    }


    public String getReportPath()
    {
        // Unlike the other getters, this one inserts a separator after the config home. It also
        // appends one at the end, so report file names can be added directly.
        return getConfigHome() + File.separator + REPORTS_DIR + File.separator;
    }


    public String getLeTabellePath()
    {
        return getConfigHome() + "letabelle.xml";
    }


    public String getWebServiceUpdateConfigPath()
    {
        return getConfigHome() + "wsUpdate.properties";
    }


    public String getZwischenfruchtTabellePath()
    {
        return getConfigHome() + "zwischenfruchttabelle.xml";
    }


    public String getLeguminosenTabellePath()
    {
        return getConfigHome() + "leguminosentabelle.xml";
    }

    public String getNachbauKTAtabellePath()
    {
        return getConfigHome() + "nachbauKTAtabelle.xml";
    }

    public String getOevfRechnerKonfigurationPath()
    {
        return getConfigHome() + "oevfRechnerConfig.xml";
    }

    public String getContactDetailsPath()
    {
        return getConfigHome() + "contact.details";
    }

    public String getPreferencesFilePath()
    {
        // Takes the system directory from the static IvkGISFileManager instance rather than from
        // the injected manager's config home.
        String sysDir = IvkGISFileManager.getInstance().getSystemDir();
        // Gives one profile per operating-system account: the user name gis gives gis_profile.xml.
        String filename = System.getProperty("user.name") + "_profile.xml";
        return sysDir + File.separator + filename;
    }

    public String getMutterschafTabellePath()
    {
        return getConfigHome() + "mutterschaftabelle.xml";
    }

    public String getMutterkuhTabellePath()
    {
        return getConfigHome() + "mutterkuhtabelle.xml";
    }

    public String getAttributtabellenTooltipsXml()
    {
        return getConfigHome() + "attributtabellenTooltips.xml";
    }

    /**
     * Guice supplies the file manager, which is the only dependency the paths are built from.
     */
    @Inject
    public IvkGISConfigFiles(IvkGISFileManager fileManager)
    {
        this.fileManager = fileManager;
    }
}
