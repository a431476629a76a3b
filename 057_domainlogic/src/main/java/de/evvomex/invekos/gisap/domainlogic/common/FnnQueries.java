/*
 * Abstract base for area queries over the parcels (Schläge) of an FNN. Subclasses supply most
 * sums, grouped by code, Kulturart, LE or AUKM measure, while the concrete methods here iterate
 * fnn.getParzellen() directly. All dependencies are injected once and kept in protected fields for
 * subclass use. Sums are built as raw doubles and are rounded through AreaRounder only where a
 * method says so. Several hooks return neutral defaults (0, null or nothing) unless a subclass
 * overrides them.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.KulturartengruppenADV;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class FnnQueries<T extends ISchlag> {

	/**
	 * Source of the parcel collection that every concrete query here iterates over.
	 */
	protected FNN<T> fnn;
	protected CodelisteA codelisteA;
	protected AreaRounder areaRounder;
	/**
	 * Read by isSaatgutCode for the comma-separated list of seed Kulturarten.
	 */
	protected AppConfiguration appConf;
	protected Codeliste<KulturartengruppenADV> codelisteKtgADV;

	@Inject
	public FnnQueries(FNN<T> fnn, CodelisteA codelisteA, AreaRounder areaRounder, AppConfiguration appConf, Codeliste<KulturartengruppenADV> codelisteKtgADV) {
		this.fnn = fnn;
		this.codelisteA = codelisteA;
		this.areaRounder = areaRounder;
		this.appConf = appConf;
		this.codelisteKtgADV = codelisteKtgADV;
	}

	public abstract Double getGesamtflaecheAckerschlaege();

    public abstract HashMap<ISchlag, CodeA> getSchlaegeWithHopfenanbau();

	public abstract HashMap<ISchlag, CodeA> getSchlaegeWithHanfanbau();

	public abstract HashMap<ISchlag, CodeA> getSchlaegeWithOekoBewirtschaftung();

	public abstract Double calculateDauergruenlandFlaechensumme();

	public abstract Double calculateBracheFlaechensumme();

	public abstract Double calculateGrasFlaechensumme();

	public abstract Double calculateGrasBracheLeguminoseFlaechensumme();

	public abstract double calculateZwischenfruchtFlaechensumme();

	/**
	*
	* @param naturraumId ID of LE
	* @return summe area of fields located in LE
	*/
	public abstract double getFlaechensummeForLE(String naturraumId);
	/**
	*
	* @return summe area of fields per LE
	*/
	public abstract HashMap<String, Double> calculateFlaechensummenForLEs();

    /** Returns areas of Kulturartengruppen for Ackerland
     * 
     * @return summe area of fields with certain Kulturartengruppen located in LFI Ackerland
     */
    public abstract HashMap<String, Double> getAckerlandflaechenForKulturartengruppen();
	
    public abstract double getGesamtflaecheAckerschlaegeForOevf();
	
	public abstract double calculateLeguminoseFlaechensumme();
	/**
	*
	* @param kulturartengruppenId ID of Kulturartengruppe, based on Codeliste KulturartengruppenADV
	* @return the Bezeichnung of the Kulturartengruppe, matching the ID of the Code
	*/

	public abstract String getKulturartengruppenBezeichnung(String kulturartengruppenId);


	public abstract HashMap<CodeA, Double> getFlaechensummemAckerkulturen();
	public abstract HashMap<CodeA, Double> getFlaechensummenStilllegung();
	public abstract HashMap<CodeA, Double> getFlaechensummenDGL();
	public abstract HashMap<CodeA, Double> getFlaechensummenDauerkulturen();
	public abstract HashMap<CodeA, Double> getFlaechensummenSonstigeLF();
	public abstract HashMap<CodeA, Double> getFlaechensummenSonstige();
	public abstract HashMap<CodeA, Double> getFlaechensummenWeinbau();
	public abstract HashMap<CodeA, Double> getFlaechensummenLandwirtschaft();


    /**
    *
    * @return sum of the requested area of all fields whose code is beihilfefaehig
    */

	public Double calculateBeihilfefaehigeLfFlaechensumme() {
		// Sums the requested size (getGroesseBeantragt), not the measured size, and returns it
		// unrounded, unlike getGesamtflaecheAlleSchlaege.
		double gesamtBfLf = 0d;

		for (ISchlag schlag : fnn.getParzellen()) {
			// Parcels without a CodeA are skipped rather than failing the whole sum.
			if ( (schlag.getCodeA() != null) && (schlag.getCodeA().isBeihilfefaehig() == true)) {
				// Each counted parcel needs a non-null requested size, because the Double is
				// unboxed in the addition below.
				Double schlagFlaeche = schlag.getGroesseBeantragt();
				gesamtBfLf = gesamtBfLf + schlagFlaeche;
			}
		}
		return gesamtBfLf;
	}


	/**
    *
    * @return the total area of all Schläge (independent of Nutzungscode)
    */
    public Double getGesamtflaecheAlleSchlaege(){
        // Uses the measured size getGroesse of every parcel, whatever its code. For example, 1.5 +
        // 2.25 gives 3.75, which rounding to 4 decimals leaves unchanged.
        double gesamtflaeche = 0;

        for (ISchlag schlag : fnn.getParzellen())
        {
            gesamtflaeche = gesamtflaeche + schlag.getGroesse();
        }
        // rounds gesamtflaeche to 4 decimals
        return areaRounder.roundTo(gesamtflaeche, 4);
    }


	public abstract HashMap<Integer, Double> getAckerlandKulturarten();

	// key: kta, value: double area
    public abstract HashMap<Integer, Double> getAllCurrentKulturarten();

    public abstract void computeKulturartenflaechenSummen();

    /**
     * The default returns 0 without looking at either argument; a real sum comes only from a
     * subclass override.
     */
    public Double calculateFlaechensummeForKtaAndSubcode(Integer kulturartNummerAck, Collection<String> ktasForSubcode) {
        return 0d;
    }

    public int getAnzahlSchlaegeImFnn() {
        // Counts every parcel, including those without a code.
        return this.fnn.getParzellen().size();
    }

    public int getAnzahlAckerlandKulturarten() {
        // Collects the distinct code numbers seen so far. For example, three Ackerland parcels
        // coded 115, 115 and 411 count as 2. The contains check is linear, so the cost grows
        // quadratically with the number of distinct codes.
        ArrayList<Integer> idList = new ArrayList<>();
        int anzahlAckerlandKulturarten = 0;

        for (T schlag : fnn.getParzellen()) {
            CodeA codeA = schlag.getCodeA();
            // Parcels without a code, or with a non-Ackerland code, are ignored.
            if ((codeA != null) && (codeA.isAckerland())) {
                int id = codeA.getCodeAsInt();
                if (!idList.contains(id)) {
                    anzahlAckerlandKulturarten++;
                    idList.add(id);
                }
            }
        }
        return anzahlAckerlandKulturarten;
    }

    public Double convertM2ToHektar(Double valueInM2) {
        // No factor is applied here; the whole conversion and rounding are delegated to
        // AreaRounder.roundToDisplay.
        return areaRounder.roundToDisplay(valueInM2);
    }
    
    protected boolean isSaatgutCode(String codeAstr) {
        // Re-reads and splits the configuration on every call and trims each entry, so "171, 172"
        // yields "171" and "172". Matching is exact string equality, so the argument must already
        // be trimmed.
        String[] saatgutKTAs = appConf.getSaatgutKulturarten().split(",");
        ArrayList<String> saatgutCodes = new ArrayList<>();
        for (String s: saatgutKTAs){
            saatgutCodes.add(s.trim());
        }
        return saatgutCodes.contains(codeAstr);
    }
    
    /**
     * does the calculation: part/total*100%
     * 
     * @param total
     * @param part
     * @return 
     */
    public double calculateProzentualerAnteilAnLF(double total, double part ){
        // Returns 0 when total is 0, which avoids a division by zero. For example, total 40 and
        // part 10 gives 25.0, rounded to 2 decimals.
        double anteilProzent = 0d;
        if (total != 0){
            anteilProzent = part/total * 100d;
            // round to two numbers after the comma
            anteilProzent = this.areaRounder.roundTo(anteilProzent, 2);
        }
        return anteilProzent;
    }
    
    /**
     * Adds the parcel's measured size to the running sum under its CodeA key. CodeA objects that
     * are equal by equals/hashCode share one entry, and a null CodeA is stored under the null key.
     */
    protected void addFlaecheIntoHashMap(HashMap<CodeA, Double> flaechensummen, ISchlag schlag) {
        // summe up for kultuart
        CodeA codeA = schlag.getCodeA();
        
        Double currFlaechensumme = 0d;
        // For example, an existing 3.0 for the code plus a parcel of 1.5 stores 4.5; an absent key
        // starts from 0.
        if (flaechensummen.containsKey(codeA)){
            Double schlagFlaeche = flaechensummen.get(codeA);
            currFlaechensumme = schlagFlaeche; 
            currFlaechensumme = currFlaechensumme + schlag.getGroesse();
        } else {
            currFlaechensumme = currFlaechensumme + schlag.getGroesse();
        }
        flaechensummen.put(codeA, currFlaechensumme);
    }
    
    // summe/gesamtflaeche * 100d
    protected abstract void computeAnteilAnLF(HashMap<CodeA, Double> flaechensummen);

    public abstract List<FlaechenSumme> calculateAukmFlaechensummen();

    public abstract List<FlaechenSumme> calculateDZFlaechensummen();

    public abstract Map<String, Double> computeFlaechensummenForHauptfruchtarten();

    /**
     * The function selects the parcels that belong to one AUKM measure by returning true for them.
     */
    public abstract double computeFlaechensummeForAUKMMassnahme(Function<Schlag, Boolean> massnahme);

    public abstract double computeAnteilAnLFForAUKMMassnahme(Function<Schlag, Boolean> massnahme);

    public double roundToDisplay(double val) {
        return this.areaRounder.roundToDisplay(val);
    }

    /**
     * The base no-op pairs with getBesitzverhaeltnisSummen returning null, so callers relying on
     * the base behaviour must handle null.
     */
    public void computeBesitzverhaeltnisSummen() {};

    public HashMap<String, Double> getBesitzverhaeltnisSummen() {
        return null;
    }

    //TODO generify method name
    public abstract double getGesamtflaecheAckerschlaegeWithoutTeiloekologBewirtschaftung();

    /**
     * The default returns 0 and ignores both the Kulturarten and the minimum area.
     */
    public double calculateFlaechensummeForGivenKtas(Collection<Integer> kulturarten, Double minimumArea) {
        return 0d;
    }

    /** Calculate the area of Landschaftselemente which are placed on Ackerland
     */
    public double calculateLandschaftselementeAufAckerlandFlaeche() {
        // The default returns 0 unless a subclass computes the Landschaftselemente area.
        return 0d;
    }
}
