package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.File;

/**
 * Implementierung der spezifischen Datei-Pfade der Codelisten.
 */
@Singleton
public class CodelisteFilesSL extends CodelisteFiles {
    protected final IvkGISConfigFiles ivkGISConfigFiles;
    protected final SessionInfoContainer sessionInfo;
    
    @Inject
    public CodelisteFilesSL(final IvkGISConfigFiles ivkGISConfigFiles, final SessionInfoContainer sessionInfo) {
        this.ivkGISConfigFiles = ivkGISConfigFiles;
        this.sessionInfo = sessionInfo;
    }
    
    /**
     * Der Pfad der Codeliste A relativ einsehbar.
     * @return der Pfad der Codeliste A relativ einsehbar.
     */
    @Override
    public String getCodeListeAPath() {
        return getHomeDirectory() + "codeliste_a.csv";
    }
    
    /**
     * Der Pfad der Codeliste B relativ einsehbar.
     * @return der Pfad der Codeliste B relativ einsehbar.
     */
    @Override
    public String getCodeListeBPath() {
        return getHomeDirectory() + "codeliste_b.csv";
    }
    
    /**
     * Der Pfad der Codeliste für die Gemarkungen relativ einsehbar.
     * @return der Pfad der Codeliste für die Gemarkungen relativ einsehbar.
     */
    @Override
    public String getCodelisteGemarkungPath() {
        return getHomeDirectory() + "codeliste_gemarkung.csv";
    }
    
    /**
     * All list paths share config home, separator, Antragsjahr, separator, e.g.
     * home/year/codeliste_a.csv. The path is built on every call, so a change of Antragsjahr
     * selects other files.
     */
    protected String getHomeDirectory() {
        return ivkGISConfigFiles.getConfigHome() + File.separator
                + sessionInfo.getAntragsJahr() + File.separator;
    }
    
    /**
     * @return der Pfad der Codeliste mit allen Korrekturcodes für Landschaftselemente
     */
    @Override
    public String getCodelisteLeTypenPath() {
        return getHomeDirectory() + "codeliste_korrekturcode.csv";
    }

    /**
     * Lies in the same year directory as the other lists.
     */
    public String getCodelisteOevfKtaMatchingPath() {
        return getHomeDirectory() + "codeliste_oevfKtaMatching.csv";
    }

    @Override
    public File getSourceFileForPlausifileExtension() {
        // Plausi-Files werden auf Basis der Querpruefungen-Codeliste angelegt
        return new File(getCodelisteQuerpruefungenPath());
    }
}
