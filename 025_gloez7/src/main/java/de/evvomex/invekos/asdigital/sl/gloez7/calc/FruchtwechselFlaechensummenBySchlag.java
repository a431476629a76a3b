/*
 * Sums GLÖZ7 areas parcel by parcel. Each parcel's current crop code is compared with the
 * previous-year and year-before-last crop features that intersect it. The features come from
 * VorjahresflaechenProvider, their "code" attribute is resolved through CodelisteA, and their
 * square-metre areas are converted by AreaRounder. calculateFlaechensummenSchlagBySchlag must run
 * before any getter, because the six sums are fields that only that method fills.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.calc;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.util.Collection;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Diese Klasse ermittelt Schlag für Schlag die nötigen Flächensummen für die GLÖZ7-Kontrolle.
 * 
 */
public class FruchtwechselFlaechensummenBySchlag {

    private static final Logger logger = Logger.getLogger(FruchtwechselFlaechensummenBySchlag.class);

    /**
     * Area whose crop changed from the previous year, plus whole parcels flagged isGlz7Bezug.
     */
    private double flaecheFW;

    private double flaecheSF3;

    private double flaecheZFUS;

    /**
     * Area of a previous-year feature that no year-before-last feature covers, counted once per
     * feature.
     */
    private double flaecheSF;

    /**
     * Never accumulated in the loop; it is only derived at the end of the calculation.
     */
    private double flaecheRSF;

    /**
     * Base area for both percentage getters; it collects every FW area plus same-crop areas that
     * are not exempt.
     */
    private double flaecheGG;

    private final FNN<SchlagSL> fnn;

    private final VorjahresflaechenProvider vorjahresflaechenProvider;

    private final SessionInfoContainer sessionInfoContainer;

    private final CodelisteA codelisteA;

    private final AreaRounder areaRounder;

    /**
     * Receives its collaborators by Guice constructor injection; all of them are final and shared
     * by every calculation run.
     */
    @Inject
    public FruchtwechselFlaechensummenBySchlag(FNN<SchlagSL> fnn,
                                               VorjahresflaechenProvider vorjahresflaechenProvider, 
                                               SessionInfoContainer sessionInfoContainer,
                                               CodelisteA codelisteA,
                                               AreaRounder areaRounder) {
        this.fnn = fnn;
        this.vorjahresflaechenProvider = vorjahresflaechenProvider;
        this.sessionInfoContainer = sessionInfoContainer;
        this.codelisteA = codelisteA;
        this.areaRounder = areaRounder;
    }

    /**
     * Berechnet die verschiedenen Selbstfolge- und Fruchtwechsel-Flächen für die Nachweise der GLÖZ7-Regelungen
     */
    public void calculateFlaechensummenSchlagBySchlag() {
        // Initialisierung der Flächen
        flaecheFW = 0;
        // The loop adds with +=, so each run must start from zero, or a second call would add to
        // the first call's totals.
        flaecheSF3 = 0;
        flaecheZFUS = 0;
        flaecheSF = 0;
        flaecheRSF = 0;
        flaecheGG = 0;

        for (SchlagSL schlag : fnn.getParzellen()) {
            CodeA codeA = schlag.getCodeANotNull();
            String divcode = codeA.getKtgCode();
            logger.info("Schlag '" + schlag.getSchlagNummer() + "': divcode '" + divcode + "'");
            // Parcels whose code is "-" or that are not GLÖZ7-relevant add nothing to any sum.
            if (!"-".equals(divcode) && codeA.isGlz7()) {
                double schlagflaeche = schlag.getGroesse();
                // Bezug parcels count with their full size to FW and GG without any history
                // lookup.
                if (codeA.isGlz7Bezug()) {
                    flaecheFW += schlagflaeche;
                    flaecheGG += schlagflaeche;
                } else {
                    logger.trace("Ermittle Vorjahresteilflächen für " + schlag);
                    Collection<SimpleFeature> teilflaechenVorjahr = ermittleVorjahresTeilflaechen(schlag);
                    logger.trace("Ermittelte Vorjahresflächen: " + teilflaechenVorjahr);
                    for (SimpleFeature teilflaeche : teilflaechenVorjahr) {
                        String divcodeAntragsjahr = codeA.getKtgCode();
                        String codeAvorjahrStr = String.valueOf(teilflaeche.getAttribute("code"));
                        CodeA codeAvorjahr = codelisteA.getByCode(codeAvorjahrStr);
                        String divcodeVorjahr = codeAvorjahr.getKtgCode();
                        // Uses the area of the whole feature geometry in square metres, converted
                        // to the domain unit, not the parcel size.
                        double teilflaecheGroesseM2 = ((Geometry) teilflaeche.getDefaultGeometry()).getArea();
                        double teilflaecheGroesse = areaRounder.toDomainAreaUnit(teilflaecheGroesseM2);

                        // Matching ktg codes mean the same crop as last year; different codes go
                        // to the else branch, which counts as crop change.
                        if (divcodeAntragsjahr.equals(divcodeVorjahr)) {
                            // With the same crop, grass, fallow and the two exception kinds add
                            // nothing at all, not even to GG.
                            if (!(codeA.isGlz67Ausnahme() || codeA.isGras() || codeA.isBrache() || codeA.isGlz7Ausnahme())) {
                                flaecheGG += teilflaecheGroesse;

                                logger.trace("Ermittle Vorvorjahresteilflächen für " + schlag);
                                Collection<SimpleFeature> teilflaechenVorvorjahr = ermittleVorvorjahresteilflaechen(teilflaeche);
                                logger.trace("Ermittelte Vorvorjahresflächen: " + teilflaechenVorvorjahr);
                                // Total year-before-last area used to find the part of the
                                // previous-year feature that stays uncovered.
                                double flaecheTeilschlaegeVorvorjahr = getGesamtflaecheOfAllTeilflaechen(teilflaechenVorvorjahr);
                                // Reset for each previous-year feature, so the remainder is added
                                // at most once per feature.
                                boolean restflaecheSFErfasst = false;
                                for (SimpleFeature teilflaecheVVJ : teilflaechenVorvorjahr) {
                                    String divcodeAJ = codeA.getKtgCode();
                                    String divcodeVVJ = getDivcodeForTeilflaeche(teilflaecheVVJ);
                                    double teilflaecheVVJgroesseM2 = ((Geometry) teilflaecheVVJ.getDefaultGeometry()).getArea();
                                    double teilflaecheVVJgroesse = areaRounder.toDomainAreaUnit(teilflaecheVVJgroesseM2);

                                    // Same crop in three consecutive years counts as third-year
                                    // self-succession (SF3).
                                    if (Objects.equals(divcodeAJ, divcodeVVJ)) {
                                        flaecheSF3 += teilflaecheVVJgroesse;
                                    } else {
                                        // With an intercrop or undersown entry from last year, the
                                        // differing area counts to ZFUS instead of SF.
                                        if (isSelbstfolgeMitUntersaatZwischenfrucht(schlag)) {
                                            flaecheZFUS += teilflaecheVVJgroesse;
                                        } else {
                                            // Example: previous-year feature 5, year-before-last
                                            // sum 3, so SF gains 2. With a sum of 5 or more,
                                            // nothing is added. If there are no year-before-last
                                            // features, the loop body never runs and SF gets
                                            // nothing.
                                            if (!restflaecheSFErfasst && (teilflaecheGroesse - flaecheTeilschlaegeVorvorjahr > 0)) {
                                                flaecheSF += Math.max((teilflaecheGroesse - flaecheTeilschlaegeVorvorjahr), 0);
                                                restflaecheSFErfasst = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            flaecheFW += teilflaecheGroesse;
                            flaecheGG += teilflaecheGroesse;
                        }
                    }
                }
            } else
                logger.info("Schlag "
                        + schlag.getSchlagNummer()
                        + " wird für GLÖZ7 nicht weiter betrachtet, da dessen KTA entweder nicht zu GLZ7 gehört oder der divcode der KTA '-' ist.");
        }
        // Example: GG 10, FW 4, ZFUS 2 gives RSF 4.
        flaecheRSF = flaecheGG - flaecheFW - flaecheZFUS;

    }

    /**
     * Adds the raw square-metre areas first and converts only the total.
     */
    private double getGesamtflaecheOfAllTeilflaechen(Collection<SimpleFeature> teilflaechenVorvorjahr) {
        double flaechensummeM2 = 0;
        for (SimpleFeature sf : teilflaechenVorvorjahr) {
            flaechensummeM2 += ((Geometry) sf.getDefaultGeometry()).getArea();
        }
        return areaRounder.toDomainAreaUnit(flaechensummeM2);
    }

    /**
     * Resolves the feature's "code" attribute to the ktg code used for the crop comparisons.
     */
    private String getDivcodeForTeilflaeche(SimpleFeature teilflaeche) {
        String codeAvorjahrStr = String.valueOf(teilflaeche.getAttribute("code"));
        CodeA codeAvorjahr = codelisteA.getByCode(codeAvorjahrStr);
        return codeAvorjahr.getKtgCode();
    }

    private Collection<SimpleFeature> ermittleVorvorjahresteilflaechen(SimpleFeature teilflaeche) {
        // Application year minus two, passed as a string to match the features' year attribute.
        int vorjahr = sessionInfoContainer.getAntragsJahr() - 2;
        return vorjahresflaechenProvider.getFlaechenFromJahrIntersectingWithGeometry(
                (Geometry) teilflaeche.getDefaultGeometry(), String.valueOf(vorjahr));
    }

    private Collection<SimpleFeature> ermittleVorjahresTeilflaechen(SchlagSL schlag) {
        // Application year minus one, using the current parcel geometry as the search shape.
        int vorjahr = sessionInfoContainer.getAntragsJahr() - 1;
        return vorjahresflaechenProvider.getFlaechenFromJahrIntersectingWithGeometry(schlag.getGeometry(),
                String.valueOf(vorjahr));
    }

    private boolean isSelbstfolgeMitUntersaatZwischenfrucht(SchlagSL schlag) {
        // The cast throws ClassCastException for parcels that are not SchlagSLLandwirt.
        SchlagSLLandwirt schlagLandwirt = (SchlagSLLandwirt) schlag;
        String zfusVorjahr = schlagLandwirt.getZwischenfruchtUntersaatVorjahr();
        // Any non-empty previous-year intercrop value counts, whatever its content.
        if (zfusVorjahr != null && !zfusVorjahr.isEmpty())
            return true;
        return false;
    }

    public double getFlaecheFW() {
        return flaecheFW;
    }

    public double getFlaecheGG() {
        return flaecheGG;
    }

    public double getFlaecheSF3() {
        return flaecheSF3;
    }

    public double getFlaecheZFUS() {
        return flaecheZFUS;
    }

    public double getFlaecheSF() {
        return flaecheSF;
    }

    public double getFlaecheRSF() {
        return flaecheRSF;
    }

    public double getAnteilFlaecheFWAnFlaecheGG() {
        // Returns 0.0 when GG is zero instead of dividing by it. Example: FW 4, GG 10 gives 40.0.
        return Double.compare(flaecheGG, 0.0) == 0 ? 0.0 : flaecheFW / flaecheGG * 100.0;
    }

    /**
     * Berechnet den Prozentanteil der Fruchtwechsel- und Zwischenfrucht/Untersaat-Flächen an der Fläche GG
     */
    public double getAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG() {
        // Example: FW 4, ZFUS 2, GG 10 gives 60.0.
        return Double.compare(flaecheGG, 0.0) == 0 ? 0.0 : (flaecheFW + flaecheZFUS) / flaecheGG * 100.0;
    }
}
