/*
 * Reports each Schlag whose number exceeds 9999999.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public class SchlagnummernChecker extends AbstractSchlagChecker<ISchlag>
{

    @Override
    protected void executeCheck(ISchlag schlag)
    {
        int schlagnummer = schlag.getSchlagNummer();
        // 9999999 passes and 10000000 is reported; negative numbers are never reported by this
        // test.
        if(schlagnummer > 9999999) {
            addCheckResult(schlag, "Ungültige Schlagnummer für Schlag '"+schlagnummer+"'! Es sind max. 4 Stellen vor dem Komma erlaubt!");
        }
    }



}
