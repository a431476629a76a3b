/*
 * Derives an erosion class for an arable Schlag from how its geometry overlaps the erosion layer,
 * and writes it to the Schlag or clears it when the land use is not arable. calcFeature and
 * calcModifiedFeatures both go through computeErosionClass, which gets per-class overlap areas
 * from KulissenAnteil and compares them with the two thresholds given at construction. calcFeature
 * handles one Schlag after a land-use change and commits only real changes.
 * isRecalcOnAttributeChangeNeeded tells callers whether a land-use change crosses the arable
 * boundary.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;

public class ErosionCalculator {

	private transient boolean instantCCW;
	
	private final transient SimpleFeatureSource erosionFeatureSource;
	private final transient Double areaClass1;
	private final transient Double areaClass2;
	
	private final transient CodelisteA codelisteA;
	private final KulissenAnteil kulissenAnteil;
	
	private final Codeliste<Erosionsklasse> erosionsklassen;
	private final Logger logger=Logger.getLogger(ErosionCalculator.class);
	
	@Inject
	public ErosionCalculator(@Assisted SimpleFeatureSource pErosionFeatureSource, 
			@Assisted("erosion.areaClass1") double pAreaClass1, @Assisted("erosion.areaClass2") double pAreaClass2
			, CodelisteA pCodeliste, Codeliste<Erosionsklasse> pErosionsklassen, KulissenAnteil pKulissenAnteil) {
		erosionFeatureSource = pErosionFeatureSource;
		areaClass1 = pAreaClass1;
		areaClass2 = pAreaClass2;
		codelisteA = pCodeliste;
		erosionsklassen = pErosionsklassen;
		kulissenAnteil = pKulissenAnteil;
	}	
	
	public final void calcFeature(Schlag schlag, CodeA pOldNtzCode) throws IOException {
		Geometry geom=schlag.getGeometry();
		CodeA ntzCode=schlag.getCodeA();
		Erosionsklasse erosionClassOld = schlag.getErosionsklasse();
		
		boolean commitRecord = false;
		// Uses the attribute cache so the class changes are collected and applied in one step;
		// applyCachedAttributeChanges is called only when the class actually changed or was
		// cleared.
		schlag.setAttributeCachingEnabled(true);
		
		if (isAckerland(ntzCode) && geom!=null) {
			Erosionsklasse erosionClassNew = computeErosionClass(geom);
			if(erosionClassNew!=null && !erosionClassNew.equals(erosionClassOld)){
				schlag.setErosionsklasse(erosionClassNew);
				commitRecord = true;
			}
		}
		
		// Cannot overlap the block above, which needs an arable new code. It applies only when the
		// code turned from arable to non-arable, and then removes the class.
		if(!isAckerland(ntzCode) && isAckerland(pOldNtzCode)){
			schlag.setErosionsklasse(null);
			commitRecord=true;
		}
		
		if(commitRecord)
			schlag.applyCachedAttributeChanges();
	}

	/**
	 * A null code counts as not arable.
	 */
	public boolean isAckerland(CodeA codeA) {
		return codeA==null?false:codeA.isAckerland();
	}

	private Erosionsklasse computeErosionClass(Geometry pGeom)
			throws IOException {
		Map<Integer, Double> erosionMap = kulissenAnteil.calcErosionsAnteile(pGeom, erosionFeatureSource);
		// A class missing from the map counts as area 0.
		Double area0 = erosionMap.containsKey(0)?erosionMap.get(0):0d;
		Double area1 = erosionMap.containsKey(1)?erosionMap.get(1):0d;
		Double area2 = erosionMap.containsKey(2)?erosionMap.get(2):0d;

		int erosionClass = 0;
		
		// Class 2 wins if its area exceeds areaClass2 or is at least as big as both other areas;
		// class 1 tests areaClass1 against area1 and area2 combined. With the factory thresholds
		// 2000 and 1000, area0=5000, area1=1500, area2=600 gives no class 2, since 600 is neither
		// above 1000 nor the largest, but gives class 1, since 2100>2000. Ties favour the higher
		// class because both tests use >=.
		if(area2>areaClass2 || area2>=Math.max(area0, area1)){
			erosionClass=2;
		}else if(area1+area2>areaClass1 || area1>=Math.max(area0,area2)){
			erosionClass=1;
		}
		
		
		// The class number is looked up by its string code "0", "1" or "2"; calcFeature ignores a
		// null result.
		return erosionsklassen.getByCode(Integer.toString(erosionClass));
	}

	

	/**
	 * Unlike calcFeature, sets the class on every non-null Schlag without comparing it to the old
	 * value and without the attribute cache. Null entries are skipped.
	 */
	public final void calcModifiedFeatures(Collection<ISchlag> schlaege) throws IOException {
		logger.debug("START Erosionsklassenberechnung für Schläge");
		
		for (ISchlag schlag : schlaege) {
			if(schlag==null)
				continue;
			logger.debug("Erosionsklassenberechnung für Schlag-ID "+schlag.getFeatureId());
			
			if(!isAckerland(schlag.getCodeA())){
				schlag.setErosionsklasse(null);
				logger.debug("Neue Erosionsklasse: NULL (da kein AL-Code)");
				continue;
			}
			
			Erosionsklasse erosionClassNew = computeErosionClass(schlag.getGeometry());
			schlag.setErosionsklasse(erosionClassNew);
			logger.debug("Neue Erosionsklasse: "+erosionClassNew);
		}
		
		logger.debug("ENDE Erosionsklassenberechnung für Schläge");
	}


	public final boolean isRecalcOnAttributeChangeNeeded(Schlag schlag, CodeA pOldNutzCode) {
		CodeA ntzCode=schlag.getCodeA();
		// True only when the arable status flips in either direction; a change from one arable
		// code to another arable code needs no recalculation.
		if((isAckerland(ntzCode) && !isAckerland(pOldNutzCode)) ||
				(!isAckerland(ntzCode) && isAckerland(pOldNutzCode))){
			return true;
		}
		return false;
	}



}
