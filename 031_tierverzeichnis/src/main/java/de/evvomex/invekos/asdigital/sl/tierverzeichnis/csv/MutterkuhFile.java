package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;

/**
 * Klasse fuer das Lesen und Schreiben einer semikolon-getrennten Datei mit Mutterkuh-Informationen
 * mit ggf. automatischer Ver- und Entschluesselung.
 *
 */
@Singleton
public class MutterkuhFile extends TierFile<Mutterkuh> {

  /**
   * Both names are resolved against one data directory. Subclasses change only the directory.
   */
  protected final static String mutterkuhFilenameEncrypted = "rinder.csv.cry";

  protected final static String mutterkuhFilenameDecrypted = "rinder.csv";

  @Override
  public void setHeader(final String header) {
    this.header = header;
  }
  
  /**
   * Konstruktor
   *
   * @param sessionInfoContainer
   * @param fileCryptor
   */
  @Inject
  public MutterkuhFile(final SessionInfoContainer sessionInfoContainer, final FileCryptor fileCryptor) {
    super(sessionInfoContainer, fileCryptor);
  }

  /**
   * Ermittlung des Bezeichners fuer eine Tierart
   */
  @Override
  public String getTierart() {
    return "Mutterkuh";
  }

  /**
   * Ermittlung des Dateipfads fuer die verschluesselte Datei inklusive Dateiname
   */
  @Override
  public String getFilepathEncrypted() {
    return sessionInfoContainer.getPiDataDir() + File.separator + mutterkuhFilenameEncrypted;
  }

  /**
   * Ermittlung des Dateipfads fuer die entschluesselte Datei inklusive Dateiname
   */
  @Override
  public String getFilepathDecrypted() {
    return sessionInfoContainer.getPiDataDir() + File.separator + mutterkuhFilenameDecrypted;
  }

  @Override
  public String createFileEntryFromBeanObject(final Mutterkuh kuh) {
    // Five fields in the order MutterkuhEntryReader reads them (indexes 0 to 4). They are joined
    // by ";" without escaping, so no value may contain ";". No line break is added here, because
    // the writer appends it.
    final StringBuffer buf = new StringBuffer();
    buf.append(kuh.getOhrmarke());
    buf.append(";");
    buf.append(kuh.getKalbung());
    buf.append(";");
    buf.append(kuh.getHitNr());
    buf.append(";");
    buf.append(kuh.getArtCode());
    buf.append(";");
    buf.append(kuh.getAenderungsgrundCode());
    return buf.toString();
  }

  public void copyInitialFileToOrigDir() {
    // Passes only the encrypted file name.
    super.copyInitialFileToOrigDir(mutterkuhFilenameEncrypted);
  }

}
