/*
 * Warns once when the FNN has Parzellen but none of its SchlagSL returns true from isEGS. An FNN
 * without Parzellen returns early and gets no message.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class EGSBeantragtChecker extends AbstractCommonConsistencyChecker
{
    private final FNN<SchlagSL> fnn;

    @Inject
    public EGSBeantragtChecker(FNN<SchlagSL> fnn)
    {
        this.fnn = fnn;
    }

    protected void executeCheck() throws Exception
    {
        if(!fnn.hasParzellen()) {
            return;
        }
        boolean hasSchlagMithEGS = false;
        // The loop stops at the first EGS Schlag, because one is enough to pass.
        for(SchlagSL schlag: fnn.getParzellen()) {
            if(schlag.isEGS()) {
                hasSchlagMithEGS = true;
                break;
            }
        }
        if(!hasSchlagMithEGS) {
            addCheckResult("Es wurde keine Fläche zur Auszahlung der Einkommensgrundstützung beantragt");
        }
    }
}
