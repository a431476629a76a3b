/*
 * Looks up Schlaege by delegating each query to the injected FNN: by feature ID, by domain ID, or
 * by scanning every entry of getParzellen for a matching Schlag number.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * SchlagFinder stellt Methoden zur Suche von Schlaegen bereit.
 *
 */
@Singleton
public class SchlagFinder implements FNNDomainObjectFinder<ISchlag> {

    private final FNN<ISchlag> fnn;

    @Inject
    public SchlagFinder(FNN<ISchlag> fnn) {
        this.fnn = fnn;
    }

    @Override
    public ISchlag find(String featureID) {
        return fnn.getParzelleForFeatureID(featureID);
    }

    /**
     * Objects.equals makes a null argument collect each Schlag without a number, and no match
     * gives an empty list rather than null.
     */
    public Collection<ISchlag> findSchlaegeForSchlagnummer(Integer schlagNummer) {
        List<ISchlag> schlaegeWithSchlagnummer = new ArrayList<>();
        for (ISchlag schlag: fnn.getParzellen()) {
            if (Objects.equals(schlag.getSchlagNummer(), schlagNummer)) {
                schlaegeWithSchlagnummer.add(schlag);
            }
        }
        return schlaegeWithSchlagnummer;
    }

    public ISchlag find(long schlagDomainID) {
        return fnn.getParzelleForDomainID(schlagDomainID);
    }

}
