/*
 * Container of Streuobst trees that can tell whether any tree's commitment covers a given year.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.MapBasedDomainObjectContainerWithAuszahlung;

public class Streuobstbaeume<T extends Streuobstbaum> extends MapBasedDomainObjectContainerWithAuszahlung<T> {

    public boolean hasGueltigeBaeume(int jahr) {
        if (getDomainObjects().stream().
                filter(b -> isGueltigerBaum(b, jahr)).
                count() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Both bounds are inclusive; for example, start 2023 and end 2027 make the tree valid for 2023
     * through 2027.
     */
    private boolean isGueltigerBaum(Streuobstbaum baum, final int jahr) {
        if (baum.getStartjahrVerpflichtung() <= jahr
                && baum.getEndejahrVerpflichtung() >= jahr) {
            return true;
        }
        return false;
    }

}
