/*
 * Describes one entry of a code list for crop types, building on the integer code handled by
 * CodelisteObjectWithIntCode. Most members are flags and values that a loader sets and rule code
 * reads. The description (Bezeichnung) and kulturart are a single field. A few values are derived:
 * the seed list is parsed from a comma-separated string, and the vegetable, invalid and EGS checks
 * are computed from the code and the subcodes. The static helpers accept null. They report false
 * for null, except isUngueltig, which reports true.
 */
package de.evvomex.invekos.gisap.domainobjects;

import java.util.ArrayList;
import java.util.List;

public class CodeA extends CodelisteObjectWithIntCode {

	private String kulturart;

	/**
	 * Null until setSaatgutcodes or setZugeordnetesSaatgut is called. Once setSaatgutcodes has run
	 * it is never null.
	 */
	private ArrayList<String> zugeordnetesSaatgut;

	private boolean isBeihilfefaehig;
	
	private boolean isAckerland;
	
	private boolean isGruenland;
	
	private boolean isDauerkultur;
	
	private boolean hasVerpflichtendeEingabeCodeB;

	/**
	 * Keeps the raw comma-separated text exactly as given; the parsed form lives in
	 * zugeordnetesSaatgut.
	 */
	private String saatgutcodes;

	/**
	 * Exposed as getFlaechensumme and setFlaechensumme. Being boxed, it is null until set.
	 */
	private Double ktaSumme;

	private boolean isGras;

	private boolean isBrache;

	private boolean isLeguminose;
	
	private Double gewichtungsfaktor;
	
	private double umrechnungsfaktor;

	/**
	 * Created lazily by the first addKulturartengruppe call, so it stays null while no group has
	 * been added.
	 */
	private List<String> kulturartengruppenList;
	
	private int oevf;

	private String ktgCode;

	private String ktgName;

	private boolean isAckerlandOevf;
	
	private Double anteilAnLf;

	private boolean isNeuesGruenland;

	private boolean querpruefung_oeko;

	private boolean querpruefung_ebdg;

	private boolean querpruefung_na2k;

	private boolean querpruefung_az;

	private boolean querpruefung_bp;

	private boolean querpruefung_bf;

	private boolean querpruefung_zfus;

	private boolean ktaSummen_Stilllegung;

	private boolean ktaSummen_Ackerland;

	private boolean ktaSummen_DglOhneStilllegung;

	private boolean ktaSummen_dauerkultur;

	private boolean ktaSummen_sonstigeLF;

	private String subcodes;

	private boolean or2Leg;

	private boolean glz7Bezug;

	private boolean glz67Ausnahme;

	private boolean glz7Ausnahme;

	private boolean or2Getreide;

	private boolean glz7;

	private boolean isAckerlandOhneBrache;

	public String getKulturart() {
		return kulturart;
	}

	public void setKulturart(String kulturart) {
		this.kulturart = kulturart;
	}
	
	/**
	 * Bezeichnung is routed to kulturart, so setting either one changes what the other returns.
	 */
	@Override
	public String getBezeichnung() {
		return getKulturart();
	}
	
	@Override
	public void setBezeichnung(String bezeichnung) {
		setKulturart(bezeichnung);
	}

	public ArrayList<String> getZugeordnetesSaatgut() {
		return zugeordnetesSaatgut;
	}

	public void setZugeordnetesSaatgut(ArrayList<String> zugeordnetesSaatgut) {
		this.zugeordnetesSaatgut = zugeordnetesSaatgut;
	}

	public boolean isBeihilfefaehig() {
		return this.isBeihilfefaehig;
	}

	public void setBeihilfefaehig(boolean value) {
		this.isBeihilfefaehig = value;
	}
	
	public boolean isAckerland() {
		return this.isAckerland;
	}

	public void setAckerland(boolean value) {
		this.isAckerland = value;
	}
	
	public boolean isAckerlandOevf() {
		return this.isAckerlandOevf;
	}

	public void setAckerlandOevf(boolean value) {
		this.isAckerlandOevf = value;
	}
		
	public boolean isGruenland() {
		return this.isGruenland;
	}

	public void setGruenland(boolean value) {
		this.isGruenland = value;
	}

	public boolean isDauerkultur() {
		return this.isDauerkultur;
	}

	public void setDauerkultur(boolean value) {
		this.isDauerkultur = value;
	}

	
	/**
	 * Null-safe variant: a null code counts as not eligible rather than throwing.
	 */
	public static boolean isBeihilfefaehig(CodeA codeA) {
		if ((codeA != null) && codeA.isBeihilfefaehig()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isAckerlandOevf(CodeA codeA) {
		if ((codeA != null) && codeA.isAckerlandOevf()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean hasVerpflichtendeEingabeCodeB(CodeA codeA) {
		if ((codeA != null) && codeA.hasVerpflichtendeEingabeCodeB()) {
			return true;
		} else {
			return false;
		}
	}

	public void setGras(boolean gras) {
		this.isGras = gras;
	}

	public boolean isGras() {
		return this.isGras;
	}

	public void setBrache(boolean brache) {
		this.isBrache = brache;
	}

	public boolean isBrache() {
		return this.isBrache;
	}

	public void setLeguminose(boolean leguminose) {
		this.isLeguminose = leguminose;
	}

	public boolean isLeguminose() {
		return this.isLeguminose;
	}

	public void setGewichtungsfaktor(Double faktor) {
		this.gewichtungsfaktor = faktor;
	}

	/**
	 * Null until a factor is set. umrechnungsfaktor is primitive and defaults to 0.0.
	 */
	public Double getGewichtungsfaktor() {
		return this.gewichtungsfaktor;
	}

	public void setUmrechnungsfaktor(double faktor) {
		this.umrechnungsfaktor = faktor;
	}

	public double getUmrechnungsfaktor() {
		return this.umrechnungsfaktor;
	}

	/**
	 * Stores the raw text, then rebuilds the seed list. For example, "A1, B2 ,C3" gives
	 * ["A1","B2","C3"], while null or blank text gives an empty list. Each call replaces the
	 * previous list.
	 */
	public void setSaatgutcodes(String codes) {
		this.saatgutcodes = codes;

		ArrayList<String> scodes = new ArrayList<>();

		if ((codes != null ) && !codes.trim().equals("")) {
			// String.split keeps empty pieces between adjacent commas but drops trailing ones:
			// "A,,B" yields "A","","B", and "A,B," yields "A","B".
			for (String s : saatgutcodes.split(",")) {
				scodes.add(s.trim());
			}
		}
		setZugeordnetesSaatgut(scodes);
	}

	public Double getFlaechensumme() {
		return this.ktaSumme;
	}

	public void setFlaechensumme(Double summe) {
		this.ktaSumme = summe;
	}

	public Double getAnteilAnLf() {
		return anteilAnLf;
	}

	public void setAnteilAnLf(Double anteil) {
		this.anteilAnLf = anteil;
	}



	/**
	 * Stores the abbreviation exactly as given, and duplicates are kept.
	 */
	public void addKulturartengruppe(String kulturgruppenKuerzel) {
		if (kulturartengruppenList == null) {
			kulturartengruppenList = new ArrayList<>();
		}
		kulturartengruppenList.add(kulturgruppenKuerzel);		
	}

	/**
	 * Only finds entries that were stored entirely in lower or entirely in upper case. A stored
	 * "AL" matches the query "al", but a stored "Al" matches no query at all. A null argument
	 * throws only when the list has entries, because the empty check returns first.
	 */
	public boolean containsKulturartengruppe(String kulturgruppenKuerzel) {

		if ((kulturartengruppenList == null) || kulturartengruppenList.isEmpty()) {
			return false;
		}

		if (kulturartengruppenList.contains(kulturgruppenKuerzel.toLowerCase())
				|| kulturartengruppenList.contains(kulturgruppenKuerzel.toUpperCase())) {

			return true;
		}
		return false;
	}

	public void setOevf(int oevf) {
		this.oevf = oevf;
	}

	public int getOevf() {
		return this.oevf;
	}


	public void setKtgCode(String divcode) {
		this.ktgCode = divcode;
	}

	public String getKtgCode() {
		return this.ktgCode;
	}

	public void setKtgName(String divbez) {
		this.ktgName = divbez;
	}

	public String getKtgName() {
		return this.ktgName;
	}

	public boolean isNeuesGruenland() {
		return this.isNeuesGruenland;
	}

	public void setNeuesGruenland(boolean newValue) {
		this.isNeuesGruenland = newValue;
	}
	
	public void setQuerpruefung_Oeko(boolean oeko) {
		this.querpruefung_oeko = oeko;
	}

	public boolean isQuerpruefung_Oeko() {
		return this.querpruefung_oeko;
	}
	
	public void setQuerpruefung_Ebdg(boolean ebdg) {
		this.querpruefung_ebdg = ebdg;
	}

	public boolean isQuerpruefung_Ebdg() {
		return this.querpruefung_ebdg;
	}

	public void setQuerpruefung_Na2k(boolean na2k) {
		this.querpruefung_na2k = na2k;
	}

	public boolean isQuerpruefung_Na2k() {
		return this.querpruefung_na2k;
	}

	public void setQuerpruefung_Az(boolean az) {
		this.querpruefung_az = az;
	}

	public boolean isQuerpruefung_Az() {
		return this.querpruefung_az;
	}

	public void setQuerpruefung_Bp(boolean bp) {
		this.querpruefung_bp = bp;
	}

	public boolean isQuerpruefung_Bp() {
		return this.querpruefung_bp;
	}

	public void setQuerpruefung_Bf(boolean bf) {
		this.querpruefung_bf = bf;
	}

	public boolean isQuerpruefung_Bf() {
		return this.querpruefung_bf;
	}

	public void setQuerpruefung_Zfus(boolean zfus) {
		this.querpruefung_zfus = zfus;
	}

	public boolean isQuerpruefung_Zfus() {
		return this.querpruefung_zfus;
	}


	public void setKtaSummen_Stilllegung(boolean still) {
		this.ktaSummen_Stilllegung = still;
	}

	public boolean isKtaSummen_Stilllegung() {
		return this.ktaSummen_Stilllegung;
	}

	public void setKtaSummen_Ackerland(boolean acker) {
		this.ktaSummen_Ackerland = acker;
	}

	public boolean isKtaSummen_Ackerland() {
		return this.ktaSummen_Ackerland;
	}

	public void setKtaSummen_DglOhneStilllegung(boolean dglOhne) {
		this.ktaSummen_DglOhneStilllegung = dglOhne;
	}

	public boolean isKtaSummen_DglOhneStilllegung() {
		return this.ktaSummen_DglOhneStilllegung;
	}

	public void setKtaSummen_Dauerkultur(boolean dauerkultur) {
		this.ktaSummen_dauerkultur = dauerkultur;
	}

	public boolean isKtaSummen_Dauerkultur() {
		return this.ktaSummen_dauerkultur;
	}

	public void setKtaSummen_sonstigeLF(boolean lf) {
		this.ktaSummen_sonstigeLF = lf;
	}

	public boolean isKtaSummen_sonstigeLF() {
		return this.ktaSummen_sonstigeLF;
	}

	/**
	 * True for codes 700 to 799 inclusive: 700 gives true, while 699 and 800 give false.
	 */
	public boolean isGemuese() {
		if ((getCodeAsInt() > 699) && (getCodeAsInt() < 800)) {
			return true;
		}
		return false;
	}

	public void setSubcodes(String subcodes) {
		this.subcodes = subcodes;
	}

	public String getSubcodes() {
		return this.subcodes;
	}

	public boolean hasVerpflichtendeEingabeCodeB() {
		return this.hasVerpflichtendeEingabeCodeB;
	}
	
	public void setVerpflichtendeEingabeCodeB(boolean hasVerpflichtendendeCodeB) {
		this.hasVerpflichtendeEingabeCodeB = hasVerpflichtendendeCodeB;
	}

	/**
	 * Only the exact code string "0" counts as invalid; "00" or " 0" do not.
	 */
	public boolean isUngueltig() {
		return ("0".equals(getCode()));
	}
	/**
	 * Unlike the other static helpers, this one treats a null code as invalid and returns true.
	 */
	public static boolean isUngueltig(CodeA codeA) {
		if ((codeA != null) && !codeA.isUngueltig()) {
			return false;
		} else {
			return true;
		}
	}

	public void setOr2Leg(boolean or2Leg) {
		this.or2Leg = or2Leg;
	}

	public boolean isOr2Leg() {
		return this.or2Leg;
	}
	
	
	public void setGlz7Bezug(boolean glz7Bezug) {
		this.glz7Bezug = glz7Bezug;
	}
	
	public boolean isGlz7Bezug() {
		return this.glz7Bezug;
	}
	
	public void setGlz67Ausnahme(boolean glz67Ausnahme) {
		this.glz67Ausnahme = glz67Ausnahme;
	}
	
	public boolean isGlz67Ausnahme() {
		return this.glz67Ausnahme;
	}

	/**
	 * Uses a plain substring test on subcodes, so any occurrence of "EGS" counts; null subcodes
	 * give false.
	 */
	public boolean isEGSBeantragbar() {
		if ((this.subcodes != null) && this.subcodes.contains("EGS")) {
			return true;
		}
		return false;
	}

	public void setGlz7Ausnahme(boolean glz7Ausnahme) {
		this.glz7Ausnahme = glz7Ausnahme;
	}

	public boolean isGlz7Ausnahme() {
		return this.glz7Ausnahme;
	}
	
	public void setOr2Getreide(boolean or2Getreide) {
		this.or2Getreide = or2Getreide;
	}

	public boolean isOr2Getreide() {
		return this.or2Getreide;
	}
	
	public void setGlz7(boolean glz7) {
		this.glz7 = glz7;
	}

	public boolean isGlz7() {
		return this.glz7;
	}

	public void setAckerlandOhneBrache(boolean alob) {
		this.isAckerlandOhneBrache = alob;		
	}

	public boolean isAckerlandOhneBrache() {
		return this.isAckerlandOhneBrache;
	}



}
