/*
 * Walks the docs directory reported by the file manager at initialization, descending into every
 * subdirectory, and renames files whose names the removal tool changes. Only files are renamed,
 * never directories, and each rename is logged with the old and new name. A null result from the
 * tool leaves the file as it is.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;

import java.io.File;

import org.apache.log4j.Logger;

public class InitializerUmlauteAndWhitespacesChecker implements Initializer
{
    //@formatter:off
    
    private IvkGISFileManager fileManager;
    
    private UmlauteAndWhitespacesRemovalTool umlauteWhitespacesRemovalTool;
    
    private Logger logger = Logger.getLogger(InitializerUmlauteAndWhitespacesChecker.class);
    
    @Inject
    public InitializerUmlauteAndWhitespacesChecker(
            IvkGISFileManager fileManager,
            UmlauteAndWhitespacesRemovalTool umlauteWhitespacesRemovalTool 
    )
    {
        this.fileManager = fileManager;
        this.umlauteWhitespacesRemovalTool = umlauteWhitespacesRemovalTool;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        String docsPath = fileManager.getDocsPath();
        checkFilesInDirectoryForUmlaute(new File(docsPath));
    }

    private void checkFilesInDirectoryForUmlaute(File dir)
    {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so a missing
        // docs folder ends the walk without an error.
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            if (file.isDirectory())
            {
                // Subdirectories are scanned recursively with the same rules and no depth limit.
                checkFilesInDirectoryForUmlaute(file);
            }
            else
            {
                String filename = file.getName();
                String newFilename = umlauteWhitespacesRemovalTool.removeUmlauteAndWhitespacesInString(filename);
                // Any non-null result is used as the new name, and null skips the file.
                if (newFilename != null)
                {
                    // The file keeps its parent directory, and only its name changes.
                    file.renameTo(new File(file.getParent() + File.separator + newFilename));
                    logger.info("Datei '" + filename + "' umbenannt nach '" + newFilename + "'!");
                }
            }
        }
    }
}
