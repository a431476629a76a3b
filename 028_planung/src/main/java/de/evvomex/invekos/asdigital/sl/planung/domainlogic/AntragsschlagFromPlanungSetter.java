/*
 * Copies a Planungsschlag onto an antragsschlag, either a new one from the injected factory or an
 * existing one passed in by the caller. All writes run inside a single performCachedUpdate
 * callback. The callback marks the target as changed and overwrites code A, geometry, Lage and
 * Schlagnummer. It appends the planning remark to any existing Erläuterung. Code B and AUKM are
 * set only when the planning side yields a non-empty value, and AUKM only when the target has none
 * yet.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;

import java.io.IOException;

public class AntragsschlagFromPlanungSetter {
	
	/**
	 * Marker that buildErlaeuterung always writes, between any existing antragsschlag remark and
	 * the planning remark.
	 */
	private static final String ERLAEUTERUNG_PREFIX_VORJAHRESPLANUNG = "#Vorjahresplanung!";
	private final DomainObjectFromFeatureFactory domainObjectFactory;

	@Inject
	public AntragsschlagFromPlanungSetter(DomainObjectFromFeatureFactory domainObjectFactory) {
		this.domainObjectFactory = domainObjectFactory;
	}

	/**
	 * Creates new {@link SchlagSLLandwirt} from Planungsschlag without
	 * connection to an existing antragsschlag.
	 */
	public SchlagSLLandwirt initializeNewSchlagFromPlanung(Planungsschlag planungsschlag) throws IOException {
		// The factory result is cast, so a factory returning another schlag type fails here with
		// ClassCastException.
		SchlagSLLandwirt newAntragsschlag = (SchlagSLLandwirt)domainObjectFactory.
			createNewSchlag();
		
		copyPlanungTo(newAntragsschlag, planungsschlag);
				
		return newAntragsschlag;
	}
	
	public void copyPlanungTo(SchlagSLLandwirt antragsschlag, Planungsschlag planungsschlag) {
		antragsschlag.performCachedUpdate(s -> {
			antragsschlag.setChangedStatus();
			antragsschlag.setCodeA(planungsschlag.getCodeANotNull());	
			antragsschlag.setErlaeuterung(buildErlaeuterung(antragsschlag, planungsschlag)); 
			// Besides the geometry, this setter recalculates the size attributes, so they follow
			// the planning geometry.
			antragsschlag.setGeometryAndRecalculateGroessenAttributes(planungsschlag.getGeometry());
			antragsschlag.setLage(planungsschlag.getLage());
			antragsschlag.setSchlagNummer(planungsschlag.getSchlagNummer());
			setStringCodeBIfValidValuesExist(antragsschlag, planungsschlag);
			setAUKMIfValidValuesExist(antragsschlag, planungsschlag);
		});
	}

	/**
	 * Example: existing "A" and planning "B" give "A ; #Vorjahresplanung!B;", and both null give
	 * just "#Vorjahresplanung!". Calling this again on the same schlag appends another marker
	 * after the previous text.
	 */
	private String buildErlaeuterung(SchlagSLLandwirt antragsschlag, Planungsschlag planungsschlag) {
		String erlaeuterung = "";
		if (antragsschlag.getErlaeuterung() != null) {
			erlaeuterung = antragsschlag.getErlaeuterung() + " ; ";
		}
		erlaeuterung += ERLAEUTERUNG_PREFIX_VORJAHRESPLANUNG;		
		if (planungsschlag.getErlaeuterung() != null) {
			erlaeuterung = erlaeuterung + planungsschlag.getErlaeuterung() + ";";
		}
		return erlaeuterung;
	}

	/**
	 * Code B overwrites whatever the antragsschlag already holds, as long as the planning value is
	 * non-null and non-empty.
	 */
	private void setStringCodeBIfValidValuesExist(SchlagSLLandwirt antragsschlag, Planungsschlag planungsschlag) {
		String validCodeBString = planungsschlag.extractValidCodeB(); 
		if (validCodeBString != null && !validCodeBString.isEmpty()) {				
			antragsschlag.setStringCodeB(validCodeBString);
		}
	}

	private void setAUKMIfValidValuesExist(SchlagSLLandwirt antragsschlag, Planungsschlag planungsschlag) {
		// Unlike code B, an AUKM that is already present on the antragsschlag is kept, and the
		// planning value only fills an empty one.
		if (antragsschlag.getAUKM() == null || antragsschlag.getAUKM().isEmpty()) {
			String validAUKM = planungsschlag.extractValidAUKM();
			if (validAUKM != null && !validAUKM.isEmpty()) {
				antragsschlag.setAUKM(validAUKM);
			}
		}		
	}
}
