/*
 * Holds the page indexes of the GA form and the string IDs of its fields as public static
 * constants. The class has no methods or state.
 */
package de.evvomex.invekos.asdigital.ga;

/**
 * Konstanten fuer die Indizes der GA-Seiten und die IDs der GA-Felder.
 * 
 */
public class GAConstants {
	
	/**
	 * The page indexes run from 0 to 27 without gaps, and pages 18 to 27 have purely numeric
	 * names.
	 */
	public final static int SEITE_PERSOENLICHE_DATEN = 0;
	public final static int SEITE_ALLGEMEINE_ANGABEN = 1;
	public final static int SEITE_BETRIEBSPROFIL = 2;
	public final static int SEITE_TIERHALTER = 3;
	public final static int SEITE_FLAECHENSUMMEN = 4;
	public final static int SEITE_BETRIEBSPRAEMIE = 5;
	public final static int SEITE_FOERDERMASSNAHMEN_ELER = 6;
	public final static int SEITE_SAUM_III = 7;
	public final static int SEITE_ZA_PACHT = 8;
	public final static int SEITE_UNTERNEHMENSBETEILIGUNG1 = 9;
	public final static int SEITE_UNTERNEHMENSBETEILIGUNG2 = 10;
	public final static int SEITE_VOLLMACHT = 11;
	public final static int SEITE_AKTIVIERUNG_ZA = 12;
	public final static int SEITE_HINWEISE = 13;
	public final static int SEITE_HINWEISE2 = 14;
	public final static int SEITE_HINWEISE3 = 15;
	public final static int SEITE_HINWEISE4 = 16;
	public final static int SEITE_HINWEISE5 = 17;
	public final static int SEITE_18 = 18;
	public final static int SEITE_19 = 19;
	public final static int SEITE_20 = 20;
	public final static int SEITE_21 = 21;
	public final static int SEITE_22 = 22;
	public final static int SEITE_23 = 23;
	public final static int SEITE_24 = 24;
	public final static int SEITE_25 = 25;
	public final static int SEITE_26 = 26;
	public final static int SEITE_27 = 27;
	/**
	 * Has the same value as SEITE_18, so code comparing against either constant refers to index
	 * 18.
	 */
	public final static int SEITE_ANLAGE_START = 18;

	/**
	 * Folgende Konstanten sind die IDs der jeweiligen Felder im GA.
	 */
	
	public final static String OBJECT_ID_UNT_NR = "UNT_NR";
	/**
	 * Each ID is a GA field name and must match the field name in the GA data exactly. GAInfo's
	 * own documentation names 'EMAIL' and 'ZU_EMAIL' as its e-mail fields.
	 */
	public final static String OBJECT_ID_NAME = "NAME";
	public final static String OBJECT_ID_VORNAME = "VORNAME";
	public final static String OBJECT_ID_GEBDAT = "GEBDAT";
	public final static String OBJECT_ID_STR = "STR";
	public final static String OBJECT_ID_HAUSNR = "HAUSNR";
	public final static String OBJECT_ID_PLZ = "PLZ";
	public final static String OBJECT_ID_ORT = "ORT";
	public final static String OBJECT_ID_TEL = "TEL";
	public final static String OBJECT_ID_EMAIL = "EMAIL";
	/**
	 * Here the constant name and its value differ: SECOND_EMAIL stands for the field "ZU_EMAIL".
	 */
	public final static String OBJECT_ID_SECOND_EMAIL = "ZU_EMAIL";
	public final static String OBJECT_ID_BIC = "BIC";
	public final static String OBJECT_ID_IBAN = "IBAN";
	public final static String OBJECT_ID_BANKNAME = "BANKNAME";
	public final static String OBJECT_ID_UNBET = "UNBET";
	public final static String OBJECT_ID_NO_UNBET = "NO_UNBET";
	public final static String OBJECT_ID_NO_BS = "NO_BS";
	
	
}
