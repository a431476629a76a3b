/*
 * Singleton holding one shared replacement-planting flag, false until set, which every injector of
 * this class sees.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Singleton;

@Singleton
public class StreuobstbaumErsatzpflanzung {

    private boolean isErsatzpflanzung;

    public boolean isErsatzpflanzung() {
        return isErsatzpflanzung;
    }

    public void setErsatzpflanzung(boolean isErsatzpflanzung) {
        this.isErsatzpflanzung = isErsatzpflanzung;
    }

}
