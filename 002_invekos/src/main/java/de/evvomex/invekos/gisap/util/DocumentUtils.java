/*
 * Opens a file with the program the platform associates with it, and checks whether the files in a
 * folder can be written to. PDF files first ask SWT for a registered viewer and fall back to the
 * AWT desktop when there is none. Other files are launched through SWT directly, and the AWT
 * desktop is tried only if that throws. The folder check touches each entry in turn and reports
 * whether every touch succeeded.
 */
package de.evvomex.invekos.gisap.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.program.Program;

public class DocumentUtils 
{
    
    
    private Logger logger = Logger.getLogger(DocumentUtils.class);
    
    
    /**
     * Returns false only when the AWT fallback for a PDF throws an IOException. Every other path
     * returns true, including a non-PDF file whose fallback also throws.
     */
    public boolean openFile(File filePDF)
    {
        logger.info("Die Datei die geöffnet werden soll: " + filePDF.getAbsolutePath());
        
        // The extension is compared case-sensitively, so a file named report.PDF takes the non-PDF
        // branch.
        if(FilenameUtils.getExtension(filePDF.getAbsolutePath()).equals("pdf"))
        {
            // The extension is passed without a dot, and null means no program is associated with
            // it.
            Program pdfProg = Program.findProgram("pdf");
            if(pdfProg != null)
            {
                logger.info("Program.findProgram hat einen PDF-Viewer gefunden... verwende Program.launch zum Öffnen");
                Program.launch(filePDF.getAbsolutePath());
            }
            else
            {
                logger.info("Program.findProgram hat keinen PDF-Viewer gefunden... versuche es mit awt.Desktop...");
                try
                {
                    Desktop dt = Desktop.getDesktop();
                    dt.open(filePDF);
                }

                catch (IOException e1)
                {
                    logger.error("Öffnen der PDF-Datei mit awt.Desktop ist fehlgeschlagen!", e1);
                    return false;
                }
            }
        }
        else
        {
            try
            {
                // Any exception from launching, checked or unchecked, leads to the desktop attempt
                // below.
                Program.launch(filePDF.getAbsolutePath());
            }
            
            // wenn Program.launch nicht geht, versuche den awt.Desktop zu nutzen
            catch(Exception e)
            {
                logger.info("Program.launch klappt nicht! Versuche awt.Desktop");
                
                try
                {
                    Desktop dt = Desktop.getDesktop();
                    dt.open(filePDF);
                }
                catch(Exception e2)
                {
                    logger.error("Fehler beim Öffnen der Datei '" + filePDF.getAbsolutePath() + "', sowohl mit PRogram.launch als auch mit awt.Desktop!!" , e2);
                }
                
            }
        }
        return true;
    }
    

    
    /**
     * Prüft, ob alle Dateien im angegebenen Ordner frei sind, indem jede
     * Datei per touch angefasst wird.
     * @param dirToTest der zu prüfende Ordner
     * @return wahr, wenn alle Dateien in Ordner frei sind, also nicht von java benutzt werden
     */
    public boolean checkIfAllFilesAreClosed(String dirToTest)
    {
        boolean allFilesClosed = true;
        
        File selectedCacheDir = new File(dirToTest);
        // Only the folder's direct entries are touched; subfolders are not descended into.
        for(File f : selectedCacheDir.listFiles())
        {
            try
            {
                // teste auf frei
                FileUtils.touch(f);
            }
            // wenn eine file in use ist
            catch (Exception e)
            {
                // The loop keeps going after a failure, so every entry is still touched. The flag
                // only moves from true to false, and an empty folder yields true.
                allFilesClosed = false;
            }
        }
        return allFilesClosed;
    }
        
    
    
    

}
