/*
 * Singleton factory that creates a Schlag checker. The checker reports a Schlag whose CodeA
 * requires a code B input while its code B string is null or empty.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.consistency.SchlagChecker;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

@Singleton
public class SchlagCheckerFactorySL
{
    public SchlagChecker<ISchlag> createVerpflichtendeEingabeSubcodeChecker()
    {
        return new AbstractSchlagChecker<ISchlag>()
        {
            @Override
            protected void executeCheck(ISchlag schlag)
            {
                // The null test short-circuits before isEmpty, so a missing code B string is
                // reported instead of throwing.
                if (CodeA.hasVerpflichtendeEingabeCodeB(schlag.getCodeA()) &&
                    (schlag.getStringCodeB() == null || schlag.getStringCodeB().isEmpty()))
                {
                    addCheckResult(schlag, "Für Schlag " + schlag.getSchlagNummer() + " ist die Eingabe zu ÖVF/AUKM erforderlich!");
                }
            }
        };
    }
}
