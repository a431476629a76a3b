package de.evvomex.invekos.gisap.sl.commands.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Remembers the Schlaege found too small and deletes them when triggered. The set of IDs is kept
 * until it is cleared explicitly.
 */
@Singleton
public class ZuKleineSchlaegeDeletor {

    private static final Logger logger = Logger.getLogger(ZuKleineSchlaegeDeletor.class);

    private final SimpleFeatureStore schlagFeatureStore;
    private final FeatureFilterCreator filterCreator;
    //in diesem Set merken wir uns alle Schläge (bzw. ihre Domain-IDs), die nach der Änderung zu klein sind und von uns gelöscht werden müssen.
    //nachträgliche Änderungen können dazu führen, dass sich der Wert wieder ändert (zB Änderung der Polygongröße). In dem Fall
    //ist der Eintrag wieder zu entfernen.
    private final Set<Long> idsOfZuKleineSchlaege = new HashSet<>();
    private final FNN<?> fnn;


    @Inject
    public ZuKleineSchlaegeDeletor(@Antragsebene SimpleFeatureStore schlagFeatureStore,
            FeatureFilterCreator filterCreator, FNN<?> fnn) {
        this.schlagFeatureStore = schlagFeatureStore;
        this.filterCreator = filterCreator;
        this.fnn = fnn;
    }

    /**
     * Has a side effect: a too-small Schlag is added to the deletion list, and one that is large
     * enough again is removed. The limit is strict, so 100 m² with a minimum of 100 is not too
     * small. getID() must return a Long.
     */
    public boolean isSchlagZuKlein(ISchlag schlag) {
        boolean isZuKlein = schlag.getGroesseM2() < getMindestgroesse(schlag);
        if (isZuKlein) {
            logger.info("Zu kleiner Schlag zum Löschen vorgemerkt: "+schlag);
            idsOfZuKleineSchlaege.add(schlag.getID());
        } else {
            boolean wasRemoved = idsOfZuKleineSchlaege.remove(schlag.getID());
            if (wasRemoved) {
                logger.info("Schlag ist wieder groß genug und wurde aus Löschliste entfernt. "+schlag);
            }
        }
        return isZuKlein;
    }

    public double getMindestgroesse(ISchlag schlag) {
        return getMindestgroesse(schlag.getCodeA());
    }

    /**
     * CodeA 50 to 59 gives 10, any other code or null gives 100. For example 55 gives 10 and 60
     * gives 100.
     */
    public double getMindestgroesse(CodeA codeA) {
        if (codeA == null) {
            return 100;
        }
        return (codeA.getCodeAsInt() >= 50) && (codeA.getCodeAsInt() <= 59) ? 10 : 100;
    }

    /**
     * The list is not cleared here. Schlaege no longer in FNN are skipped, and a failed removal is
     * logged while the loop goes on.
     */
    public void deleteKnownZuKleineSchlaege() {
        for (Long idOfZuKleinerSchlag : idsOfZuKleineSchlaege) {
            logger.info("Lösche zu kleinen Schlag mit ID "+idOfZuKleinerSchlag);
            ISchlag schlag = (ISchlag) fnn.getParzelleForDomainID(idOfZuKleinerSchlag);
            if (schlag != null) {
                logger.info("Zu kleiner Schlag "+schlag);
                try {
                    schlagFeatureStore.removeFeatures(filterCreator.createIdFilter(schlag.getFeatureId()));
                } catch (Exception e) {
                    logger.info("Problem beim Löschen des zu kleinen Schlags mit ID "+idOfZuKleinerSchlag, e);
                }
            } else {
                logger.info("Nix zu tun: Gemerkter zu kleiner Schlag mit ID "+idOfZuKleinerSchlag+" existiert nicht (vermutlich bereits früher gelöscht)");
            }
        }
    }

    public void clearKnownZuKleineSchlaege() {
        idsOfZuKleineSchlaege.clear();
    }
    /**
     * Compares the old minimum with the one from the current code of the Schlag. Old null (100) to
     * 52 (10) gives true, while 51 to 58 gives false.
     */
    public boolean isCheckSchlagZuKleinNeeded(ISchlag schlag, CodeA oldValueCodeA) {
        //wenn der CodeA des Schlags geändert wurde, kann das Auswirkungen auf
        //die Mindestfläche (darf 100 m2 oder 10 m2 groß sein) haben.
        if (getMindestgroesse(oldValueCodeA) != getMindestgroesse(schlag)) {
            return true;
        }
        return false;
    }
}
