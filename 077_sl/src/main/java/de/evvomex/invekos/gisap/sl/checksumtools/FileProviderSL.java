/*
 * Selects which files of the current session's pi data directory are listed as user-changeable,
 * reset, backed up, sent or exported, mostly by filename prefix or suffix. Reset, backup and the
 * directory-based data saving all go through the inherited getByUserChangeableFiles. The prefixes
 * for that are registered in initPrefixesOfByUserChangeableFiles. GML export runs the two injected
 * converters from the session's shp directory into an export subfolder.
 */
package de.evvomex.invekos.gisap.sl.checksumtools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.shapefile.FileConverterExecutor;
import de.evvomex.invekos.gisap.sl.shapefile.KorrekturhinweisSLExportConverter;
import de.evvomex.invekos.gisap.sl.shapefile.SchlagSLExportConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Singleton
public class FileProviderSL extends FileProvider
{

private final IvkGISFileManager ivkGISFileManager;

private static final String SCHLAG_SHAPEFILE_PREFIX = "schlag_pi";
public static final String STOB_SHAPEFILE_PREFIX = "stob_pi";
private static final String SCHLAGDELETED_SHAPEFILE_PREFIX = "schlagDeleted_pi";
private static final String KORREKTURDELETED_SHAPEFILE_PREFIX = "korrekturDeleted_pi";

private final SchlagSLExportConverter schlagExportConverter;
private final KorrekturhinweisSLExportConverter korrekturhinweisExportConverter;


@Inject
public FileProviderSL(SessionInfoContainer sessionInfoContainer, CheckSumTool checksumTool,
        IvkGISFileManager ivkGISFileManager,SchlagSLExportConverter schlagExportConverter, KorrekturhinweisSLExportConverter korrekturhinweisExportConverter, PiSpecificFileNames piSpecificFileNames)
{
    super(sessionInfoContainer, checksumTool, piSpecificFileNames);
    this.ivkGISFileManager = ivkGISFileManager;
    this.schlagExportConverter = schlagExportConverter;
    this.korrekturhinweisExportConverter = korrekturhinweisExportConverter;
}



/**
 * Lists the user-changeable files of the pi data directory. Files the checksum tool reports as
 * checksum files are kept only when includeChecksumFiles is true.
 */
protected List<File> getChangeableFilesFromPiDataDir(boolean includeChecksumFiles)
{
    List<File> files = new ArrayList<>();

    for (File f : getByUserChangeableFiles(sessionInfoContainer.getPiDataDir()))
    {
        if (includeChecksumFiles || !checksumTool.isChecksumFile(f))
        {
            files.add(f);
        }
    }
    return files;
}


/**
 * Uses the same selection as the backup method, but reads it from the pi orig data directory
 * instead of the working pi data directory.
 */
public ArrayList<File> getFilesForReset()
{
    ArrayList<File> files = new ArrayList<>();
    for (File f : getByUserChangeableFiles(sessionInfoContainer.getPiOrigDataDir()))
    {
        files.add(f);
    }
    return files;
}

public ArrayList<File> getFilesForBackup()
{
    ArrayList<File> files = new ArrayList<>();
    for (File f : getByUserChangeableFiles(sessionInfoContainer.getPiDataDir()))
    {
        files.add(f);
    }
    return files;
}

public ArrayList<File> getFnnFilesForVersand()
{
    ArrayList<File> files = new ArrayList<>();

    // getShpDir returns the pi data directory here. Matching is case-sensitive, which is why both
    // spellings of schlag and korrektur appear. For example, schlagDeleted_pi.dbf is taken through
    // the contains("Deleted") test, and vakfile.shp through the vak prefix.
    for (File f : new File(getShpDir()).listFiles())
    {
        String filename = f.getName();

        if ((filename.startsWith(SCHLAG_SHAPEFILE_PREFIX)
                || filename.startsWith("Schlag_pi")
                || filename.startsWith("korrektur_pi")
                || filename.startsWith("Korrektur_pi")
                || filename.startsWith("stof_pi")
                || filename.startsWith("ebdg_pi")
                || filename.startsWith("stob_pi")
                || filename.contains("Deleted")
                || filename.startsWith("vak")))
            files.add(f);
    }
    return files;
}

public String getShpDir()
{
    return sessionInfoContainer.getPiDataDir();
}

public File getAntragsdatenFile(String bnr, int jahr)
{
    // The directory is resolved from bnr and year, not from the session. The result is the first
    // file whose name starts with pi.properties and ends with .cry, such as pi.properties.cry, or
    // null if there is none.
    File dir = new File(ivkGISFileManager.getPiDataDir(bnr, jahr));

    File betriebstamm = null;
    for (File f : dir.listFiles())
    {
        if (f.getName().startsWith("pi.properties") && f.getName().endsWith(".cry"))
        {
            betriebstamm = f;
            break;
        }
    }
    return betriebstamm;
}


public File[] getFilesForDatensicherung(String dir)
{
    return getByUserChangeableFiles(dir);
}

protected void initPrefixesOfByUserChangeableFiles()
{
    // Adds to the inherited prefix list. The Antragsschlag prefix comes from piSpecificFileNames;
    // the other four are fixed in this class.
    prefixesOfByUserChangeableFiles.add(piSpecificFileNames.getAntragsschlagShapefileFixedPart());
    prefixesOfByUserChangeableFiles.add("korrektur_pi");
    prefixesOfByUserChangeableFiles.add(STOB_SHAPEFILE_PREFIX);
    prefixesOfByUserChangeableFiles.add(SCHLAGDELETED_SHAPEFILE_PREFIX);
    prefixesOfByUserChangeableFiles.add(KORREKTURDELETED_SHAPEFILE_PREFIX);
}


public Collection<File> getGmlXmlFilesForExport()
{
    try
    {
        // Plain concatenation, so getPiDataDir must end with a separator. mkdirs leaves an already
        // existing export folder untouched.
        String exportDir = sessionInfoContainer.getPiDataDir() + "export" + File.separator;
        new File(exportDir).mkdirs();

        FileConverterExecutor converterExecutor = new FileConverterExecutor(
                sessionInfoContainer.getShpDir(), exportDir, "shp", "gml");

        // Converts shp to gml, one converter per prefix. An exception in either run makes the
        // method return null rather than a partial collection.
        converterExecutor.execute(schlagExportConverter, "schlag_pi");
        converterExecutor.execute(korrekturhinweisExportConverter, "korrektur_pi");

        return converterExecutor.getTargetFiles();
    }
    catch (Exception e)
    {
        return null;
    }
}


@Override
public ArrayList<File> getShpAndDbfFilesForExport()
{
    ArrayList<File> files = new ArrayList<>();
    String piDataDir = sessionInfoContainer.getPiDataDir();
    for (File f : new File(piDataDir).listFiles())
    {
        // Skips subdirectories, such as the export folder.
        if (!f.isFile())
            continue;
        String name = f.getName();

        // Uses contains rather than startsWith, so schlag_pi_2.dbf passes. Only the four shapefile
        // parts are kept: korrektur_pi.dbf is taken, korrektur_pi.cpg is dropped.
        if ((name.contains("schlag_pi") || name.contains("korrektur_pi"))
                && !name.endsWith(".chk")
                && (name.endsWith(".shp") || name.endsWith(".shx")
                    || name.endsWith(".prj")|| name.endsWith(".dbf")))
            files.add(f);
    }
    return files;
}
}
