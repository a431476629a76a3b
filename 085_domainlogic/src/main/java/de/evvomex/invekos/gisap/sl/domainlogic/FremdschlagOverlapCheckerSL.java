/*
 * SL variant of the Fremdschlag overlap checker: it hands the FNN, whitelist creator, topology and
 * feature source to the base class unchanged and only decides which FLIK the overlap whitelist for
 * a given Schlag is built from.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainlogic.common.FremdschlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.OverlapWhitelist;
import de.evvomex.invekos.gisap.domainlogic.common.OverlapWhitelistCreator;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.ISchlagSL;

import org.geotools.data.simple.SimpleFeatureSource;

public class FremdschlagOverlapCheckerSL extends FremdschlagOverlapChecker<ISchlagSL> {

    @Inject
    public FremdschlagOverlapCheckerSL(FNN<ISchlagSL> fnn,
            OverlapWhitelistCreator overlapWhitelistCreator,
            Topology topology,
            @Assisted SimpleFeatureSource fremdschlagFeatureSource) {
        super(fnn, overlapWhitelistCreator, topology, fremdschlagFeatureSource);
    }

    @Override
    protected OverlapWhitelist createOverlapWhitelisteForSchlag(String schlagFeatureId) {

        // The feature id must resolve to a Schlag, because the result is dereferenced directly
        // below.
        ISchlagSL schlag = fnn.getParzelleForFeatureID(schlagFeatureId);

        // SL SPEZIFISCH!
        // Whitelist OverlapWhitelist für Fremdschlag erstellen...

        String whitelistFlik = schlag.getFremdschlagFLIK();
        // An explicit Fremdschlag FLIK takes precedence; null or empty falls back to the Schlag's
        // own FLIK, so a Schlag with no Fremdschlag FLIK and FLIK A gets a whitelist for A.
        if ( null == whitelistFlik || whitelistFlik.equals("") ) {
            whitelistFlik = schlag.getFLIK();
        }

        return this.overlapWhitelistCreator.createFlikOverlapWhitelist(whitelistFlik);
    }

}
