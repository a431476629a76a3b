/*
 * Counts two things over all SchlagSL of the FNN: the Schlaege for which EGS could be requested,
 * and the Schlaege with EGS requested and a CodeA that is not invalid. It adds one message when
 * the two counts differ. Nothing is checked when the FNN has no Parzellen.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class EgsAbweichendBeantragtChecker extends AbstractCommonConsistencyChecker
{

    private final FNN<SchlagSL> fnn;

    @Inject
    public EgsAbweichendBeantragtChecker(FNN<SchlagSL> fnn)
    {
        this.fnn = fnn;
    }


    @Override
    protected void executeCheck() throws Exception
    {
        if (!fnn.hasParzellen())
        {
            return;
        }

        int maxNumberOfSchlaegeWithEgs = 0;
        int actualNumberOfSchlaegeWithEgs = 0;

        for (SchlagSL schlag : fnn.getParzellen())
        {
            if (schlag.isEGSBeantragbar())
            {
                maxNumberOfSchlaegeWithEgs++;
            }
            // A Schlag with EGS but an invalid CodeA is left out of the actual count, so it still
            // shows up as a gap against the maximum.
            if (schlag.isEGS() && !schlag.getCodeANotNull().isUngueltig())
            {
                actualNumberOfSchlaegeWithEgs++;
            }
        }

        // The counts are only compared for inequality. With 3 eligible and 2 requested, the
        // message reads "3 ... nur für 2". With 2 eligible and 3 requested it also reports,
        // because a Schlag can be counted as requested without being counted as eligible.
        if (maxNumberOfSchlaegeWithEgs != actualNumberOfSchlaegeWithEgs)
        {
            addCheckResult("Sie haben " + maxNumberOfSchlaegeWithEgs + " Schläge, für die EGS beantragt werden kann. Sie haben nur für " + actualNumberOfSchlaegeWithEgs + " Schläge EGS beantragt.");
        }
    }

}
