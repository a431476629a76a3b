/*
 * Builds the path of the ISO country code CSV on top of the inherited code list file handling,
 * passing both injected dependencies to the parent.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.CodelisteFilesSL;

public class CodelisteFilesTVZ extends CodelisteFilesSL {

  @Inject
  public CodelisteFilesTVZ(final IvkGISConfigFiles ivkGisConfigFiles, final SessionInfoContainer sessionInfoContainer) {
    super(ivkGisConfigFiles, sessionInfoContainer);
  }
  
  public String getIsoLaendercodesCsvFilePath() {
    // The file name is appended directly, with no separator inserted after the home directory.
    return getHomeDirectory() + "iso_laendercodes.csv";
  }

}
