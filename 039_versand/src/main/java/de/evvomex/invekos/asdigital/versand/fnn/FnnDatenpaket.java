/*
 * Datenpaket variant built with the key "fnn" and the label "FNN-Datenpaket", created once by
 * Guice and also reachable through a static accessor.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.Datenpaket;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

@Singleton
public class FnnDatenpaket extends Datenpaket {

    public static FnnDatenpaket instance;
    
    @Inject
    public FnnDatenpaket(SessionInfoContainer sessionInfoContainer,
            DateTimeTool dateTimeTool, FileUtil fileUtil) {
        super(sessionInfoContainer, dateTimeTool, fileUtil, "fnn", "FNN-Datenpaket");
        // getInstance returns null until Guice has built this singleton, and any later
        // construction would replace the stored reference.
        instance = this;
    }
    
    public static FnnDatenpaket getInstance() {
        return instance;
    }
}
