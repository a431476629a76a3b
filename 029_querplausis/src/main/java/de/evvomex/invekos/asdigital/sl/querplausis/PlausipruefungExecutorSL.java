package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausiUtil;

import org.apache.log4j.Logger;

/**
 * Querprüfungen GA -> FNN und GA -> TVZ.
 * Rückgabewert true bedeutet jeweils "keine Plausi", false bedeutet "Plausi".
 */
public class PlausipruefungExecutorSL extends PlausipruefungExecutor {
	
	private GaChecker gaChecker;
	private SchlagKulissenChecker schlagChecker;
	private QuerpruefungUtil querpruefungUtil;
	private TierverzeichnisPlausiUtil tvzPlausiUtil;
	private Logger logger = Logger.getLogger(PlausipruefungExecutorSL.class);
	
	
	/**
	 * Guice supplies all four collaborators through this constructor. Every check depends on them:
	 * GA state from gaChecker, FNN area data from schlagChecker, Anlagen from querpruefungUtil and
	 * animal data from tvzPlausiUtil.
	 */
	@Inject
	public PlausipruefungExecutorSL(GaChecker gaChecker, SchlagKulissenChecker schlagChecker, 
			QuerpruefungUtil querpruefungUtil, TierverzeichnisPlausiUtil tvzPlausiUtil) {
		super();
		this.gaChecker = gaChecker;
		this.schlagChecker = schlagChecker;
		this.querpruefungUtil = querpruefungUtil;
		this.tvzPlausiUtil = tvzPlausiUtil;
	}
	
	/**
	 * Führt die vollständige KTG/Kulisse-Prüfung (Ja- und Nein-Fall) durch.
	 * @param gaValue der Wert für das GA-Feld
	 * @param fnnValues KTG, Kulisse und Schwellwert (in dieser Reihenfolge)
	 */
	public boolean executePlausipruefung(String gaValue, String[] fnnValues) {
		// Entry point for the combined check. Only the FNN values are trimmed; gaValue is passed
		// on as given.
		String fnnKtg = fnnValues[0].trim();
		String fnnKulisse = fnnValues[1].trim();
		// fnnValues needs at least three entries in the order KTG, Kulisse, Schwellwert. A shorter
		// array or a non-numeric third entry throws instead of returning a result. For example, "
		// 0.3 " parses to 0.3.
		Double fnnSchwellwert = Double.valueOf(fnnValues[2].trim());
		
		return ga2fnnKtgKulisseCheckComplete(gaValue, fnnKtg, fnnKulisse, fnnSchwellwert);
		
	}
	
	/**
	 * The result is true exactly when the GA field state and the overlap agree. Filled with
	 * overlap, or empty without overlap, gives true. Either mismatch gives false, so this one
	 * method covers both the Ja and the Nein case.
	 */
	private boolean ga2fnnKtgKulisseCheckComplete(String gaValue, String fnnKtg, String fnnKulisse, Double fnnSchwellwert) {
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", KTG " + fnnKtg + ", Kulisse " + fnnKulisse +", Schwellwert " + fnnSchwellwert);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		// Both lookups run before any branching, so the overlap query always runs, whatever the
		// field state.
		boolean schlagOverlapsWithKulisse = schlagChecker.doSchlaegeOverlapWithKulisse(fnnKtg, fnnKulisse, fnnSchwellwert);
		
		if (gaFieldIsFilled) {
			if (schlagOverlapsWithKulisse) {
				logger.info("	GA-Feld " + gaValue + " ist gesetzt, es gibt eine Überlappung mit Kulisse " + fnnKulisse + "! Keine Plausi!");
				return true;
			} else {
				logger.info("	GA-Feld " + gaValue + " ist gesetzt, es gibt keine Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			}
		} else {
			if (schlagOverlapsWithKulisse) {
				logger.info("	GA-Feld " + gaValue + " ist nicht gesetzt, es gibt eine Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			} else {
				logger.info("	GA-Feld " + gaValue + " ist nicht gesetzt, es gibt keine Überlappung mit Kulisse " + fnnKulisse + "! Keine Plausi!");
				return true;
			}
		}
		
	}
	
	
	/**
	 * Übergebe die Parameter für Kulisse, Schwellwert und KTG.
	 * Führt die Plausiprüfung nur für den Fall aus, dass das GA-Feld gesetzt ist (JA).
	 * 
	 * @param gaValue
	 * @param fnnKtg
	 * @param fnnKulisse
	 * @param fnnSchwellwert
	 * @return true, wenn keine Plausi
	 */
	private boolean ga2fnnKtgKulisseCheckJaFall(String gaValue, String fnnKtg, String fnnKulisse, Double fnnSchwellwert) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", KTG " + fnnKtg + ", Kulisse " + fnnKulisse +", Schwellwert " + fnnSchwellwert);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean schlagOverlapsWithKulisse = schlagChecker.doSchlaegeOverlapWithKulisse(fnnKtg, fnnKulisse, fnnSchwellwert);
				
		
		if (gaFieldIsFilled) {
			if (schlagOverlapsWithKulisse) {
				logger.info("	GA-Feld ist gesetzt, Überlappung mit Kulisse " + fnnKulisse + " besteht! Keine Plausi!");
				return true;
			} else {
				logger.info("	GA-Feld ist gesetzt, keine Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			}
		} else { // Feld nicht angekreuzt, keine Prüfung notwendig
			// An empty field is not judged here. Running this and the Nein variant together gives
			// the same outcome as ga2fnnKtgKulisseCheckComplete: a Plausi exists if either one
			// returns false.
			return true;
		}
	}
	
	/**
	 * Übergebe die Parameter für Kulisse, Schwellwert und KTG.
	 * Führt die Plausiprüfung nur für den Fall aus, dass das GA-Feld nicht gesetzt ist (NEIN).
	 * 
	 * @param gaValue
	 * @param fnnKtg
	 * @param fnnKulisse
	 * @param fnnSchwellwert
	 * @return true, wenn keine Plausi
	 */
	private boolean ga2fnnKtgKulisseCheckNeinFall(String gaValue, String fnnKtg, String fnnKulisse, Double fnnSchwellwert) {
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", KTG " + fnnKtg + ", Kulisse " + fnnKulisse +", Schwellwert " + fnnSchwellwert);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean schlagOverlapsWithKulisse = schlagChecker.doSchlaegeOverlapWithKulisse(fnnKtg, fnnKulisse, fnnSchwellwert);
		
		if (!gaFieldIsFilled) { // Feld ist nicht gesetzt 
			if (schlagOverlapsWithKulisse) {
				logger.info("	GA-Feld nicht gesetzt, aber Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			} else {
				logger.info("	GA-Feld nicht gesetzt, keine Überlappung mit Kulisse " + fnnKulisse + "! Keine Plausi!");
				return true;
			}
		} else {// keine Prüfung notwendig
			// A filled field is judged only by the Ja variant, so this branch reports no Plausi.
			return true;
		}
	}
	
	/**
	 * Übergebe die Parameter für Kulisse, Schwellwert, KTG und Subcodes.
	 * Führt die Plausiprüfung nur für den Fall aus, dass das GA-Feld gesetzt ist (JA).
	 * 
	 * @param gaValue
	 * @param fnnKtg
	 * @param fnnKulisse
	 * @param subcodes
	 * @param fnnSchwellwert
	 * @return true, wenn keine Plausi
	 */
	private boolean ga2fnnKtgKulisseSubcodesCheckJaFall(String gaValue, String fnnKtg, String fnnKulisse, String subcodes,
			Double fnnSchwellwert) {

		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", KTG " + fnnKtg + ", Kulisse " + fnnKulisse
				+ ", Subcodes " + subcodes + ", Schwellwert " + fnnSchwellwert);

		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		// Unlike the plain KTG/Kulisse check, a Schlag counts here only if it also carries one of
		// the given subcodes.
		boolean schlagWithSubcodesOverlapsWithKulisse = schlagChecker.doSchlaegeHasSubcodeAndOverlapWithKulisse(fnnKtg, fnnKulisse,
				subcodes, fnnSchwellwert);

		if (gaFieldIsFilled) {
			if (schlagWithSubcodesOverlapsWithKulisse) {
				logger.info("	GA ist gesetzt, Überlappung mit Kulisse " + fnnKulisse + "! Keine Plausi!");
				return true;
			} else {
				logger.info("	GA ist gesetzt, keine Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			}
		} else {// keine Prüfung notwendig
			return true;
		}
	}

	/**
	 * Übergebe die Parameter für Kulisse, Schwellwert, KTG und Subcodes.
	 * Führt die Plausiprüfung nur für den Fall aus, dass das GA-Feld nicht gesetzt ist (NEIN).
	 * 
	 * @param gaValue
	 * @param fnnKtg
	 * @param fnnKulisse
	 * @param subcodes
	 * @param fnnSchwellwert
	 * @return true, wenn keine Plausi
	 */
	private boolean ga2fnnKtgKulisseSubcodesCheckNeinFall(String gaValue, String fnnKtg, String fnnKulisse, String subcodes,
			Double fnnSchwellwert) {

		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", KTG " + fnnKtg + ", Kulisse " + fnnKulisse
				+ ", Subcodes " + subcodes + ", Schwellwert " + fnnSchwellwert);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean schlagOverlapsWithKulisse = schlagChecker.doSchlaegeHasSubcodeAndOverlapWithKulisse(fnnKtg, fnnKulisse,
				subcodes, fnnSchwellwert);

		if (!gaFieldIsFilled) { // Feld nicht angekreuzt
			if (schlagOverlapsWithKulisse) { // nicht angekreuzt, aber trotzdem Überlappung
				logger.info("	GA-Feld nicht gesetzt, Überlappung mit Kulisse " + fnnKulisse + "! Plausi!");
				return false;
			} else { // keine Überlappung
				logger.info("	GA-Feld nicht gesetzt, keine Überlappung mit Kulisse " + fnnKulisse + "! Keine Plausi!");
				return true;
			}
		} else {// keine Prüfung notwendig
			return true;
		}
	}
	
	/**
	 * Ja case for AUKM codes. It returns false only when the field is filled and the area with the
	 * given codes does not reach the threshold. An empty field always yields true.
	 */
	private boolean ga2fnnAukmCheckJaFall(String gaValue, String aukmCodes, Double schwellwert) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", AUKM-Codes " + aukmCodes + ", Schwellwert " + schwellwert);
		
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean aukmFlaeche = schlagChecker.isThereEnoughSchlagflaecheWithAukmCodes(aukmCodes, schwellwert);
		
		if (gaFieldIsFilled) {
			logger.info("Häkchen im GA bei Feld '" + gaValue + "' ist gesetzt. Prüfe ob es im FNN genügend Flächen gibt die einen der übergebenen AUKM-Codes '" + aukmCodes + "' haben...");
			if (aukmFlaeche) {
				logger.info("	GA-Feld angekreuzt, Schlagfläche mit AUKM-Codes liegt oberhalb des Schwellwertes. -> Keine Plausi!");
				return true;
			} else {
				logger.info("	GA-Feld angekreuzt, Schlagfläche mit AUKM-Codes liegt unterhalb des Schwellwertes. -> Plausi!");
				return false;
			}
		} else { // Feld ist nicht angekreuzt, keine Prüfung notwendig!
			return true;
		}
	}
	
	/**
	 * Nein case for AUKM codes. It returns false only when the field is empty and the area with
	 * the given codes reaches the threshold. A filled field always yields true.
	 */
	private boolean ga2fnnAukmCheckNeinFall(String gaValue, String aukmCodes, Double schwellwert) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", AUKM-Codes " + aukmCodes + ", Schwellwert " + schwellwert);
		
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean aukmFlaeche = schlagChecker.isThereEnoughSchlagflaecheWithAukmCodes(aukmCodes, schwellwert);
		
		if (!gaFieldIsFilled) { // Feld ist nicht gesetzt
			if (aukmFlaeche) {
				logger.info("	GA-Feld nicht angekreuzt, Schlagfläche mit AUKM-Codes liegt oberhalb des Schwellwertes. -> Plausi!");
				return false;
			} else {
				logger.info("	GA-Feld nicht angekreuzt, Schlagfläche mit AUKM-Codes liegt unterhalb des Schwellwertes. -> keine Plausi!");
				return true;
			}
		} else { // Feld ist gesetzt, keine Prüfung notwendig!
			return true;
		}
	}
	
	
	/**
	 * GA -> FNN: jeweils mit Subcodes und Anlagen
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @param anlagen
	 * @param schwellwert
	 * @return true, wenn keine Plausi
	 */
	private Boolean ga2fnnSubcodeAnlagenCheckJaFall(String gaValue, String subcodes, String anlagen, Double schwellwert) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", Subcodes " + subcodes + ", Anlagen " + anlagen + ", Schwellwert " + schwellwert);
		
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean subcodeFlaeche = schlagChecker.isThereEnoughSchlagflaecheWithSubcode(subcodes, schwellwert);
		// The Anlagen lookup runs even when the area check alone already decides the result.
		boolean anlagenGiven = querpruefungUtil.anlageWithIdExists(anlagen);
		
		if (gaFieldIsFilled) { // im GA-Feld ist angekreuzt
			
			// With the field filled, the result is true only if both the area threshold is reached
			// and all Anlagen exist. Failing either one gives false.
			if (subcodeFlaeche) { // Fläche oberhalb Schwellwert
				if (anlagenGiven) {
					logger.info("	GA-Feld angekreuzgt, Schlagfläche mit Subcodes liegt über Schwellwert, alle Anlagen vorhanden--> keine Plausi");
					return true;
				} else {
					logger.info("	GA-Feld angekreuzgt, Schlagfläche mit Subcodes liegt über Schwellwert, nicht alle Anlagen vorhanden--> Plausi");
					return false;
				}
				
			} else { // Fläche unterhalb Schwellwert
				logger.info("	GA-Feld angekreuzt, Schlagfläche mit Subcodes liegt unter Schwellwert. Anlagenprüfung somit hinfällig --> Plausi");
				return false;
			}
			
		} else { // feld nicht angekreuzt, keine prüfung notwendig!
			return true;
		}
		
	}
	
	/**
	 * GA -> FNN: jeweils mit Subcodes und Anlagen
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @param anlagen
	 * @param schwellwert
	 * @return true, wenn keine Plausi
	 */
	private Boolean ga2fnnSubcodeAnlagenCheckNeinFall(String gaValue, String subcodes, String anlagen, Double schwellwert) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", Subcodes " + subcodes + ", Anlagen " + anlagen + ", Schwellwert " + schwellwert);
		
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		boolean subcodeFlaeche = schlagChecker.isThereEnoughSchlagflaecheWithSubcode(subcodes, schwellwert);
		boolean anlagenGiven = querpruefungUtil.anlageWithIdExists(anlagen);
		
		if (!gaFieldIsFilled) { // im GA-Feld ist nicht angekreuzt. 
			
			// With the field empty, the result is false only if both the area threshold is reached
			// and all Anlagen exist. Missing Anlagen turn the case back into no Plausi.
			if (subcodeFlaeche) { // Fläche oberhalb Schwellwert
				if (anlagenGiven) {
					logger.info("	GA-Feld nicht angekreuzgt, Schlagfläche mit Subcodes über Schwellwert, alle Anlagen vorhanden--> Plausi");
					return false;
				} else {
					logger.info("	GA-Feld nicht angekreuzgt, Schlagfläche mit Subcodes über Schwellwert, nicht alle Anlagen vorhanden--> keine Plausi");
					return true;
				}
				
			} else { // Fläche unterhalb Schwellwert
				logger.info("	GA-Feld nicht angekreuzt, Schlagfläche mit Subcodes liegt unter Schwellwert. Anlagenprüfung somit hinfällig --> keine Plausi");
				return true;
			}
		} else { // feld angekreuzt, keine prüfung notwendig!
			return true;
		}
		
	}
	
	
	/**
	 * Führe alleinige Anlagenprüfung durch. GA->FNN
	 * 
	 * @param gaValue
	 * @param anlagen
	 * @return true, wenn keine Plausi
	 */
	private Boolean ga2fnnAnlagenCheck(String gaValue, String anlagen) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", Anlagen " + anlagen);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);

		boolean anlagenGiven = querpruefungUtil.anlageWithIdExists(anlagen);
		
		// There is no Nein variant for Anlagen alone. An empty field is never reported by this
		// check.
		if (gaFieldIsFilled) { // GA-Feld angekreuzt
			
			if (anlagenGiven) { //Anlagen gegeben
				logger.info("	 GA-Feld angekreuzt, alle Anlagen vorhanden --> keine Plausi");
				return true;
			} else { // manche/alle Anlagen nicht gegeben
				logger.info("	GA-Feld angekreuzt, nicht alle Anlagen vorhanden --> Plausi");
				return false;
			}
			
		} else { // feld nicht angekreuzt, keine prüfung notwendig!
			return true;
		}
		
	}
	
	/**
	 * Führe alleinige Subcodeprüfung durch: GA -> FNN
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @return true, wenn keine Plausi
	 */
	private Boolean ga2fnnSubcodeCheckJaFall(String gaValue, String subcodes) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", Subcodes " + subcodes);
		
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		
		boolean subcodesInFnn = schlagChecker.doSchlaegeHaveSubcode(subcodes);
		
		if (gaFieldIsFilled) { // GA-Feld ist angekreuzt
			if (subcodesInFnn) {
				logger.info("	GA-Feld angekreuzt, mindestens ein Subcode vorhanden --> keine Plausi");
				return true;
			} else {
				logger.info("	GA-Feld angekreuzt, kein Subcode vorhanden. --> Plausi!");
				return false;
			}
		} else { // feld nicht angekreuzt, keine prüfung notwendig!
			return true;
		}
		
	}
	
	/**
	 * Führe alleinige Subcodeprüfung durch: GA -> FNN
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @return true, wenn keine Plausi
	 */
	private Boolean ga2fnnSubcodeCheckNeinFall(String gaValue, String subcodes) {
		
		logger.info("\nGA --> FNN Querprüfung! GA-Feld " + gaValue + ", Subcodes " + subcodes);
		boolean gaFieldIsFilled = gaChecker.checkIfGivenFieldsAreFilled(gaValue);
		// überprüfe ob Subcodes in FNN vorhanden:
		boolean subcodesInFnn = schlagChecker.doSchlaegeHaveSubcode(subcodes);
		
		// This reports a Plausi when at least one of the subcodes is found on a Schlag although
		// the field is not ticked.
		if (!gaFieldIsFilled) { // GA-Feld ist nicht angekreuzt
			
			if (subcodesInFnn) { // vorhanden
				logger.info("	GA-Feld nicht angekreuzt. Mindestens ein Subcode vorhanden --> Plausi!");
				return false;
			} else { // nicht vorhanden
				logger.info("	GA-Feld nicht angekreuzt. Kein Subcode gefunden. --> Keine Plausi!");
				return true;
			}
			
		} else { // feld angekreuzt, keine prüfung notwendig!
			return true;
		}
		
	}
	
	/**
	 * KTG/Kulisse-Prüfung GA -> FNN für den Fall, dass das GA-Feld gesetzt ist.
	 * 
	 * @param gaValue
	 * @param ktg
	 * @param kulisse
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeKtgKulissePlausipruefungJaFall(String gaValue, String ktg, String kulisse, String schwelle) {
		// Only ktg, kulisse and the threshold are trimmed. A threshold that is not a number throws
		// NumberFormatException before any check runs.
		ktg = ktg.trim();
		kulisse = kulisse.trim();
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnKtgKulisseCheckJaFall(gaValue, ktg, kulisse, schwellwert);
	}
	
	/**
	 * KTG/Kulisse-Prüfung GA -> FNN für den Fall, dass das GA-Feld nicht gesetzt ist.
	 * 
	 * @param gaValue
	 * @param ktg
	 * @param kulisse
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeKtgKulissePlausipruefungNeinFall(String gaValue, String ktg, String kulisse, String schwelle) {
		ktg = ktg.trim();
		kulisse = kulisse.trim();
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnKtgKulisseCheckNeinFall(gaValue, ktg, kulisse, schwellwert);
	}
	
	
	/**
	 * 
	 * @param gaValue
	 * @param ktg
	 * @param kulisse
	 * @param subcodes
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeKtgKulisseSubcodesPlausipruefungJaFall(String gaValue, String ktg, String kulisse, String subcodes, String schwelle) {
		// subcodes is passed on exactly as given, without trimming and without the ';' to ','
		// conversion done in the Subcode entry points.
		ktg = ktg.trim();
		kulisse = kulisse.trim();
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnKtgKulisseSubcodesCheckJaFall(gaValue, ktg, kulisse, subcodes, schwellwert);
	}
	
	/**
	 * 
	 * @param gaValue
	 * @param ktg
	 * @param kulisse
	 * @param subcodes
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeKtgKulisseSubcodesPlausipruefungNeinFall(String gaValue, String ktg, String kulisse, String subcodes, String schwelle) {
		ktg = ktg.trim();
		kulisse = kulisse.trim();
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnKtgKulisseSubcodesCheckNeinFall(gaValue, ktg, kulisse, subcodes, schwellwert);
	}
	
	
	
	/**
	 * GA-Feld gesetzt, aber AUKM-Fläche unterhalb des Schwellwertes --> Plausi
	 * @param gaValue
	 * @param aukmCodes
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeAukmPlausipruefungJaFall(String gaValue, String aukmCodes, String schwelle) {
		// Only the threshold is trimmed; aukmCodes reaches the checker unchanged.
		Double schwellwert = Double.valueOf(schwelle.trim());
		return ga2fnnAukmCheckJaFall(gaValue, aukmCodes, schwellwert);
	}
	
	
	/**
	 * GA-Feld nicht gesetzt, aber AUKM-Fläche oberhalb des Schwellwertes --> Plausi
	 * @param gaValue
	 * @param aukmCodes
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeAukmPlausipruefungNeinFall(String gaValue, String aukmCodes, String schwelle) {
		Double schwellwert = Double.valueOf(schwelle.trim());
		return ga2fnnAukmCheckNeinFall(gaValue, aukmCodes, schwellwert);
	}
	
	
	
	
	/**
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @param anlagen
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeSubcodeAnlagenPlausipruefungJaFall(String gaValue, String subcodes, String anlagen, String schwelle) {
		// The separator ';' becomes ',' before the checker sees the lists. For example, " 12;15 "
		// becomes "12,15". Only the outer whitespace is removed, so spaces next to a separator
		// stay.
		subcodes = subcodes.trim().replace(";", ",");
		anlagen = anlagen.trim().replace(";", ",");
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnSubcodeAnlagenCheckJaFall(gaValue, subcodes, anlagen, schwellwert);
	}
	
	/**
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @param anlagen
	 * @param schwelle
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeSubcodeAnlagenPlausipruefungNeinFall(String gaValue, String subcodes, String anlagen, String schwelle) {
		subcodes = subcodes.trim().replace(";", ",");
		anlagen = anlagen.trim().replace(";", ",");
		Double schwellwert = Double.valueOf(schwelle.trim());
		
		return ga2fnnSubcodeAnlagenCheckNeinFall(gaValue, subcodes, anlagen, schwellwert);
	}
	
	
	
	
	/**
	 * Führe alleinige Anlagenprüfung durch. GA->FNN
	 * 
	 * GA-Feld angekreuzt, aber nicht alle Anlagen vorhanden --> Plausi
	 * 
	 * @param gaValue
	 * @param anlagenIDs
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeAnlagenPlausipruefung(String gaValue, String anlagenIDs) {
		// Here ';' and '.' are turned into ',', so "3;7" or "3.7" becomes "3,7", the separator
		// anlageWithIdExists splits on, as in the Subcode-Anlagen entry points.
		String anlagen = anlagenIDs.trim().replace(";", ",").replace(".", ",");
		return ga2fnnAnlagenCheck(gaValue, anlagen);
	}
	

	/**
	 * Führe alleinige Subcodeprüfung durch: GA -> FNN
	 * 
	 * GA-Feld angekreuzt, aber kein Subcode vorhanden --> Plausi
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeSubcodePlausipruefungJaFall(String gaValue, String subcodes) {
		// Same separator conversion as in the Subcode-Anlagen check: "A;B" becomes "A,B".
		subcodes = subcodes.trim().replace(";", ",");
		return ga2fnnSubcodeCheckJaFall(gaValue, subcodes);
	}

	
	/**
	 * Führe alleinige Subcodeprüfung durch: GA -> FNN
	 * GA-Feld nicht angekreuzt, aber mindestens ein Subcode vorhanden --> Plausi
	 * 
	 * @param gaValue
	 * @param subcodes
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeSubcodePlausipruefungNeinFall(String gaValue, String subcodes) {
		subcodes = subcodes.trim().replace(";", ",");
		return ga2fnnSubcodeCheckNeinFall(gaValue, subcodes);
	}
	
	
	
	/*
	 * Methoden speziell für TVZ
	 */
	
	/**
	 * 
	 * @param gaFeldname
	 * @param gaFeldGefuellt
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzKuehePlausi_CheckboxEmpty(String gaFeldname, boolean gaFeldGefuellt) {
		// Only the empty-checkbox case is judged. A ticked checkbox always returns true, through
		// the final return.
		logger.info("\nAusführung GA -> TVZ - Plausiprüfung");
		
		if (!gaFeldGefuellt) {
			// Registration is checked before the minimum. With no Mutterkühe at all, an empty
			// checkbox is consistent, so the result is true.
			if (tvzPlausiUtil.areMutterkueheRegistered()) {
				if (tvzPlausiUtil.isMinimumNumberOfCowsReached()) {
					// The number 3 appears only in the message text; the real limit is decided
					// inside isMinimumNumberOfCowsReached.
					logger.info("	GA-Feld nicht ausgewählt, aber mindestens 3 Mutterkühe mit Art 'beantragt' oder 'Ersatztier'. --> Passt nicht zusammen --> PLAUSI");
					// Passt nicht zusammen --> PLAUSI
					return false;
				} else {
					logger.info("	GA-Feld nicht ausgewählt, weniger als 3 Mutterkühe mit Art 'beantragt' oder 'Ersatztier' vorhanden --> keine Plausi"); 
					// Passt so, keine Plausi
					return true;
				}
			} else {
				logger.info("Im GA ist kein Häkchen gesetzt, es sind auch keine Mutterkühe erfasst. Passt so, keine Plausi!");
				return true;
			}
		}
		
		// Reached only when the checkbox is ticked. That case belongs to
		// executeGaTvzKuehePlausi_NotEnoughAnimals.
		return true;
	}
	
	/**
	 * 
	 * @param gaFeldname
	 * @param gaFeldGefuellt
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzKuehePlausi_NotEnoughAnimals(String gaFeldname, boolean gaFeldGefuellt) {
		logger.info("\nAusführung GA -> TVZ - Plausiprüfung");
		
		if (gaFeldGefuellt) {
			// Unlike the empty-checkbox check, having no registered Mutterkühe is a Plausi here,
			// because the tick claims animals that do not exist.
			if (tvzPlausiUtil.areMutterkueheRegistered()) {
				if (tvzPlausiUtil.isMinimumNumberOfCowsReached()) {
					logger.info("	GA-Feld ausgewählt, mindestens 3 Mutterkühe mit Art 'beantragt' oder 'Ersatztier' vorhanden --> alles gut, keine Plausi");
					// alles gut, keine Plausi
					return true;
				} else {
					logger.info("	GA-Feld ausgewählt, aber weniger als 3 Mutterkühe mit Art 'beantragt' oder 'Ersatztier' vorhanden --> zu wenig, Plausi!");
					// zu wenig, Plausi!
					return false;
				}
			} else {
				logger.info("	Gar keine Mutterkühe erfasst. Im GA ist aber das Häkchen gesetzt, --> PLAUSI");
				// PLAUSI
				return false;
			}
		} else {
			return true;
		}

	}
	
	/**
	 * 
	 * @param gaFeldname
	 * @param anzahlKueheImGA
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzKuehePlausi_CheckNumberOfAnimals(String gaFeldname, int anzahlKueheImGA) {
		// The TVZ count leaves out Ersatztiere, while the minimum checks count them. So a farm can
		// pass the minimum and still fail here. The GA number must match exactly: GA 10 against
		// TVZ 9 gives false, and so does GA 0 against TVZ 1.
		int kueheImTVZ = tvzPlausiUtil.getNumberOfBeantragteKueheWithoutErsatztiere();

		if (anzahlKueheImGA != kueheImTVZ) {
			logger.info("Anzahl Kühe im GA: "+anzahlKueheImGA+"; Anzahl Kühe im TVZ: "+kueheImTVZ + " --> abweichende Angaben! PLAUSI!");
			return false;
		} else {
			logger.info("Anzahl Kühe im GA: "+anzahlKueheImGA+"; Anzahl Kühe im TVZ: "+kueheImTVZ + " --> identische Angaben! keine Plausi!");
			return true;
		}

	}
	
	
	/*
	 * SCHAFE!
	 */
	
	/**
	 * 
	 * @param gaFeldname
	 * @param gaFeldGefuellt
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzSchafePlausi_NotEnoughAnimals(String gaFeldname, boolean gaFeldGefuellt) {
		
		// Same decision table as the Mutterkühe check, using the sheep and goat registry and
		// minimum. An empty checkbox is never reported here.
		if (gaFeldGefuellt) {
			if (tvzPlausiUtil.areMutterschafeRegistered()) {
				if (tvzPlausiUtil.isMinimumNumberOfSheepsAndGoatsReached()) {
					// The number 6 appears only in the message text; the real limit is decided
					// inside isMinimumNumberOfSheepsAndGoatsReached.
					logger.info("GA-Feld ist gefüllt und es sind mindestens 6 Mutterschafe/-ziegen mit Art 'beantragt' oder 'Ersatztier' vorhanden --> alles gut, keine Plausi");
					// alles gut, keine Plausi
					return true;
				} else {
					logger.info("GA-Feld ist gefüllt, aber es sind weniger als 6 Mutterschafe/-ziegen mit Art 'beantragt' oder 'Ersatztier' vorhanden --> zu wenig, Plausi!");
					// zu wenig, Plausi!
					return false;
				}
			} else {
				logger.info("Es sind gar keine Mutterschafe/-ziegen erfasst. Im GA ist aber das Häkchen gesetzt, --> PLAUSI");
				// PLAUSI
				return false;
			}
		} else {
			return true;
		}

	}
	
	/**
	 * 
	 * @param gaFeldname
	 * @param anzahlSchafeImGA
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzSchafePlausi_CheckNumberOfAnimals(String gaFeldname, int anzahlSchafeImGA) {
		// Ersatztiere are left out, as for the cows. Any difference, in either direction, counts
		// as a Plausi.
		int schafeImTVZ = tvzPlausiUtil.getNumberOfBeantragteSchafeWithoutErsatztiere();

		if (anzahlSchafeImGA != schafeImTVZ) {
			logger.info("Anzahl Schafe im GA: "+anzahlSchafeImGA+"; Anzahl Schafe im TVZ: "+schafeImTVZ + " --> abweichende Angaben! PLAUSI!");
			return false;
		} else {
			logger.info("Anzahl Schafe im GA: "+anzahlSchafeImGA+"; Anzahl Schafe im TVZ: "+schafeImTVZ + " --> identische Angaben! keine Plausi!");
			return true;
		}
	}
	
	/**
	 * GA-Häkchen nicht gesetzt, aber mindestens 6 Mutterschafe/-ziegen erfasst --> Plausi
	 * @param gaFeldname
	 * @param gaFeldGefuellt
	 * @return true, wenn keine Plausi
	 */
	public Boolean executeGaTvzSchafePlausi_CheckboxEmpty(String gaFeldname, boolean gaFeldGefuellt) {
		
		if (!gaFeldGefuellt) {
			logger.info("Das Häkchen im GA ist nicht gesetzt. Prüfe ob in Schaftabelle Einträge vorhanden sind.");
			// Having no registered Mutterschafe with an empty checkbox is consistent, so the
			// result is true.
			if (tvzPlausiUtil.areMutterschafeRegistered()) {
				if (tvzPlausiUtil.isMinimumNumberOfSheepsAndGoatsReached()) {
					logger.info("Im GA ist kein Häkchen gesetzt, es sind aber mindestens 6 Mutterschafe/-ziegen mit Art 'beantragt' oder 'Ersatztier'. --> Passt nicht zusammen --> PLAUSI");
					// Passt nicht zusammen --> PLAUSI
					return false;
				} else {
					logger.info("Im GA ist kein Häkchen gesetzt, es sind auch weniger als 6 Mutterschafe/-ziegen mit Art 'beantragt' oder 'Ersatztier' vorhanden. --> Passt so, keine Plausi");
					// Passt so, keine Plausi
					return true;
				}
			} else {
				logger.info("Im GA ist kein Häkchen gesetzt, es sind auch keine Mutterschafe erfasst. Passt so, keine Plausi!");
				return true;
			}
		}
		
		// Reached only when the checkbox is ticked. That case is judged by
		// executeGaTvzSchafePlausi_NotEnoughAnimals.
		return true;
	}
	
}
