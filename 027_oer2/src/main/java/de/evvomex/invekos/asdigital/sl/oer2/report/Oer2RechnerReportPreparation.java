/*
 * Collects results into a new Oer2RechnerDataSource for the report: the area totals and shares
 * from Oer2RechnerFlaechensummen, the threshold checks from Oer2RechnerFlaechensummenPruefer and
 * the overall check from Oer2Rechner. Nothing is computed in this class; each value is read from
 * the three collaborators at call time. They must therefore have run their calculations first, as
 * Oer2Starter does before calling prepareDataSource.
 */
package de.evvomex.invekos.asdigital.sl.oer2.report;

import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2Rechner;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummen;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummenPruefer;

public class Oer2RechnerReportPreparation {

	private Oer2RechnerFlaechensummen oer2RechnerFlaechensummen;
	private Oer2RechnerFlaechensummenPruefer oer2RechnerFlaechensummenPruefer;
	private Oer2Rechner oer2Rechner;
	
	public Oer2RechnerReportPreparation(Oer2RechnerFlaechensummen oer2RechnerFlaechensummen,
											Oer2Rechner oer2Rechner,
											Oer2RechnerFlaechensummenPruefer oer2RechnerFlaechensummenPruefer) {
		this.oer2RechnerFlaechensummen = oer2RechnerFlaechensummen;
		this.oer2Rechner = oer2Rechner;
		this.oer2RechnerFlaechensummenPruefer = oer2RechnerFlaechensummenPruefer;
	}
	
	/**
	 * Erzeugt die Datasource für den Jasper-Report
	 * 
	 * @return Die prepared DataSource
	 */
	public Oer2RechnerDataSource prepareDataSource() {
		
		// A fresh object is created on each call, so no values from an earlier run remain in the
		// data source.
		Oer2RechnerDataSource ds = new Oer2RechnerDataSource();
		
		ds = fillDataSourceWithBerechnungen(ds);
		
		return ds;
	}

	private Oer2RechnerDataSource fillDataSourceWithBerechnungen(Oer2RechnerDataSource ds) {

		// The list reference is stored as is; it later becomes the row data of the report, and its
		// size becomes the DS_SIZE parameter.
		ds.setHauptfruchtarten(oer2RechnerFlaechensummen.getHauptfruchtarten());
		ds.setGetreideGesamtflaeche(oer2RechnerFlaechensummen.getGetreideFlaeche());
		ds.setGetreideAnteil(oer2RechnerFlaechensummen.getGetreideAnteilAnHauptfruchtarten());
		ds.setGetreideAnteilBelowThreshold(oer2RechnerFlaechensummenPruefer.anteilGetreideBelowThreshold());
		ds.setLeguminosenGesamtflaeche(oer2RechnerFlaechensummen.getLeguminosenFlaeche());
		ds.setLeguminoseAnteilAboveThreshold(oer2RechnerFlaechensummenPruefer.mindestanteilLeguminosenAboveThreshold());
		ds.setLeguminosenAnteil(oer2RechnerFlaechensummen.getLeguminosenAnteilAnHauptfruchtarten());
		ds.setAllHauptfruchtartenBelowHoechstanteil(oer2RechnerFlaechensummenPruefer.areFruchtartenAllBelowDefinedHoechstanteil());
		ds.setAnzahlHauptfruchtartenErfuellt(oer2RechnerFlaechensummenPruefer.numberOfHauptfruchtartenAboveThreshold());
		ds.setGaFelderAusgewaehlt(oer2Rechner.sindOer2FelderAngekreuzt());	
		ds.setEndergebnis(oer2Rechner.getEndergebnis());
		// istOer2Erfuellt is evaluated here a second time, after the call in Oer2Starter; its
		// return value is stored as the overall result.
		ds.setBedingungenErfuellt(oer2Rechner.istOer2Erfuellt());
		ds.setMindestanteileHauptfruchtartenErreicht(oer2RechnerFlaechensummenPruefer.mindestanteileHauptfruchtartenErreicht());
		
		return ds;
	}
}
