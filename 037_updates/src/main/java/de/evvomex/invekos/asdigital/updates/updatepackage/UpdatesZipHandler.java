/*
 * Unpacks update archives into a directory and packs a directory tree into a new archive, building
 * the matching update file objects through UpdatesFactory. unzip reads each entry with
 * ZipInputStream and writes files via extractFile, creating parent directories and skipping
 * entries that resolve outside the target. verzeichnisZippen opens a ZipOutputStream, lets the
 * recursive zipDir add files and directory entries, then wraps the finished archive in an
 * UpdateFileZipped. Both public methods log exceptions and return null instead of passing them on,
 * except a failing close in verzeichnisZippen.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Klasse für die Handhabung von Zip-Dateien.
 */
@Singleton
public class UpdatesZipHandler {
    private UpdatesFactory updatesFactory;
    private static Logger logger = Logger.getLogger(UpdatesZipHandler.class);
    /**
     * Chunk size for extracting entries; packing uses its own 2048-byte buffer.
     */
    private static final int BUFFER_SIZE = 4096;
    
    @Inject
    public UpdatesZipHandler(UpdatesFactory updatesFactory) {
        this.updatesFactory = updatesFactory;
    }

    /**
     * Entzippt eine Zip-Datei und legt alle enthaltenen Dateien in einem Verzeichnis
     * ab
     * @param zipFilePath
     * @param unzippedFilename
     * @throws IOException 
     */
    public UpdateFileUnzipped unzip(String zipFilePath,
                                    String unzippedFilename) throws IOException {
        // The archive is expected at zipFilePath/unzippedFilename.zip, e.g. "/upd" and "paket"
        // give /upd/paket.zip. The extraction target is the directory named by the new object's
        // absolute path.
        String zippedFile = zipFilePath + File.separator + unzippedFilename + ".zip";
        // Factory errors and a failing close in the inner finally reach this outer try, which logs
        // them and returns null.
        try {
            UpdateFileUnzipped unzippedFile = updatesFactory.createUpdateFileUnzipped();
            unzippedFile.setName(unzippedFilename);
            unzippedFile.setPath(zipFilePath);
            File unzippedFileDir = new File(unzippedFile.getAbsolutePath());
            if(!unzippedFileDir.exists()) {
                unzippedFileDir.mkdirs();
            }

            ZipInputStream zipIn = null;
            try {
                zipIn = new ZipInputStream(new FileInputStream(zippedFile));
                ZipEntry entry = zipIn.getNextEntry();
                // Iteriert über alle Einträge und entpackt sie:
                while (entry != null) {
                    String filePath = unzippedFileDir + File.separator + entry.getName();
                    // Einträge außerhalb des Zielverzeichnisses werden übersprungen
                    String targetDir = unzippedFileDir.getCanonicalPath() + File.separator;
                    // The separator appended to the canonical target keeps a sibling such as
                    // /upd/paket2 from passing the prefix test for /upd/paket. Names like "../x"
                    // resolve outside the target and are skipped.
                    if (!new File(filePath).getCanonicalPath().startsWith(targetDir)) {
                        logger.warn("Ungültiger Eintrag in Zip-Datei übersprungen: " + entry.getName());
                        // closeEntry before getNextEntry skips the unread data of the rejected
                        // entry.
                        zipIn.closeEntry();
                        entry = zipIn.getNextEntry();
                        continue;
                    }
                    // Parent directories of a file entry are created before it is written.
                    if (!entry.isDirectory()) {
                        new File(filePath).getParentFile().mkdirs();
                        extractFile(zipIn, filePath);
                    } else {
                        File dir = new File(filePath);
                        // mkdir creates one level only; file entries create their own parents
                        // above, so they do not depend on this.
                        dir.mkdir();
                    }
                    zipIn.closeEntry();
                    entry = zipIn.getNextEntry();
                }
            } catch(Exception e) {
                logger.error("Problem beim Entzippen!!",e);
                // A broken archive gives null, while the directory created above and any files
                // written so far remain.
                return null;
            } finally {
                if(zipIn != null) {
                    zipIn.close();
                }
            }
            return unzippedFile;
        } catch(Exception e) {
            logger.error("Fehler beim Entpacken der Datei '" 
                    + zipFilePath + File.separator
                    + unzippedFilename
                    + ".zip'!",e);
            return null;
        }
    }
    
    /**
     * Entpackt eine Datei
     * @param zipIn
     * @param filePath
     * @throws IOException 
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            // ZipInputStream returns -1 at the end of the current entry, not of the archive, so
            // the caller can move on to the next entry afterwards.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } catch(Exception e) {
            logger.error("Fehler beim Entpacken einer ZipDatei", e);
            // Any failure is rethrown as IOException, which the inner catch in unzip turns into a
            // null result.
            throw new IOException(e);
        } finally {
            if(bos != null) { bos.close(); }
        }
    }

    /**
     * Zippt ein Verzeichnis inkl. all seiner Unter-Verzeichnisse
     * @param dirToZip
     * @param zipName
     * @throws IOException 
     */
    public UpdateFileZipped verzeichnisZippen(String dirToZip,
                                              String zipName) throws IOException {
        ZipOutputStream zos = null;
        try {
            // The archive is written to zipName + ".zip", relative to the working directory if
            // zipName is relative. Name and path for the returned object are split from its
            // absolute path.
            File f = new File(zipName + ".zip");
            String name = FilenameUtils.getName(f.getAbsolutePath());
            String path = FilenameUtils.getFullPath(f.getAbsolutePath());
            zos = new ZipOutputStream(new FileOutputStream(f.getCanonicalPath()));
            // dirToZip is the prefix stripped from each canonical file path to build entry names,
            // so it has to match that directory's canonical form.
            zipDir(zipName, dirToZip, new File(dirToZip), zos);
            
            UpdateFileZipped updFile = updatesFactory.createUpdateFile();
            updFile.setName(name);
            updFile.setPath(path);

            return updFile;
        } catch(Exception e) {
            logger.error("Fehler beim Zippen des Verzeichnisses '" 
                    + dirToZip + "'!",e);
        } finally {
            // This close runs before the caller receives the object, so the archive's central
            // directory has been written by then.
            if(zos != null) {
                zos.close();
            }
        }
        // Reached only after a logged failure, including the RuntimeException that zipDir throws.
        // The partly written archive file stays on disk.
        return null;
    }
    
    /**
     * Fügt den Inhalt eines Verzeichnisses rekursiv dem ZipOutputStream hinzu.
     */
    private void zipDir(String zipName, String dirToZip, File dirToZipFile, ZipOutputStream zos) {
        // Null arguments end the call silently, and a path that is not a directory adds nothing.
        if(zipName == null || dirToZip == null || zos == null) {
            return;
        }
        if (dirToZipFile.isDirectory()) {
            FileInputStream sourceFileStream = null;
            try {
            File[] files = dirToZipFile.listFiles();
                for (File f : files) {
                    // recursive aufrufen falls Verzeichnis
                    if(!f.isDirectory()) {
                        sourceFileStream = new FileInputStream(f);
                        String path = f.getCanonicalPath();
                        // Entry names keep the leading separator, e.g. dirToZip /tmp/upd and file
                        // /tmp/upd/a/b.txt give /a/b.txt.
                        String name = path.substring(
                                dirToZip.length(), path.length());
                        zos.putNextEntry(new ZipEntry(name));
                        byte[] buffer = new byte[2048];
                        int len;
                        while (0 < (len = sourceFileStream.read(buffer, 0, buffer.length))) {
                            zos.write(buffer, 0, len);
                        }
                        zos.closeEntry();
                        sourceFileStream.close();
                        // Reset to null so the finally block only closes a stream that an
                        // exception left open.
                        sourceFileStream = null;
                    }
                    else {
                        String path = f.getCanonicalPath();
                        String name = path.substring(
                            dirToZip.length(), path.length());
                        // A trailing slash marks a directory entry, so empty directories also
                        // appear in the archive.
                        zos.putNextEntry(new ZipEntry(name + "/"));
                        zos.closeEntry();
                    
                        // Nur wenn Verzeichnis nicht leer ist:
                        if(f.listFiles().length != 0) {
                            zipDir(zipName, dirToZip, f, zos);
                        }
                    }
                }
            } catch(Exception e) {
                logger.error("Fehler beim Zippen eines Ordners!", e);
                // Wrapped as unchecked because zipDir declares no exceptions; the recursion
                // unwinds to the catch in verzeichnisZippen.
                throw new RuntimeException(e);
            } finally {
                try {
                    if(sourceFileStream != null) { 
                        sourceFileStream.close(); 
                    }
                } catch(IOException e) { /* NOP */}
            }
        }
    }

}
