/*
 * Evaluates area-based cross checks over every parcel (Schlag) returned by fnn.getParzellen(),
 * comparing summed areas against a threshold. Parcels are filtered by the Kulturartengruppe in
 * their CodeA and by the entries of their comma-separated Code B or AUKM string. Overlap methods
 * then take each qualifying parcel's share of a named Kulisse through
 * computeSchlagAnteilAnKulisse, which loads the Kulisse from FeatureStoreProvider and measures it
 * with KulissenAnteil. QuerpruefungValidator decides whether a group or Kulisse argument is
 * negated or undefined, and a negated argument inverts the test. Every threshold comparison is
 * strict.
 */
package de.evvomex.invekos.asdigital.querpruefungen.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungValidator;
import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;

public class SchlagKulissenChecker {

    private final FeatureStoreProvider featureStoreProvider;
    private final KulissenAnteil kulissenAnteil;
    private final FNN<ISchlag> fnn;

    private QuerpruefungValidator querpruefungValidator;
    private ListUtil listUtil;
    private final Logger logger = Logger.getLogger(SchlagKulissenChecker.class);

    @Inject
    public SchlagKulissenChecker(FeatureStoreProvider featureStoreProvider,
                                 KulissenAnteil kulissenAnteil,
                                 FNN<ISchlag> fnn, QuerpruefungValidator querpruefungValidator, ListUtil listUtil) {
        this.featureStoreProvider = featureStoreProvider;
        this.kulissenAnteil = kulissenAnteil;
        this.fnn = fnn;
        this.querpruefungValidator = querpruefungValidator;
        this.listUtil = listUtil;
    }

    /**
     * The result is true only when the sum strictly exceeds schwellwert. For example, overlaps of
     * 300 and 250 against 500 give 550 and true, while a sum of exactly 500 gives false.
     * schwellwert is unboxed here, so it must not be null.
     */
    public boolean doSchlaegeOverlapWithKulisse(String kulturgruppe, String kulisse, Double schwellwert) {
        double completeOverlapArea = computeOverlappingArea(kulisse, kulturgruppe);
        logger.trace("Gesamtüberlappung mit Kulisse '" + kulisse + "': " + completeOverlapArea);
        if (completeOverlapArea > schwellwert)
            return true;
        return false;
    }

    /**
     * A parcel without CodeA never qualifies. For a negated ktg, the validator strips it to the
     * plain group name and the result is inverted, so the parcel qualifies when its CodeA does not
     * contain that group.
     */
    private boolean ktgRequirementsFulfilled(String ktg, ISchlag schlag) {
        boolean ktgRequirementsFulfilled = false;
        CodeA codeA = schlag.getCodeA();
        if (codeA != null) {
            if (querpruefungValidator.isArgumentNegiert(ktg)) {
                String kulturgruppe = querpruefungValidator.getKulturgruppenName(ktg);
                ktgRequirementsFulfilled = !codeA.containsKulturartengruppe(kulturgruppe);
            } else {
                ktgRequirementsFulfilled = codeA.containsKulturartengruppe(ktg);
            }
        } else {
            ktgRequirementsFulfilled = false;
        }
        return ktgRequirementsFulfilled;
    }

    /**
     * Die Methode berechnet die Schlagfläche, die mit der aktuellen Kulisse überlappt (aka "bedeckt").
     * Wenn die Kulisse negiert ist, wird die Fläche berechnet, die NICHT von der Kulisse bedeckt wird.
     * Wenn die Kulisse undefiniert ist, wird als Fläche die Schlaggröße angenommen.
     * Bei einem Fehler wird 0 zurückgegeben.
     */
    private double computeSchlagAnteilAnKulisse(String kulisse, ISchlag schlag) {
        try {
            // Negation is tested before the undefined case, so a negated argument is always
            // resolved to a real Kulisse lookup and is never treated as undefined.
            if (querpruefungValidator.isArgumentNegiert(kulisse)) {
                String kul = querpruefungValidator.getKulissenName(kulisse);
                double schlagFlaecheNotInKulisse = getSchlagFlaecheNotInKulisse(schlag, kul);
                return schlagFlaecheNotInKulisse;
            } else if (querpruefungValidator.isKulisseUndefined(kulisse)) {
                // An undefined Kulisse makes the whole parcel size count, and no feature source is
                // read.
                return schlag.getGroesseM2();
            } else {
                double schlagFlaecheInKulisse = getSchlagFlaecheInKulisse(schlag, kulisse);
                logger.trace("Überlappungsfläche für Schlag '" + schlag.getSchlagNummer() + "' mit Kulisse '" + kulisse + "': " + schlagFlaecheInKulisse);
                return schlagFlaecheInKulisse;
            }
        }
        catch (Exception e) {
            // Any exception from the lookup or the calculation is logged and gives 0. The parcel
            // then adds nothing to the sum, and the check as a whole does not fail.
            logger.error("Fehler beim Berechnen der Kulissenanteile mit Schlag '" + schlag.getSchlagNummer() + "' und Kulisse '" + kulisse + "'!");
            return 0.0;
        }
    }

    private double getSchlagFlaecheInKulisse(ISchlag schlag, String kulisse) throws Exception {
        // The feature source is fetched by Kulisse name for each parcel, and calcAnteil measures
        // the parcel geometry against it.
        SimpleFeatureSource kulisseFeatureSource = featureStoreProvider.getResource(kulisse);
        return kulissenAnteil.calcAnteil(schlag.getGeometry(), kulisseFeatureSource);
    }

    private Double getSchlagFlaecheNotInKulisse(ISchlag schlag, String kul) throws Exception {
        Double schlagFlaecheInKulisse = getSchlagFlaecheInKulisse(schlag, kul);
        // The complement is taken from the parcel size. For example, a 1000 m² parcel with 350
        // inside the Kulisse gives 650 outside it.
        Double schlagFlaecheNotInKulisse = (schlag.getGroesseM2() - schlagFlaecheInKulisse);
        return schlagFlaecheNotInKulisse;
    }

    private double computeOverlappingArea(String kulisse, String kulturgruppe) {
        double overlappingArea = 0;
        for (ISchlag schlag : fnn.getParzellen()) {
            // Parcels without geometry are skipped in every case, even for an undefined Kulisse
            // where only the size would be used.
            if (schlag.getGeometry() != null) {
                boolean ktgRequirementsFulfilled = ktgRequirementsFulfilled(kulturgruppe, schlag);
                if (ktgRequirementsFulfilled) {
                    double schlagArea = computeSchlagAnteilAnKulisse(kulisse, schlag);
                    overlappingArea = overlappingArea + schlagArea;
                }
            }
        }
        logger.trace("Überlappungsfläche mit Kulisse '" + kulisse + "': " + overlappingArea);
        return overlappingArea;
    }

    public boolean isThereEnoughSchlagflaecheWithAukmCodes(String aukmCodes, Double schwellwert) {
        double completeAukmArea = 0;
        // Semicolons are turned into commas so that both separators are split by the comma-based
        // list helper.
        aukmCodes = aukmCodes.replace(";", ",");
        List<String> aukmList = listUtil.createListFromCommaSeparatedStrings(aukmCodes);
        for (ISchlag schlag : fnn.getParzellen()) {
            String codeB = schlag.getAUKM();
            // Parcels with a null or empty AUKM code are skipped. The code is trimmed before the
            // lookup, and each matching parcel adds its full size once.
            if (codeB != null && !"".equals(codeB) && !codeB.isEmpty() && aukmList.contains(codeB.trim())) {
                completeAukmArea = completeAukmArea + schlag.getGroesseM2();
            }
        }
        logger.trace("Gesamtfläche aller Schläge mit einem der gegebenen AUKM-Codes '" + aukmCodes + "': " + completeAukmArea);
        if (completeAukmArea > schwellwert) {
            return true;
        }
        return false;
    }

    public boolean isThereEnoughSchlagflaecheWithSubcode(String subcodes, Double schwellwert) {
        double completeSubcodeArea = 0;
        subcodes = subcodes.replace(";", ",");
        List<String> subs = listUtil.createListFromCommaSeparatedStrings(subcodes);
        for (ISchlag schlag : fnn.getParzellen()) {
            String codeB = schlag.getStringCodeB();
            // Code B may hold several comma-separated codes, and each one is checked against the
            // requested subcodes.
            List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
            for (String code : codeBList) {
                if (subs.contains(code)) {
                    completeSubcodeArea = completeSubcodeArea + schlag.getGroesseM2();
                    // The break makes a parcel count once even when several of its codes match.
                    // For example, codes "X,Y" that both appear in subs still add the size only
                    // once.
                    break;
                }
            }
        }
        logger.trace("Die berechnete Gesamtfläche aller Schläge mit einem der gegebenen SubCodes '" + subcodes + "': " + completeSubcodeArea);
        if (completeSubcodeArea > schwellwert) {
            return true;
        }
        return false;
    }

    public boolean doSchlaegeHasSubcodeAndOverlapWithKulisse(String kulturgruppe, String kulisse, String subcodes, Double schwellwert) {
        // The sum strictly exceeding schwellwert gives true, just as in
        // doSchlaegeOverlapWithKulisse.
        double completeOverlapArea = computeOverlappingAreaForSchlaegeWithSubcode(kulisse, kulturgruppe, subcodes);
        logger.trace("Gesamte Überlappungsfläche zwischen den Schlägen mit einem der Subcodes '" + subcodes + "' und der Kulisse '" + kulisse + "': " +  completeOverlapArea);
        if (completeOverlapArea > schwellwert) {
            return true;
        }
        return false;
    }

    private double computeOverlappingAreaForSchlaegeWithSubcode(String kulisse, String kulturgruppe, String subcodes) {
        double overlappingArea = 0;
        subcodes = subcodes.replace(";", ",");
        List<String> subs = listUtil.createListFromCommaSeparatedStrings(subcodes);
        for (ISchlag schlag : fnn.getParzellen()) {
            // A parcel counts only if it has geometry, fulfils the Kulturgruppe requirement and
            // has at least one Code B entry among the subcodes. Only then is its Kulisse share
            // added.
            if (schlag.getGeometry() != null) {
                boolean ktgRequirementsFulfilled = ktgRequirementsFulfilled(kulturgruppe, schlag);
                if (ktgRequirementsFulfilled) {
                    String codeB = schlag.getStringCodeB();
                    List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
                    for (String code : codeBList) {
                        if (subs.contains(code)) {
                            double schlagArea = computeSchlagAnteilAnKulisse(kulisse, schlag);
                            overlappingArea = overlappingArea + schlagArea;
                            // Stopping at the first matching code keeps the Kulisse share of the
                            // parcel from being computed and added more than once.
                            break;
                        }
                    }
                }
            }
        }
        logger.trace("Die berechnete Überlappungsfläche zwischen den Schlägen und der Kulisse '" + kulisse + "': " + overlappingArea);
        return overlappingArea;
    }

    public boolean doSchlaegeHaveSubcode(String subcodes) {
        // Unlike the other subcode methods, no semicolon conversion is done here, so the subcodes
        // are split only on commas. The method returns at the first parcel with a matching code,
        // and area plays no part.
        List<String> subs = listUtil.createListFromCommaSeparatedStrings(subcodes);
        for (ISchlag schlag : fnn.getParzellen()) {
            String codeB = schlag.getStringCodeB();
            List<String> codeBList = listUtil.createListFromCommaSeparatedStrings(codeB);
            for (String code : codeBList) {
                if (subs.contains(code)) {
                    return true;
                }
            }
        }
        return false;
    }


}
