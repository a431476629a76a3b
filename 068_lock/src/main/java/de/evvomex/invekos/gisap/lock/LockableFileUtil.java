/*
 * Takes and probes OS file locks for LockableFile objects through a RandomAccessFile channel
 * opened in read-write mode, which creates the file if it is missing. Because the class is a
 * singleton, its fields keep only the most recent channel and lock, and all lock files share them.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Singleton;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.log4j.Logger;

@Singleton
public class LockableFileUtil {

  private final Logger logger = Logger.getLogger(LockableFileUtil.class);

  private FileChannel fileChannel;
  private FileLock lock;

  public boolean tryFileLocking(final LockableFile lockableFile) {

    long startTimeInitialize = System.currentTimeMillis();

    try {
      try (final FileChannel fChannel = new RandomAccessFile(lockableFile.getLockFile(), "rw").getChannel()) {
        // tryLock returns null when another process holds the lock. When this JVM already holds an
        // overlapping lock it throws instead, and the catch then reports true. A lock acquired
        // here is released when the try-with-resources closes the channel.
        final FileLock fLock = fChannel.tryLock();
        if (fLock == null) {
          logger.trace("Lock-Datei '" + lockableFile.getFilename() + "' ist bereits gelockt!");
          return true;
        } else {
          logger.trace("Lock-Datei '" + lockableFile.getFilename() + "' ist noch nicht gelockt!");
          return false;
        }
      }

    } catch (Exception e) {
      logger.warn("Lock-Versuch der Datei '" + lockableFile.getFilename() + "' fehlgeschlagen.", e);
    } finally {
      long duration = System.currentTimeMillis() - startTimeInitialize;
      logger.trace("Duration in ms for LockableFileUtil.tryFileLocking: " + duration);
    }
    return true;
  }

  public FileChannel startFileLocking(final LockableFile file) {

    long startTimeInitialize = System.currentTimeMillis();

    try {
      fileChannel = new RandomAccessFile(file.getLockFile(), "rw").getChannel();
      // lock blocks until the lock is granted.
      lock = fileChannel.lock();
      if (lock == null)
        logger.info("Locken der Datei '" + file.getAbsolutePath() + "' war nicht erfolgreich!");
      else
        logger.info("Locken der Datei '" + file.getAbsolutePath() + "' war erfolgreich!");

      return fileChannel;

    } catch (Exception e) {
      // On failure the channel is closed and the caller receives null.
      logger.error("Fehler beim Locken der Datei '" + file.getAbsolutePath() + "'!", e);
      try {
        if (fileChannel != null)
          fileChannel.close();
      } catch (Exception ex) {
        logger.error("Fehler beim Schließen des FileChannels!", ex);
      }
    } finally {
      long duration = System.currentTimeMillis() - startTimeInitialize;
      logger.debug("Duration in ms for LockableFileUtil.startFileLocking: " + duration);
    }

    return null;
  }

  public void closeFileChannel() throws IOException {
    // Requires startFileLocking to have run, since lock and fileChannel are null before that.
    if (lock.isValid())
      lock.close();
    fileChannel.close();
  }

}
