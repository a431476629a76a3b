/*
 * Holds the grassland conversion result for one Schlag. isMoeglich decides whether the check
 * applies. calculateUmbruch sums the Schlag's overlap with each given layer via KulissenAnteil and
 * keeps the overlap pieces. isVorhanden weighs the summed area against the length of the Schlag
 * geometry.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;

public class Gruenlandumbruch
{
    private final Schlag schlag;

    private final KulissenAnteil kulissenAnteil;

    /**
     * Summed overlap area; it grows on each calculateUmbruch call, so a second call counts the
     * same layers again.
     */
    private double groesse;

    private final Collection<Geometry> schlagDglOverlapGeometries = new ArrayList<>();

    public Gruenlandumbruch(Schlag schlag, KulissenAnteil kulissenAnteil)
    {
        this.schlag = schlag;
        this.kulissenAnteil = kulissenAnteil;
    }

    public boolean isMoeglich()
    {
        CodeA codeA = schlag.getCodeA();
        // A null code yields false, and so does any code that is neither arable land nor permanent
        // crop.
        boolean codeAIsAckerlandOrDauerKultur = (codeA != null)
                        && (codeA.isAckerland() || codeA.isDauerkultur());
        if ((schlag.getGeometry() != null) && codeAIsAckerlandOrDauerKultur)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void calculateUmbruch(Collection<SimpleFeatureSource> dglFeatureSources) throws IOException
    {
        for (SimpleFeatureSource dglFeatureSource : dglFeatureSources)
        {
            Geometry dglAnteilGeometry = kulissenAnteil.calcKulissenAnteilGeometry(dglFeatureSource,
                            schlag.getGeometry());
            // Null or empty intersections add neither area nor geometry.
            if (dglAnteilGeometry != null && (!dglAnteilGeometry.isEmpty()))
            {
                groesse += dglAnteilGeometry.getArea();
                schlagDglOverlapGeometries.add(dglAnteilGeometry);
            }
        }
    }

    public double getGroesse()
    {
        return groesse;
    }

    public Collection<Geometry> getSchlagDglOverlapGeometries()
    {
        // Returns the live list, not a copy.
        return schlagDglOverlapGeometries;
    }

    public boolean isVorhanden()
    {
        // Compares the area with 0.75 times the geometry length; area 80 with length 100 gives 80
        // > 75, so true, while area 75 gives false.
        if (groesse > (0.75 * schlag.getGeometry().getLength()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
