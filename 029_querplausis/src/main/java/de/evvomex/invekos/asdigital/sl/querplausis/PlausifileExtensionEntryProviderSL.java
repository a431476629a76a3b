/*
 * Builds the list of plausibility-check entries for the GA. Entries from the Querpruefungen code
 * list come first, produced by the registered GA creators. Next come three fixed sheep/goat checks
 * and three fixed cow checks against the Tierverzeichnis. Unless cross checks are deactivated, one
 * Nein entry and one Ja entry follow, comparing GA answers with Stammdaten changes. Each private
 * builder appends to the same list object and returns it, so entry order follows call order. The
 * static deactivate flag is read while entries are built, so it must be set before
 * preparePlausifileExtensionEntries runs.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntryProvider;
import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;

import java.util.ArrayList;
import java.util.function.Function;

public class PlausifileExtensionEntryProviderSL implements PlausifileExtensionEntryProvider {

	private CodelisteQuerpruefungen codelisteQuerpruefungen;
	private QuerpruefungUtil querpruefungUtil;
	private CodelisteQuerpruefungenChecker codelisteQuerpruefungenChecker;
	private GAInfoSL gaInfo;
	private QuerpruefungenGaCreatorCollection creatorCollection;
	/**
	 * Shared by all instances and false until setDeactivateQuerplausis is called. When true, the
	 * two GA/SD entries are left out and the two animal-count checks drop from HART to SOFT.
	 */
	private static boolean deactivateQuerplausis;

	@Inject
	public PlausifileExtensionEntryProviderSL(
			CodelisteQuerpruefungen codelisteQuerpruefungen,
			QuerpruefungUtil querpruefungUtil,
			CodelisteQuerpruefungenChecker codelisteQuerpruefungenChecker,
			GAInfoSL gaInfo,
			QuerpruefungenGaCreatorCollection creatorCollection) {
		this.codelisteQuerpruefungen = codelisteQuerpruefungen;
		this.querpruefungUtil = querpruefungUtil;
		this.codelisteQuerpruefungenChecker = codelisteQuerpruefungenChecker;
		this.gaInfo = gaInfo;
		this.creatorCollection = creatorCollection;
	}

	/**
	 * Because the field is static, a call affects every instance and every later build.
	 */
	public static void setDeactivateQuerplausis(boolean deactivateQuerplausis) {
		PlausifileExtensionEntryProviderSL.deactivateQuerplausis = deactivateQuerplausis;
	}

	@Override
	public ArrayList<PlausifileExtensionEntry> preparePlausifileExtensionEntries() {
		ArrayList<PlausifileExtensionEntry> plausiList = new ArrayList<>();
		// The static-or-dynamic result for each code-list Querpruefung is passed to the relevance
		// check, so both kinds can yield entries. This step runs first, so code-list entries come
		// before the fixed ones.
		plausiList = createQuerpruefungenFromCodeliste(plausiList, q -> q.isStaticPlausi() || q.isDynamicPlausi());
		plausiList = createGaTierverzeichnisQuerpruefungen(plausiList);
		// The Nein entry is added before the Ja entry, and both are skipped entirely while the
		// static flag is set.
		if (!deactivateQuerplausis) {
			plausiList = createGaSdQuerpruefungenForNeinFelder(plausiList);
			plausiList = createGaSdQuerpruefungenForJaFelder(plausiList);
		}
		return plausiList;
	}

	private ArrayList<PlausifileExtensionEntry> createGaTierverzeichnisQuerpruefungen(ArrayList<PlausifileExtensionEntry> plausiList) {
		plausiList = createGaTvzSchafeQuerpruefungen(plausiList);
		plausiList = createGaTvzKueheQuerpruefungen(plausiList);
		return plausiList;
	}

	private ArrayList<PlausifileExtensionEntry> createGaTvzKueheQuerpruefungen(ArrayList<PlausifileExtensionEntry> plausiList) {
		// Each Tierverzeichnis check uses a fixed message and the same GA field as both GA value
		// and key. Its check method is referenced only by the name string given to
		// setPruefmethode.
		plausiList.add(kuehePlausi_CheckboxEmpty());
		plausiList.add(kuehePlausi_NotEnoughAnimals());
		plausiList.add(kuehePlausi_CheckNumberOfAnimals());
		return plausiList;
	}

	private PlausifileExtensionEntry kuehePlausi_NotEnoughAnimals() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im GA angegeben, dass Sie Mutterkühe beantragen wollen. Im Tierverzeichnis sind jedoch nicht genügend Mutterkühe erfasst. Bitte korrigieren Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZMK");
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("executeGaTvzKuehePlausi_NotEnoughAnimals");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZMK");
		return entry;
	}

	private PlausifileExtensionEntry kuehePlausi_CheckboxEmpty() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im Tierverzeichnis Mutterkühe erfasst, im GA jedoch das entsprechende Feld nicht ausgewählt. Bitte korrigieren Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZMK");
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("executeGaTvzKuehePlausi_CheckboxEmpty");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZMK");
		return entry;
	}

	private PlausifileExtensionEntry kuehePlausi_CheckNumberOfAnimals() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Die Anzahl der im GA angegebenen Mutterkühe und die Anzahl der im Tierverzeichnis beantragten Mutterkühe stimmen nicht überein. Bitte prüfen Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZMK_ANZAHL");
		// Evaluated each time the entry is built, so the type reflects the flag at call time: HART
		// normally, SOFT when cross checks are deactivated.
		String plausitype = deactivateQuerplausis ? "SOFT" : "HART";
		entry.setPlausiType(plausitype);
		entry.setPruefmethode("executeGaTvzKuehePlausi_CheckNumberOfAnimals");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZMK_ANZAHL");
		return entry;
	}

	private ArrayList<PlausifileExtensionEntry> createGaTvzSchafeQuerpruefungen(ArrayList<PlausifileExtensionEntry> plausiList) {
		plausiList.add(schafePlausi_CheckboxEmpty());
		plausiList.add(schafePlausi_NotEnoughAnimals());
		plausiList.add(schafePlausi_CheckNumberOfAnimals());
		return plausiList;
	}

	private PlausifileExtensionEntry schafePlausi_CheckNumberOfAnimals() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Die Anzahl der im GA angegebenen Mutterschafe/-ziegen und die Anzahl der im Tierverzeichnis beantragten Mutterschafe/-ziegen stimmen nicht überein. Bitte prüfen Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZSZ_ANZAHL");
		// Same flag-dependent type as the cow count check.
		String plausitype = deactivateQuerplausis ? "SOFT" : "HART";
		entry.setPlausiType(plausitype);
		entry.setPruefmethode("executeGaTvzSchafePlausi_CheckNumberOfAnimals");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZSZ_ANZAHL");
		return entry;
	}

	private PlausifileExtensionEntry schafePlausi_NotEnoughAnimals() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im GA angegeben, dass Sie Mutterschafe/-ziegen beantragen wollen. Im Tierverzeichnis sind jedoch nicht genügend Muttertiere erfasst. Bitte korrigieren Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZSZ");
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("executeGaTvzSchafePlausi_NotEnoughAnimals");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZSZ");
		return entry;
	}

	private PlausifileExtensionEntry schafePlausi_CheckboxEmpty() {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im Tierverzeichnis Mutterschafe/-ziegen erfasst, im GA jedoch das entsprechende Feld nicht ausgewählt. Bitte korrigieren Sie Ihre Angaben!";
		entry.setErrorMsg(errorMsg);
		entry.setGaValue("ANTRAG_TP_ZSZ");
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("executeGaTvzSchafePlausi_CheckboxEmpty");
		entry.setKeysForPruefEntry("ANTRAG_TP_ZSZ");
		return entry;
	}

	private ArrayList<PlausifileExtensionEntry> createGaSdQuerpruefungenForJaFelder(ArrayList<PlausifileExtensionEntry> plausiList) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im GA angegeben, dass Änderungen Ihrer persönlichen Daten vorliegen, im SD-Modul jedoch keine Angaben geändert!";
		// The GA field names arrive as one semicolon-separated string. The full string becomes the
		// keys, and only the first name, trimmed, becomes the GA value. For example, "F1; F2"
		// gives keys "F1; F2" and GA value "F1"; a string without ';' is used whole.
		String jaFelder = gaInfo.getJaFeldnamenForSdGaQuerpruefungen();
		entry.setKeysForPruefEntry(jaFelder);
		entry.setGaValue(jaFelder.split(";")[0].trim());
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("plausipruefungGaSdJAFelder");
		entry.setErrorMsg(errorMsg);
		plausiList.add(entry);
		return plausiList;
	}

	private ArrayList<PlausifileExtensionEntry> createGaSdQuerpruefungenForNeinFelder(ArrayList<PlausifileExtensionEntry> plausiList) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		String errorMsg = "Sie haben im GA angegeben, dass keine Änderungen Ihrer persönlichen Daten vorliegen, im SD-Modul diese jedoch geändert!";
		// Built like the Ja entry, from the Nein field names, with the same first-name rule for
		// the GA value.
		String neinFelder = gaInfo.getNeinFeldnamenForSdGaQuerpruefungen();
		entry.setKeysForPruefEntry(neinFelder);
		entry.setGaValue(neinFelder.split(";")[0].trim());
		entry.setPlausiType("SOFT");
		entry.setPruefmethode("plausipruefungGaSdNEINFelder");
		entry.setErrorMsg(errorMsg);
		plausiList.add(entry);
		return plausiList;
	}

	private ArrayList<PlausifileExtensionEntry> createQuerpruefungenFromCodeliste(ArrayList<PlausifileExtensionEntry> plausiList,
			Function<Querpruefung, Boolean> staticOrDynamicPlausi) {
		// An invalid code list contributes nothing, and the list comes back unchanged.
		if (codelisteQuerpruefungenChecker.isCodelisteValid()) {
			for (Querpruefung querpruefung : codelisteQuerpruefungen.getList()) {
				if (querpruefungUtil.isQuerpruefungRelevant(querpruefung, staticOrDynamicPlausi.apply(querpruefung))) {
					// Creators are not exclusive: every creator that accepts the Querpruefung
					// contributes, so one Querpruefung can yield entries from several creators.
					for (QuerpruefungenGaCreator creator : creatorCollection.getCreatorCollection()) {
						if (creator.isAppropriate(querpruefung)) {
							PlausifileExtensionEntry entryJa = creator.createQuerpruefungGaForJaFall(querpruefung);
							PlausifileExtensionEntry entryNein = creator.createQuerpruefungGaForNeinFall(querpruefung);

							// A creator may return null for either case. Only non-null entries are
							// appended, so each accepting creator adds zero to two entries per
							// Querpruefung.
							if (entryJa != null) {
								plausiList.add(entryJa);
							}
							if (entryNein != null) {
								plausiList.add(entryNein);
							}
						}
					}
				}
			}
			return plausiList;
		} else {
			return plausiList;
		}
	}
}
