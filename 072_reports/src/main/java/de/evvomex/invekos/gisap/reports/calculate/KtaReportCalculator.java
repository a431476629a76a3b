/*
 * Abstract base for crop-type-group area reports. Subclasses get shared parameter building,
 * conversion of per-code area maps into report rows, a summing helper, a one-row placeholder
 * source and a numeric code comparator. Subclasses must still implement calculateParameter and
 * calculateDataSource.
 */
package de.evvomex.invekos.gisap.reports.calculate;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class KtaReportCalculator implements ReportCalculator
{

    private ReportParameterCreator reportParameterCreator;
    /**
     * Protected so that subclasses can run their own area queries.
     */
    protected FnnQueries fnnQueries;
    private AreaRounder areaRounder;

    @Inject
    public KtaReportCalculator(ReportParameterCreator reportParameterCreator, FnnQueries fnnQueries, AreaRounder areaRounder)
    {
        this.reportParameterCreator = reportParameterCreator;
        this.fnnQueries = fnnQueries;
        this.areaRounder = areaRounder;
    }

    public HashMap<String, Object> getBasicParameter()
    {
        reportParameterCreator.addAdditionalReportParameter();
        return reportParameterCreator.getParameterList();
    }

    /**
     * Creates one FlaechenSumme per key, taking the name, code and LF share from the CodeA and the
     * area from the map value. Rows follow HashMap iteration order and are not sorted. An empty
     * map yields a single placeholder row with code "null" and zero area and share, so the report
     * always has at least one row.
     */
    protected List<FlaechenSumme> prepareFlaechensummenFromHashMap(HashMap<CodeA, Double> flaechen)
    {
        ArrayList<FlaechenSumme> summen = new ArrayList<>();

        if (!flaechen.isEmpty())
        {
            Iterator<CodeA> iter = flaechen.keySet().iterator();
            while (iter.hasNext())
            {
                CodeA codeA = iter.next();
                Double values = flaechen.get(codeA);
                FlaechenSumme summe = new FlaechenSumme();
                summe.setBezeichnung(codeA.getBezeichnung());
                summe.setCode(codeA.getCode());
                summe.setFlaecheHa(values);
                summe.setAnteilLf(codeA.getAnteilAnLf());
                summen.add(summe);
            }
            return summen;
        }
        else
        {
            FlaechenSumme summe = new FlaechenSumme();
            summe.setBezeichnung("Keine Schläge zu dieser Kulturartengruppe vorhanden!");
            summe.setAnteilLf(0d);
            summe.setFlaecheHa(0d);
            summe.setCode("null");
            summen.add(summe);
            return summen;
        }
    }

    /**
     * Adds up the hectare values of all rows; for example, 1.5 and 2.25 give 3.75. An empty list
     * gives 0.
     */
    protected double getSummeForKulturartengruppe(ArrayList<FlaechenSumme> ktaSummen)
    {
        double sumHa = 0;
        for (FlaechenSumme kulturartenSumme : ktaSummen)
        {
            sumHa += kulturartenSumme.getFlaecheHa();
        }
        return sumHa;
    }

    /**
     * A list with one empty bean, so the report body is rendered once while the real data comes
     * through parameters.
     */
    protected List<FlaechenSumme> dataSourceCalculation()
    {
        FlaechenSumme dummy = new FlaechenSumme();
        ArrayList<FlaechenSumme> dummyList = new ArrayList<>();
        dummyList.add(dummy);
        return dummyList;
    }
	
	
	/*
	 *
	 * Helper classes
	 *  
	 */

    public class SortbySlnr implements Comparator<FlaechenSumme>
    {
        /**
         * Compares codes as integers, so "9" sorts before "10". A non-numeric code such as the
         * placeholder "null" makes Integer.valueOf throw NumberFormatException. This is an inner
         * class, so creating one needs a KtaReportCalculator instance.
         */
        public int compare(FlaechenSumme a, FlaechenSumme b)
        {
            return Integer.valueOf(a.getCode()) - Integer.valueOf(b.getCode());
        }
    }

}
