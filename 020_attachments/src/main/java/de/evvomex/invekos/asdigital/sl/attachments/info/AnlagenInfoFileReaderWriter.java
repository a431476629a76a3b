/*
 * Persists the shared AnlagenInfoFile list in an encrypted file inside the session's data
 * directory. initialize decrypts it to a plain temporary file, parses each tab-separated line into
 * a record appended to the list, then deletes the plain file. writeAnlagenInfoFile writes the
 * whole list to the plain file, encrypts it, and deletes the plain file on success. Since writing
 * replaces the file contents with the list, initialize must run first to keep earlier records.
 * Running initialize twice appends the stored records again.
 */
package de.evvomex.invekos.asdigital.sl.attachments.info;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class AnlagenInfoFileReaderWriter 
{
    private SessionInfoContainer sessionInfoContainer;
    private FileCryptor fileCryptor;
    private FileUtil fileUtil;
    private AnlagenInfoFile anlagenInfoFile;
    
    /**
     * The encrypted name is the lasting file. The plain name only exists while reading or writing.
     */
    private static final String anlagenInfoFile_enc = "anlagen.info.cry";
    private static final String anlagenInfoFile_dec = "anlagen.info";
    private Logger logger = Logger.getLogger(AnlagenInfoFileReaderWriter.class);
    
    @Inject
    public AnlagenInfoFileReaderWriter(SessionInfoContainer sessionInfoContainer, FileCryptor fileCryptor, FileUtil fileUtil, AnlagenInfoFile anlagenInfoFile)
    {
        this.sessionInfoContainer = sessionInfoContainer;
        this.fileCryptor = fileCryptor;
        this.fileUtil = fileUtil;
        this.anlagenInfoFile = anlagenInfoFile;
    }
    
    public void initialize()
    {
        readAnlagenInfoFile();
    }

    private void readAnlagenInfoFile()
    {
        String anlagenInfoFileEnc = this.sessionInfoContainer.getPiDataDir() + 
                                    File.separator + 
                                    anlagenInfoFile_enc;
        // Without an encrypted file the list stays unchanged, and the first write creates the
        // file.
        if(new File(anlagenInfoFileEnc).exists())
        {
            String anlagenInfoFileDec = this.sessionInfoContainer.getPiDataDir() + 
                                        File.separator + 
                                        anlagenInfoFile_dec;
            FileReader fr = null;
            BufferedReader br = null;
            try
            {
                logger.info("Entschlüsseln der Anlagen-Infodatei...");
                // decrypt signals failure by returning false. In that case nothing is parsed, but
                // the finally block still removes any plain file.
                if(this.fileCryptor.decrypt(anlagenInfoFileEnc, anlagenInfoFileDec))
                {
                    fr = new FileReader(new File(anlagenInfoFileDec));
                    br = new BufferedReader(fr);

                    String line = "";

                    // Zeilen mit '#' (Header) werden übersprungen
                    while ((line = br.readLine()) != null)
                    {
                        // Skips the header written by writeAnlagenInfoFile and any other line
                        // starting with "#".
                        if(line.startsWith("#") == false)
                        {
                            // The limit -1 keeps trailing empty fields, so a line ending in a tab
                            // after BolId still yields five elements. A line with fewer than five
                            // fields throws, which ends parsing at that line.
                            String[] lineSplitted = line.split("\t", -1);
                            AnlagenInfo aInfo = new AnlagenInfo();
                            aInfo.setAnlagenId(lineSplitted[0].trim());
                            aInfo.setAnlagenName(lineSplitted[1].trim());
                            aInfo.setAnlagenKommentar(lineSplitted[2].trim());
                            aInfo.setBolId(lineSplitted[3].trim());
                            aInfo.setZeitstempel(lineSplitted[4].trim());
                            
                            this.anlagenInfoFile.addAnlagenInfo(aInfo);
                        }
                    }
                }
                else
                    this.logger.error("Fehler beim Entschlüsseln der Datei '" + anlagenInfoFileEnc + "'!");
            }
            catch(Exception e)
            {
                // Any exception stops reading the remaining lines. Records already added stay in
                // the list.
                this.logger.error("Fehler beim Einlesen der Datei 'anlagen.info.cry'...");
            }
            finally
			{
                try
                {
                    this.logger.info("FileReader und BufferedReader löschen, falls vorhanden");
                    if(br != null)
                        br.close();
                    if(fr != null)
                        fr.close();
                }
                catch(Exception ee)
                {
                    this.logger.error("Fehler beim Schließen des FileReaders oder BufferedReaders!", ee);
                }
                this.logger.info("Entschlüsselte Anlagen-Info-Datei löschen...");
                // The decrypted copy is removed whether parsing succeeded or not.
                if(new File(anlagenInfoFileDec).exists())
                    this.fileUtil.forceDelete(anlagenInfoFileDec);
			}
        }
        else
        {
            logger.info("Keine Datei 'anlagen.info.cry' vorhanden.");
        }
    }
    
    public void writeAnlagenInfoFile()
    {
        // Column order matches the indices parsed in readAnlagenInfoFile.
        String header = "#AnlagenID\tAnlagenName\tAnlagenKommentar\tBolId\tZeitstempel";
        String anlagenInfoFileDec = this.sessionInfoContainer.getPiDataDir() + 
                                    File.separator + 
                                    anlagenInfoFile_dec;
        
        FileWriter fw = null;
        try
        {
            // FileWriter replaces any existing plain file. It uses the platform default charset,
            // as FileReader does when reading.
            fw = new FileWriter(anlagenInfoFileDec);
            fw.write(header);
            fw.write("\n");
            Iterator<AnlagenInfo> iterator = this.anlagenInfoFile.getAnlagen().iterator();
            while(iterator.hasNext())
            {
                AnlagenInfo entry = iterator.next();
                // Null fields are written as the text "null" by string concatenation and are read
                // back as that text.
                fw.write(entry.getAnlagenId() + "\t" + entry.getAnlagenName() + "\t" + entry.getAnlagenKommentar() + "\t" + entry.getBolId() + "\t" + entry.getZeitstempel());
                fw.write("\n");
            }
        }
        catch(Exception e)
        {
            logger.error("Fehler beim Schreiben der anlagen.info-Datei '" + anlagenInfoFileDec + "'!", e);
        }
        finally
        {
            try
            {
                if(fw != null)
                    fw.close();

                String anlagenInfoFileEnc = this.sessionInfoContainer.getPiDataDir() + 
                                            File.separator + 
                                            anlagenInfoFile_enc;
                // Encryption is attempted even after a write error, on whatever the plain file
                // holds. If it fails, the plain file is left in the data directory.
                if(this.fileCryptor.encrypt(anlagenInfoFileDec, anlagenInfoFileEnc))
                {
                    logger.info("Verschlüsseln der neu geschriebenen Anlagen-Infodatei erfolgreich...");
                    logger.info("Lösche temporäre decryptete Anlagen-Infodatei...");
                    this.fileUtil.forceDelete(anlagenInfoFileDec);
                }
                else
                {
                    logger.info("Verschlüsseln der neu geschriebenen Anlagen-Infodatei NICHT erfolgreich!");
                }
            }
            catch(Exception e)
            {
                this.logger.error("Fehler beim Schließen der Reader und Writer!", e);
            }
        }
    }
    
    /**
     * Appends without a duplicate check. The records reach disk only through a following
     * writeAnlagenInfoFile.
     */
    public void addMarkedFiles(List<AnlagenInfo> markedFiles)
    {
        for(AnlagenInfo info : markedFiles)
        {
            this.anlagenInfoFile.addAnlagenInfo(info);
        }
    }
}
