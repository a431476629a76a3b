/*
 * For each Schlag, GruenlandUtil looks up the grassland features that intersect the Schlag's
 * geometry. If any of them is DGL5, the checker warns when the Schlag's CodeA is grass or has code
 * 591 and its subcodes contain "KEIN". If the lookup fails, the error is logged and treated as no
 * intersection, so the Schlag gets no warning instead of stopping the check.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.sl.consistency.util.GruenlandUtil;

import java.util.Collection;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class GruenlandBeibehaltungsChecker extends AbstractSchlagChecker<ISchlag>
{
    private final GruenlandUtil gruenlandUtil;

    @Inject
    public GruenlandBeibehaltungsChecker(GruenlandUtil gruenlandUtil)
    {
        this.gruenlandUtil = gruenlandUtil;
    }

    @Override
    protected void executeCheck(ISchlag schlag)
    {
        Geometry schlagGeom = schlag.getGeometry();
        boolean gruenlandIntersectionFound = false;
        try
        {
            Collection<SimpleFeature> intersectingFeatures = gruenlandUtil.getIntersectingFeatures(schlagGeom, 1.0);
            for (SimpleFeature feature : intersectingFeatures)
            {
                // The loop does not break on a match, so every feature is tested; only whether at
                // least one is DGL5 matters.
                if (gruenlandUtil.isDGL5(feature))
                {
                    gruenlandIntersectionFound = true;
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Fehler bei der Grünlandumbruch-Prüfung", e);
        }

        if (gruenlandIntersectionFound)
        {
            boolean gruenlandBeibehaltungFound = false;

            CodeA codeA = schlag.getCodeA();
            if (codeA != null)
            {
                boolean schlagIsGras = schlag.getCodeA().isGras();
                boolean specialKTA = schlag.getCodeA().getCodeAsInt() == 591;

                boolean specialSubcode = false;
                // When the subcodes are null, specialSubcode stays false and no warning is raised.
                if (codeA.getSubcodes() != null)
                {
                    specialSubcode = schlag.getCodeA().getSubcodes().contains("KEIN");
                }

                // The subcode is required in every case. A grass CodeA with "KEIN" warns, but code
                // 591 without "KEIN" does not.
                gruenlandBeibehaltungFound = (schlagIsGras || specialKTA) && specialSubcode;
            }

            if (gruenlandBeibehaltungFound)
            {
                addCheckResult(schlag, "Der (Teil-)Schlag " + schlag.getSchlagNummer() + " wird im 6. Jahr als potentielles Dauergrünland genutzt und wird daher zu neuem Dauergrünland. " +
                    "Wenn Sie diese Meldung für diesen (Teil-)Schlag beibehalten muss dieser Schlag mit einem Code " +
                    "aus der Gruppe der DGL-Kulturarten '451', '452', '453', '444', '592' beantragt werden.");
            }
        }

    }

}
