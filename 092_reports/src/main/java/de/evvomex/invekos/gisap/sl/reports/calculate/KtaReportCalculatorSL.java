/*
 * Fills the KTA report's parameter map with five crop-group area lists, their per-group sums, and
 * overall field count and area figures, all read from the fnnQueries held by the base class.
 * calculateParameter calls computeKulturartenflaechenSummen before it reads any per-group map or
 * total from the same fnnQueries instance. The main data source is taken unchanged from the base
 * class's dataSourceCalculation.
 */
package de.evvomex.invekos.gisap.sl.reports.calculate;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.reports.calculate.KtaReportCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Singleton
public class KtaReportCalculatorSL extends KtaReportCalculator {

	
	@Inject
	public KtaReportCalculatorSL(ReportParameterCreator reportParameterCreator, FnnQueries fnnQueries,
			AreaRounder areaRounder) {
		super(reportParameterCreator, fnnQueries, areaRounder);
	}

	@Override
	public HashMap<String, Object> calculateParameter() {
		HashMap<String, Object> parameter = getBasicParameter();
		
		fnnQueries.computeKulturartenflaechenSummen();
		// Each group goes through the same steps: the map from fnnQueries is turned into a list by
		// the base class, cast to ArrayList (so prepareFlaechensummenFromHashMap has to return
		// one), and sorted with SortbySlnr; the four groups below repeat this pattern.
		ArrayList<FlaechenSumme> ktaSummenStilllegung = (ArrayList<FlaechenSumme>) prepareFlaechensummenFromHashMap(fnnQueries.getFlaechensummenStilllegung());
		ktaSummenStilllegung.sort(new KtaReportCalculator.SortbySlnr());
		
		ArrayList<FlaechenSumme> ktaSummenAckerland = (ArrayList<FlaechenSumme>) prepareFlaechensummenFromHashMap(fnnQueries.getFlaechensummemAckerkulturen());
		ktaSummenAckerland.sort(new KtaReportCalculator.SortbySlnr());

		ArrayList<FlaechenSumme> ktaSummenDGL = (ArrayList<FlaechenSumme>) prepareFlaechensummenFromHashMap(fnnQueries.getFlaechensummenDGL());
		ktaSummenDGL.sort(new KtaReportCalculator.SortbySlnr());
		
		ArrayList<FlaechenSumme> ktaSummenDauerkultur = (ArrayList<FlaechenSumme>) prepareFlaechensummenFromHashMap(fnnQueries.getFlaechensummenDauerkulturen());
		ktaSummenDauerkultur.sort(new KtaReportCalculator.SortbySlnr());

		ArrayList<FlaechenSumme> ktaSummenSonstigeLF = (ArrayList<FlaechenSumme>) prepareFlaechensummenFromHashMap(fnnQueries.getFlaechensummenSonstigeLF());
		ktaSummenSonstigeLF.sort(new KtaReportCalculator.SortbySlnr());

		// These overall figures come straight from fnnQueries rather than from the group lists, so
		// ACKER_GESAMT is a separate value from ACKER_SUM, which is summed over the Ackerkulturen
		// list.
		double gesamtflaecheAckerland = fnnQueries.getGesamtflaecheAckerschlaege();
		int anzahlSchlaege = fnnQueries.getAnzahlSchlaegeImFnn();
		double gesamtflaeche = fnnQueries.getGesamtflaecheAlleSchlaege();
	
		// Every group gets a DS_ list, a label text and a _SUM from getSummeForKulturartengruppe;
		// only the Ackerkulturen group also gets a total area and an additional label text.
		parameter.put("DS_STILLLEGUNG", ktaSummenStilllegung);
		parameter.put("STILLLEGUNG", "Stilllegung (kein Düngebedarf)");
		parameter.put("STILLLEGUNG_SUM", getSummeForKulturartengruppe(ktaSummenStilllegung));
		
		parameter.put("DS_ACKER", ktaSummenAckerland);
		parameter.put("ACKER", "Ackerkulturen");
		parameter.put("ACKER_SUM", getSummeForKulturartengruppe(ktaSummenAckerland));
		parameter.put("ACKER_GESAMT",gesamtflaecheAckerland);
		parameter.put("ACKER_ADDITIONAL_TEXT", "Ackerland gesamt: ");
	
		parameter.put("DS_DGL", ktaSummenDGL);
		parameter.put("DGL_SUM", getSummeForKulturartengruppe(ktaSummenDGL));
		parameter.put("DGL", "Summe Dauergrünland ");		

		parameter.put("DS_DK", ktaSummenDauerkultur);
		parameter.put("DK_SUM", getSummeForKulturartengruppe(ktaSummenDauerkultur));
		parameter.put("DK", "Dauerkulturen");

		parameter.put("DS_LF", ktaSummenSonstigeLF);
		parameter.put("LF_SUM", getSummeForKulturartengruppe(ktaSummenSonstigeLF));
		parameter.put("LF", "Sonstige LF");

		parameter.put("ANZAHL_SCHLAEGE", anzahlSchlaege);
		parameter.put("GESAMTFLAECHE", gesamtflaeche);
		return parameter;
	}
	
	
	@Override
	public List<FlaechenSumme> calculateDataSource() {
		// Unlike calculateParameter, which is built entirely in this class, the data source is
		// delegated to the base class.
		return dataSourceCalculation();
	}

}
