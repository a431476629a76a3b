/*
 * Removes the marker for the taken-over previous-year planning during initialization, but only
 * when the FNN data reset marker is also present. The reset marker itself is only read here and
 * never changed. The planning marker is the only file this initializer may delete.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.VorjahresplanungUebernommenMarkerfile;
import de.evvomex.invekos.gisap.commands.FnnDataResetMarkerfile;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRemoveUebernahmeVorjahresplanungMarkerfileDuringFnnDataReset implements Initializer {

    private final VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile;
    private final FnnDataResetMarkerfile fnnDataResetMarkerfile;

    @Inject
    public InitializerRemoveUebernahmeVorjahresplanungMarkerfileDuringFnnDataReset(VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile,
                                                                                   FnnDataResetMarkerfile fnnDataResetMarkerfile) {
        this.planungUebernommenMarkerfile = planungUebernommenMarkerfile;
        this.fnnDataResetMarkerfile = fnnDataResetMarkerfile;
    }

    @Override
    public void initialize() throws Exception {
        // Both files must exist. If either one is missing, nothing changes, so delete() is never
        // called on a planning marker that does not exist.
        if (fnnDataResetMarkerfile.exists() && planungUebernommenMarkerfile.exists()) {
            planungUebernommenMarkerfile.delete();
        }
    }
}
