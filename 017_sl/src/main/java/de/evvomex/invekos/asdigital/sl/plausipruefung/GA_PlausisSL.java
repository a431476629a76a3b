package de.evvomex.invekos.asdigital.sl.plausipruefung;

import de.evvomex.invekos.asdigital.plausipruefung.GA_Plausis;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutorFactory;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.saarland.lal.ifk.TupelListe;

import java.util.function.Function;

/**
 * The checks written here return false on a conflict and true otherwise; the others pass their
 * arguments to an executor requested from the factory on each call and never stored.
 */
public class GA_PlausisSL extends GA_Plausis {

	/**
	 * <b> Properties-Feld und Cirali-Checkbox prüfen </b><br>
	 * Überprüfung, ob das Properties-Feld den Wert 1 hat, während die
	 * Cirali-Checkbox nicht angekreuzt wurde.<br><br>
	 * @param daten die Daten aus dem Dokument
	 * @param setzeAb Name der Sprungmarke (wird nicht ausgewertet)
	 * @param propFeldName Name des Properties-Feldes
	 * @param ciraliFeldName Name der Cirali-Checkbox
	 * @return false: Konflikt gefunden, sonst true
	 */
	public Boolean istPropertiesFeldGroesserNullUndCiraliFeldNichtAngekreuzt(TupelListe daten, String setzeAb,
			String propFeldName, String ciraliFeldName) {
		
		//Feldinhalte passend initialisieren
		String wertFeldFKEK		  = null;
		String wertFeldAuflageFGA = null;
		
		//Felder basierend auf Ihrem Namen auslesen
		wertFeldFKEK	  = daten.getValue(propFeldName, wertFeldFKEK);  
		wertFeldAuflageFGA = daten.getValue(ciraliFeldName, wertFeldAuflageFGA);
		
		// The checkbox value must be integer text; null or any other text throws
		// NumberFormatException instead of giving a result.
		int wert_ciralies = Integer.valueOf(wertFeldAuflageFGA);
		// wert_ciralies kann 0 oder 1 sein
		// das Properties-Feld wird nur bei nicht angekreuzter Checkbox ausgewertet
		if(wert_ciralies==0 && Integer.valueOf(wertFeldFKEK)==1) {
			return Boolean.valueOf(false);
		}
		// Any checkbox value other than 0 passes without the property value being parsed.
		return Boolean.valueOf(true);
	}
	
	/**
	 * <b> Extended Plausibility Test </b><br>
	 * Execute the configured special plausis (separated by ";")
	 * @return boolean
	 */
	public Boolean extendedPlausipruefung(TupelListe daten, String setzeAb, String gaFeldName, String spezialPlausis) {
		// String.split drops trailing empty parts: "a;b;" gives [a, b], ";a" gives ["", a], and an
		// empty string gives one empty key.
		String[] keyArray = spezialPlausis.split(";");
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executePlausipruefung(gaFeldName, keyArray);
	}

	
	/**
	 * Codes, IDs and thresholds are passed on as strings; any parsing happens in the executor.
	 */
	public Boolean ktgKulissePlausiCheckerJaFall(TupelListe daten, String setzeAb, String gaFeldName, String ktgCode, String kulisseID, String schwellwert)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeKtgKulissePlausipruefungJaFall(gaFeldName, ktgCode, kulisseID, schwellwert);
	}
	
	/**
	 * <b> KTG Prüfung Nein Fall </b><br>
	 * Verwendung, wenn im KTG Programm nein ausgewählt wurde.
	 */
	public Boolean ktgKulissePlausiCheckerNeinFall(TupelListe daten, String setzeAb, String gaFeldName, String ktgCode, String kulisseID, String schwellwert)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeKtgKulissePlausipruefungNeinFall(gaFeldName, ktgCode, kulisseID, schwellwert);
	}
	
	public Boolean ktgKulisseSubcodesPlausiCheckerJaFall(TupelListe daten, String setzeAb, String gaFeldName, String ktgCode, String kulisseID, String subcodes, String schwellwert)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeKtgKulisseSubcodesPlausipruefungJaFall(gaFeldName, ktgCode, kulisseID, subcodes, schwellwert);
	}
	
	public Boolean ktgKulisseSubcodesPlausiCheckerNeinFall(TupelListe daten, String setzeAb, String gaFeldName, String ktgCode, String kulisseID, String subcodes, String schwellwert)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeKtgKulisseSubcodesPlausipruefungNeinFall(gaFeldName, ktgCode, kulisseID, subcodes, schwellwert);
	}
	
	/**
	 * <b> Querchecker AUKM Ja Fall </b><br>
	 * Verwendung, wenn im Code AUKM ja ausgewählt wurde.
	 */
	public Boolean aukmQuerplausiCheckerJaFall(TupelListe daten, String setzeAb, String gaFeldName, String aukmCodeID, String schwellwert)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeAukmPlausipruefungJaFall(gaFeldName, aukmCodeID, schwellwert);
	}
	
	/**
	 * <b> Querchecker AUKM Nein Fall </b><br>
	 * Verwendung, wenn im Code AUKM nein ausgewählt wurde.
	 */
	public Boolean aukmQuerplausiCheckerNeinFall(TupelListe daten, String setzeAb, String gaFeldName, String aukmCodeID, String anzahl)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeAukmPlausipruefungNeinFall(gaFeldName, aukmCodeID, anzahl);
	}
	
	/**
	 * <b> Querchecker Subcodes </b><br>
	 */
	public Boolean subcodeQuerplausiCheckerJaFall(TupelListe daten, String setzeAb, String gaFeldName, String subcodes)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeSubcodePlausipruefungJaFall(gaFeldName, subcodes);
	}

	/**
	 * <b> Querchecker Subcodes Nein Fall </b><br>
	 */
	public Boolean subcodeQuerplausiCheckerNeinFall(TupelListe daten, String setzeAb, String gaFeldName, String subcodes)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeSubcodePlausipruefungNeinFall(gaFeldName, subcodes);
	}
	
	/**
	 * <b> Querchecker Subcodes Anlagen Pflicht Ja Fall </b><br>
	 */
	public Boolean subcodeAnlagenPlausiCheckerJaFall(TupelListe daten, String setzeAb, String gaFeldName, String subcodes, String anlagen, String anzahl)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeSubcodeAnlagenPlausipruefungJaFall(gaFeldName, subcodes, anlagen, anzahl);
	}

	/**
	 * <b> Querchecker Subcodes Anlagen Pflicht Nein Fall </b><br>
	 */
	public Boolean subcodeAnlagenPlausiCheckerNeinFall(TupelListe daten, String setzeAb, String gaFeldName, String subcodes, String anlagen, String anzahl)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeSubcodeAnlagenPlausipruefungNeinFall(gaFeldName, subcodes, anlagen, anzahl);
	}
	
	/**
	 * <b> Querchecker Anlagen </b><br>
	 */
	public Boolean anlagenPlausiChecker(TupelListe daten, String setzeAb, String gaFeldName, String anlagenIDs)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeAnlagenPlausipruefung(gaFeldName, anlagenIDs);
	}
	
	/**
	 * <b> GA/SD JA Felder </b><br>
	 * Überprüft, ob bei den JA Feldern mindestens ein GA Feld gefüllt ist - wenn sich in den Stammdaten keine Änderungen ergeben haben<br>
	 */
	public Boolean plausipruefungGaSdJAFelder(TupelListe daten, String gaFml, String sdFml)
	{
		// Read at call time, so the result follows the current master-data state.
		boolean sdChanges = StammdatenChangesHandler.getInstance().areThereAnyStammdatenChanges();
		boolean keinJaFeldGefuellt = !istMindestensEineCheckboxGefuellt(daten, gaFml, sdFml);
		// Fails only with unchanged master data and no checkbox filled; every other combination
		// passes.
		if(sdChanges == false && keinJaFeldGefuellt == true)
		{
			return false;
		}
		return true;
	}

	
	public Boolean executeGaTvzKuehePlausi_CheckboxEmpty(TupelListe daten, String gaFml, String sdFml)
	{
		// The checkbox state is resolved here and only the resulting flag reaches the executor.
		boolean gaFeldGefuellt = istCheckboxGefuellt(daten, gaFml, sdFml);
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeGaTvzKuehePlausi_CheckboxEmpty(sdFml, gaFeldGefuellt);
	}
	
	public Boolean executeGaTvzKuehePlausi_NotEnoughAnimals(TupelListe daten, String gaFml, String sdFml)
	{
		boolean gaFeldGefuellt = istCheckboxGefuellt(daten, gaFml, sdFml);
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeGaTvzKuehePlausi_NotEnoughAnimals(sdFml, gaFeldGefuellt);
	}
	
	public Boolean executeGaTvzKuehePlausi_CheckNumberOfAnimals(TupelListe daten, String gaFml, String sdFml)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		// The helper supplies the animal count; the lambda selects the cow-specific executor
		// check.
		return executeGaTvzPlausi_CheckNumberOfAnimals(daten, gaFml, sdFml, n -> executor.executeGaTvzKuehePlausi_CheckNumberOfAnimals(sdFml, n));
	}
	
	
	public Boolean executeGaTvzSchafePlausi_CheckboxEmpty(TupelListe daten, String gaFml, String sdFml)
	{
		boolean gaFeldGefuellt = istCheckboxGefuellt(daten, gaFml, sdFml);
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeGaTvzSchafePlausi_CheckboxEmpty(sdFml, gaFeldGefuellt);
	}
	
	public Boolean executeGaTvzSchafePlausi_NotEnoughAnimals(TupelListe daten, String gaFml, String sdFml)
	{
		boolean gaFeldGefuellt = istCheckboxGefuellt(daten, gaFml, sdFml);
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executor.executeGaTvzSchafePlausi_NotEnoughAnimals(sdFml, gaFeldGefuellt);
	}
	
	public Boolean executeGaTvzSchafePlausi_CheckNumberOfAnimals(TupelListe daten, String gaFml, String sdFml)
	{
		PlausipruefungExecutor executor = PlausipruefungExecutorFactory.getInstance().createPlausipruefungExecutor();
		return executeGaTvzPlausi_CheckNumberOfAnimals(daten, gaFml, sdFml, n -> executor.executeGaTvzSchafePlausi_CheckNumberOfAnimals(sdFml, n));
	}
	
	/**
	 * Shared by the cow and sheep count checks so both treat an unfilled field the same way.
	 */
	private Boolean executeGaTvzPlausi_CheckNumberOfAnimals(TupelListe daten, String gaFml, String sdFml, Function<Integer, Boolean> plausi)
	{
		// Stays 0 when the field is not filled, so the check runs with zero animals instead of
		// failing.
		int anzahlTiereImGA = 0;
		if(istFeldGefuellt(daten, gaFml, sdFml))
		{
			String tiereImGA = null;
			tiereImGA = daten.getValue(sdFml, sdFml);
			// A filled field must hold integer text; otherwise NumberFormatException propagates to
			// the caller.
			anzahlTiereImGA = Integer.valueOf(tiereImGA);
		}
		return plausi.apply(anzahlTiereImGA);
	}
	
	/**
	 * <b> GA/SD NEIN Felder </b><br>
	 * Überprüft, ob bei den NEIN Feldern alle GA Felder gefüllt sind - wenn sich in den Stammdaten Änderungen ergeben haben<br>
	 */
	public Boolean plausipruefungGaSdNEINFelder(TupelListe daten, String gaFml, String sdFml)
	{
		boolean sdChanges = StammdatenChangesHandler.getInstance().areThereAnyStammdatenChanges();
		boolean nichtAlleNeinFelderGefuellt = !sindAlleCheckboxenGefuellt(daten, gaFml, sdFml);
		// Fails only when master data changed and not every checkbox is filled.
		if(sdChanges == true && nichtAlleNeinFelderGefuellt == true)
		{
			return false;
		}
		return true;
	}


}
