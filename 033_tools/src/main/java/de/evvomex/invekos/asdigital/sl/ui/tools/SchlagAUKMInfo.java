package de.evvomex.invekos.asdigital.sl.ui.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.domainobjects.geotools.SchlagOriginalFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.io.IOException;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Stellt Informationen über die AUKM zu einem Schlag bereit.
 * Es sollte stets die Methode "retrieveInfoForSchlag" nach dem Erzeugen des Objektes gerufen werden, 
 * um Daten zu einer bestimmten Schlaggeometrie zu ermitteln.
 */
public class SchlagAUKMInfo {

	private final SchlagOriginalFeatureStore schlagOrigFeatureStore;
	
	private final DomainObjectFromFeatureFactory domainObjectFactory;

	/**
	 * Both Schlag fields are set only by retrieveInfoForSchlag. Each call replaces the result of
	 * the previous one.
	 */
	private SchlagSLLandwirt schlag;
	
	private SchlagSLLandwirt origSchlag;
	
	private final ListUtil listUtil = new ListUtil();
	
	@Inject
	public SchlagAUKMInfo(SchlagOriginalFeatureStore schlagOrigFeatureStore, DomainObjectFromFeatureFactory domainObjectFactory) {
		this.schlagOrigFeatureStore = schlagOrigFeatureStore;
		this.domainObjectFactory = domainObjectFactory;
	}

	/**
	 * Gibt an, ob Schlaggeometrien verändert werden dürfen.
	 * 
	 * @return wahr, wenn eine Änderung verboten ist, sonst falsch
	 */
	public boolean isGeometryChangeForbidden() {
		return false;
	}
	
	/**
	 * Informiert das Objekt über den Schlag, dessen Daten relevant sind.
	 * 
	 * @param schlag zu betrachtender Schlag
	 * @throws IOException tritt auf, wenn Fehler beim Speicherzugriff auftreten
	 */
	public void retrieveInfoForSchlag(SchlagSLLandwirt schlag) throws IOException {
		// Both query methods depend on this call having run. Without it,
		// isGeometryExpansionForbidden fails on the null schlag.
		this.schlag = schlag;

		SimpleFeature origSchlagFeature = schlagOrigFeatureStore.retrieveFeatureForFLIK(schlag.getFLIK());
		// origSchlag stays null when the store has no original feature for the FLIK.
		origSchlag = origSchlagFeature == null ? null : (SchlagSLLandwirt) domainObjectFactory.createSchlag(origSchlagFeature);
	}
	
	/**
	 * Gibt an, ob Schlaggeometrien vergrößert werden dürfen.
	 * Tragen der ursprüngliche und der aktuelle Schlag dieselbe auslösende AUKM,
	 * sind Vergrößerungen von Schlaggeometrien nicht gestattet.  
	 * 
	 * @return wahr, wenn eine Vergrößerung verboten ist, sonst falsch
	 */
	public boolean isGeometryExpansionForbidden() {
		List<String> schlagAUKMCodes = listUtil.createListFromCommaSeparatedStrings(schlag.getAUKM());
		// With no original Schlag there is nothing to compare against, so expansion is allowed.
		if (origSchlag == null) {
			return false;
		}

		List<String> origSchlagAUKMCodes = listUtil.createListFromCommaSeparatedStrings(origSchlag.getAUKM());
		
		// A code counts only if it is in both the original and the current list, and only these
		// nine codes count. For example, original [MBLU, EB10] and current [EB10] gives true.
		// Original [MBLU] and current [EBLU] gives false.
		if ((origSchlagAUKMCodes.contains("AKUL") && schlagAUKMCodes.contains("AKUL")) || 
				(origSchlagAUKMCodes.contains("MBLU") && schlagAUKMCodes.contains("MBLU")) ||
				(origSchlagAUKMCodes.contains("EBLU") && schlagAUKMCodes.contains("EBLU")) ||
				(origSchlagAUKMCodes.contains("EB10") && schlagAUKMCodes.contains("EB10")) ||
				(origSchlagAUKMCodes.contains("EB11") && schlagAUKMCodes.contains("EB11")) ||
				(origSchlagAUKMCodes.contains("EB12") && schlagAUKMCodes.contains("EB12")) ||
				(origSchlagAUKMCodes.contains("EB20") && schlagAUKMCodes.contains("EB20")) ||
				(origSchlagAUKMCodes.contains("EB21") && schlagAUKMCodes.contains("EB21")) ||
				(origSchlagAUKMCodes.contains("EB22") && schlagAUKMCodes.contains("EB22"))) {

			return true;
		}
		
		return false;
	}
	
}
