package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;

/**
 * Klasse fuer das Lesen und Schreiben einer semikolon-getrennten Datei mit Mutterkuh-Informationen
 * mit ggf. automatischer Ver- und Entschluesselung fuer die Datenhaltung im Original-Zustand.
 *
 */
@Singleton
public class MutterkuhOrigFile extends MutterkuhFile {

  /**
   * Konstruktor
   *
   * @param sessionInfoContainer
   * @param fileCryptor
   */
  @Inject
  public MutterkuhOrigFile(final SessionInfoContainer sessionInfoContainer, final FileCryptor fileCryptor) {
    super(sessionInfoContainer, fileCryptor);
  }

  /**
   * Ermittlung des Dateipfads fuer die verschluesselte Datei inklusive Dateiname
   */
  @Override
  public String getFilepathEncrypted() {
    // Same file names as MutterkuhFile, but under the original-data directory, so current and
    // original copies are kept apart. Entry format and header handling are inherited.
    return sessionInfoContainer.getPiOrigDataDir() + File.separator + mutterkuhFilenameEncrypted;
  }

  /**
   * Ermittlung des Dateipfads fuer die entschluesselte Datei inklusive Dateiname
   */
  @Override
  public String getFilepathDecrypted() {
    return sessionInfoContainer.getPiOrigDataDir() + File.separator + mutterkuhFilenameDecrypted;
  }
}
