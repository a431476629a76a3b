/*
 * Runs the grassland conversion check for each Schlag against DGL feature sources and a
 * result-text function, both supplied by GruenlandumbruchCheckerFactory. For an eligible Schlag it
 * computes the overlap and reports a check result when the overlap counts as present. It then
 * hands the overlap geometries to DglUmbruchStore.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;

public class GruenlandumbruchChecker extends AbstractSchlagChecker<Schlag>
{
    private final GruenlandumbruchCheckerFactory factory;

    private final DglUmbruchStore schlagDglUmbruchStore;

    private final Collection<SimpleFeatureSource> dglFeatureSources = new ArrayList<>();

    /**
     * Must be set before executeCheck finds a conversion, otherwise apply throws
     * NullPointerException.
     */
    private Function<Gruenlandumbruch, String> umbruchToCheckResultText;

    private static final Logger logger = Logger.getLogger(GruenlandumbruchChecker.class);

    @Inject
    public GruenlandumbruchChecker(GruenlandumbruchCheckerFactory factory,
                    DglUmbruchStore schlagDglUmbruchStore)
    {
        this.factory = factory;
        this.schlagDglUmbruchStore = schlagDglUmbruchStore;
    }

    @Override
    protected void executeCheck(Schlag schlag)
    {
        Gruenlandumbruch gruenlandumbruch = factory.createGruenlandumbruch(schlag);
        if (gruenlandumbruch.isMoeglich())
        {
            try
            {
                gruenlandumbruch.calculateUmbruch(dglFeatureSources);
            }
            catch (Exception e)
            {
                logger.error("Fehler bei der Grünlandumbruch-Prüfung", e);
            }
            if (gruenlandumbruch.isVorhanden())
            {
                addCheckResult(schlag,
                                new StringBuilder("Schlag ").append(schlag.getSchlagNummer()).append(" ")
                                                .append(umbruchToCheckResultText.apply(gruenlandumbruch))
                                                .toString());
                // Schlag-DGL-Überlappung speichern
                try
                {
                    // DglUmbruchStore.createShapefileIfNotExisting must have run first; otherwise
                    // IllegalStateException escapes, because only IOException is caught here.
                    schlagDglUmbruchStore.storeUmbruch(schlag,
                                    gruenlandumbruch.getSchlagDglOverlapGeometries());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addDGLFeatureSource(SimpleFeatureSource dglFeatureSource)
    {
        // Sources accumulate; each one is intersected separately and the areas are summed.
        dglFeatureSources.add(dglFeatureSource);
    }

    public void setCheckResultText(Function<Gruenlandumbruch, String> umbruchToCheckResultText)
    {
        this.umbruchToCheckResultText = umbruchToCheckResultText;
    }
}
