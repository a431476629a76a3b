/*
 * Builds Gruenlandumbruch objects and three preconfigured checkers that differ only in the DGL
 * feature sources they read and the message they report. Each checker comes from the Guice
 * injector, which supplies its DglUmbruchStore. The factory then adds the sources and the text
 * function.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

public class GruenlandumbruchCheckerFactory extends AbstractGuiceBasedFactory
{
    /**
     * Appended to every message; the leading space separates it from the preceding sentence.
     */
    private final static String HINWEIS_UMBRUCH_FINDEN = " Details zum Finden des Umbruchs s. Tooltip der Kulisse Grünlandumbruch unter Kartenthemen.";

    private final FeatureStoreProviderSL featureStoreProvider;

    private final KulissenAnteil kulissenAnteil;

    @Inject
    public GruenlandumbruchCheckerFactory(FeatureStoreProviderSL featureStoreProvider,
                    KulissenAnteil kulissenAnteil)
    {
        this.featureStoreProvider = featureStoreProvider;
        this.kulissenAnteil = kulissenAnteil;
    }

    public Gruenlandumbruch createGruenlandumbruch(Schlag schlag)
    {
        return new Gruenlandumbruch(schlag, kulissenAnteil);
    }

    public GruenlandumbruchChecker createGLOEZ9UmbruchChecker()
    {
        GruenlandumbruchChecker gloez9Checker = injector.getInstance(GruenlandumbruchChecker.class);
        // GLÖZ9 reads one source, and its text function ignores the Gruenlandumbruch argument.
        gloez9Checker.addDGLFeatureSource(featureStoreProvider.getGLOEZ9FeatureSource());
        gloez9Checker.setCheckResultText(
                        u -> "Es wurde ein Umbruch von umweltsensiblem Dauergrünland festgestellt."
                                        + " Es liegt ein Verstoß gegen die Konditionalität"
                                        + " (GLÖZ9) vor." + HINWEIS_UMBRUCH_FINDEN);
        return gloez9Checker;
    }

    public GruenlandumbruchChecker createGLOEZ1UmbruchChecker()
    {
        GruenlandumbruchChecker dglUmbruchChecker = injector.getInstance(GruenlandumbruchChecker.class);
        // Two sources are combined, so the reported size is the sum of both overlaps.
        dglUmbruchChecker.addDGLFeatureSource(featureStoreProvider.getGLOEZ1AltNeuErsatzFeatureSource());
        dglUmbruchChecker.addDGLFeatureSource(featureStoreProvider.getGLOEZ1KFeatureSource());
        String basisMeldung = "Es wurde ein Dauergrünlandumbruch festgestellt.";
        String zusatzMeldung = " Grünlandumbruch ist größer als 500 m². Es liegt ein"
                        + " Verstoß gegen die Konditionalität (GLÖZ1) vor.";
        dglUmbruchChecker.setCheckResultText(
                        u -> (basisMeldung + (u.getGroesse() > 500 ? zusatzMeldung : "")
                                        + HINWEIS_UMBRUCH_FINDEN));
        return dglUmbruchChecker;
    }

    public GruenlandumbruchChecker createGLOEZ2UmbruchChecker()
    {
        GruenlandumbruchChecker gloez2Checker = injector.getInstance(GruenlandumbruchChecker.class);
        // Moor sites use the single GLÖZ2 source with a fixed text.
        gloez2Checker.addDGLFeatureSource(featureStoreProvider.getGLOEZ2HilfeFeatureSource());
        gloez2Checker.setCheckResultText(
                        u -> "Es wurde ein Dauergrünlandumbruch auf Moorstandorten festgestellt."
                                        + " Es liegt ein Verstoß gegen die Konditionalität"
                                        + " (GLÖZ2) vor." + HINWEIS_UMBRUCH_FINDEN);
        return gloez2Checker;
    }
}
