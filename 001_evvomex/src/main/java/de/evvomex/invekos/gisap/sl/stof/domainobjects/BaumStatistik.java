/*
 * Keeps three tree counts (carried-over trees, newly recorded trees, replacement plantings) and
 * notifies registered listeners when they change. The counts are adjusted one tree at a time
 * through increment and decrement, or set directly. A savepoint copies all three counts so they
 * can be rolled back together.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class BaumStatistik {

    private int anzahlVorgetrageneBaeume;
    private int anzahlNeuErfassteBaeume;
    private int anzahlErsatzpflanzungen;

    /**
     * The savepoint copies start at zero, so restoreToSavepoint before any setSavepoint resets all
     * counts to 0.
     */
    private int savepointAnzahlVorgetrageneBaeume;
    private int savepointAnzahlNeuErfassteBaeume;
    private int savepointAnzahlErsatzpflanzungen;

    private final List<BaumStatistikListener> listeners = new ArrayList<>();

    public void addChangedListener(BaumStatistikListener listener) {
        listeners.add(listener);
    }

    public void removeChangedListener(BaumStatistikListener listener) {
        listeners.remove(listener);
    }

    public int getAnzahlVorgetrageneBaeume() {
        return anzahlVorgetrageneBaeume;
    }

    /**
     * Listeners hear only about real changes; setting the current value again does nothing.
     */
    public void setAnzahlVorgetrageneBaeume(int neueAnzahl) {
        if (anzahlVorgetrageneBaeume != neueAnzahl) {
            anzahlVorgetrageneBaeume = neueAnzahl;
            notifyChangedListener();
        }
    }

    public int getAnzahlNeuErfassteBaeume() {
        return anzahlNeuErfassteBaeume;
    }

    public void setAnzahlNeuErfassteBaeume(int neueAnzahl) {
        if (anzahlNeuErfassteBaeume != neueAnzahl) {
            anzahlNeuErfassteBaeume = neueAnzahl;
            notifyChangedListener();
        }
    }

    public int getAnzahlErsatzpflanzungen() {
        return anzahlErsatzpflanzungen;
    }

    public void setAnzahlErsatzpflanzungen(int neueAnzahl) {
        if (anzahlErsatzpflanzungen != neueAnzahl) {
            anzahlErsatzpflanzungen = neueAnzahl;
            notifyChangedListener();
        }
    }

    public void incrementStatistics(final Streuobstbaum baum) {
        modifyForJahr(baum, e -> e + 1);    }

    /**
     * Chooses a counter by the tree's ID and replacement flag, then always notifies. For example,
     * ID -3 with isErsatz true moves anzahlErsatzpflanzungen from 2 to 3 on increment. ID 0 and
     * positive IDs count as carried over. There is no lower bound, so repeated decrements can go
     * below zero.
     */
    private void modifyForJahr(Streuobstbaum baum, UnaryOperator<Integer> unaryOp) {
        if (baum.getID() < 0) {
            if (baum.isErsatz()) {
                anzahlErsatzpflanzungen = unaryOp.apply(anzahlErsatzpflanzungen);
            } else {
                anzahlNeuErfassteBaeume = unaryOp.apply(anzahlNeuErfassteBaeume);
            }
        } else {
            anzahlVorgetrageneBaeume = unaryOp.apply(anzahlVorgetrageneBaeume);
        }
        notifyChangedListener();
    }

    private void notifyChangedListener() {
        for (BaumStatistikListener listener : listeners) {
            listener.changed();
        }
    }

    public void decrementStatistics(final Streuobstbaum baum) {
        modifyForJahr(baum, e -> e - 1);
    }

    /**
     * Does not notify listeners, because the counts themselves are unchanged.
     */
    public void setSavepoint() {
        savepointAnzahlVorgetrageneBaeume = anzahlVorgetrageneBaeume;
        savepointAnzahlNeuErfassteBaeume = anzahlNeuErfassteBaeume;
        savepointAnzahlErsatzpflanzungen = anzahlErsatzpflanzungen;
    }

    public void restoreToSavepoint() {
        anzahlVorgetrageneBaeume = savepointAnzahlVorgetrageneBaeume;
        anzahlNeuErfassteBaeume = savepointAnzahlNeuErfassteBaeume;
        anzahlErsatzpflanzungen = savepointAnzahlErsatzpflanzungen;
        notifyChangedListener();
    }

}
