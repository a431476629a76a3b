/*
 * Holds the current parcels and correction notes. Parcels come from the active level of a
 * SchlagEbenen, and notes sit in a map keyed by domain ID. Lookup of a note by feature ID goes
 * through a separate finder rather than the map. A static holder lets one instance be shared; it
 * stays null until setInstance is called.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FNN<T extends ISchlag> {

    private static FNN<?> instance;

    private final Map<Long, Korrekturhinweis> korrekturhinweise;
    private final FeatureBasedDomainObjectFinder<Long, Korrekturhinweis> korrekturhinweisFinder;
    private final SchlagEbenen schlagebenen;

    public FNN(SchlagEbenen schlagebenen, KorrekturhinweisFinder korrekturhinweisFinder, Map<Long, Korrekturhinweis> korrekturhinweise) {
        this.schlagebenen = schlagebenen;
        this.korrekturhinweisFinder = korrekturhinweisFinder;
        this.korrekturhinweise = korrekturhinweise;
    }

    /**
     * Unchecked cast: a wrong element type only shows up where the result is used as T.
     */
    public T getParzelleForFeatureID(String featureId) {
        return (T) this.schlagebenen.getActiveEbene().getFlaecheForFeatureID(featureId);
    }

    public void addKorrekturhinweis(Korrekturhinweis khw) {
        this.korrekturhinweise.put(khw.getID(), khw);
    }

    public Korrekturhinweis removeKorrekturhinweisWithFeatureID(String featureId) {
        Korrekturhinweis khw = getKorrekturhinweisForFeatureID(featureId);
        if(khw != null) {
            // The finder and the map are separate, so a note found by feature ID is removed from
            // the map by its domain ID. It is returned even if the map did not hold it.
            this.korrekturhinweise.remove(khw.getID());
        }
        return khw;
    }

    public Korrekturhinweis getKorrekturhinweisForFeatureID(String featureID) {
        return this.korrekturhinweisFinder.find(featureID);
    }

    public Korrekturhinweis getKorrekturhinweis(Long domainID) {
        return this.korrekturhinweise.get(domainID);
    }

    /**
     * The map passed to the constructor is stored by reference, so clearing here empties the
     * caller's map too.
     */
    public void clear() {
        this.schlagebenen.clear();
        this.korrekturhinweise.clear();
    }

    public static FNN<?> getInstance() {
        return instance;
    }

    public static void setInstance(FNN<?> fnnInstance) {
        FNN.instance = fnnInstance;
    }

    public boolean isEmpty() {
        if(!hasParzellen() && !hasKorrekturhinweise()) {
            return true;
        }
        return false;
    }

    public boolean hasParzellen() {
        return !this.schlagebenen.isEmpty();
    }

    public boolean hasKorrekturhinweise() {
        if(this.korrekturhinweise.size() != 0) {
            return true;
        }
        return false;
    }

    public Collection<T> getParzellen() {
        if(this.schlagebenen.getActiveEbene() == null) {
            return new ArrayList<>();
        }
        // Returns a copy, so callers can modify it without touching the active level. With no
        // active level, an empty list is returned.
        return new ArrayList<>((Collection<T>) this.schlagebenen.getActiveEbene().alleSchlaege());
    }

    public Collection<? extends Korrekturhinweis> getKorrekturhinweise() {
        // Unlike getParzellen, this returns the map's live values view, which reflects later
        // additions and removals.
        return this.korrekturhinweise.values();
    }

    public T getParzelleForDomainID(long parzelleID) {
        if(this.schlagebenen.getActiveEbene() == null) {
            return null;
        }
        return (T) this.schlagebenen.getActiveEbene().getByID(parzelleID);
    }

    public Korrekturhinweis removeKorrekturhinweis(Long domainID) {
        return this.korrekturhinweise.remove(domainID);
    }

    @Override
    public String toString() {
        // Expects an active level to exist. Joins the count and each parcel's own toString,
        // separated by " ; ".
        final Collection<? extends ISchlag> activeSchlaege = this.schlagebenen.getActiveEbene().alleSchlaege();
        String result = "[ Parzellen count = " + activeSchlaege.size() + "  ";
        for(ISchlag parzelle : activeSchlaege) {
            result += parzelle + " ; ";
        }
        result += "]";
        return result;
    }
}
