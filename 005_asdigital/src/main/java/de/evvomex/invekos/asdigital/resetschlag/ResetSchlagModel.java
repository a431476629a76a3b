/*
 * Builds the sorted list of last year's field numbers ("Schlagnummern") from an optional source of
 * original features, and restores one of those features into the editable store. The list comes
 * from getSchlagnummernVorjahr. resetSchlag then looks up the matching feature with a property
 * filter and asks Topology whether its geometry overlaps what the store already holds. Only if
 * there is no overlap does it add the feature through an undoable command that the map runs
 * synchronously. Every lookup depends on originalSchlaege, which may be null; both public methods
 * then do nothing.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.UndoableAddFeatureToStoreCommand;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.features.AttributeFormatUtil;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeature;

public class ResetSchlagModel {
	
	/**
	 * Target of a reset: the restored feature is added here, and this store's current features are
	 * the ones checked for overlap.
	 */
	private final SimpleFeatureStore schlagFeatureStore;
	private final EditCommandFactory editCommandFactory;
	private final Map map;
	/**
	 * May be null, meaning there is no previous-year data; both public methods check this before
	 * touching it.
	 */
	private final SimpleFeatureSource originalSchlaege;
	/**
	 * Attribute holding the field number; it is read when listing and used as the filter property
	 * when looking up.
	 */
	private final String schlagAttributeName;
	private final AttributeFormatUtil attributeFormatUtil;
	private final FeatureFilterCreator  filterCreator;
	private final Topology topology;
	
	private static final Logger logger = Logger.getLogger(ResetSchlagModel.class);
	
	@Inject
	public ResetSchlagModel(@Assisted SimpleFeatureStore schlagFeatureStore, @Assisted EditCommandFactory editCommandFactory,
			@Assisted Map map, @Assisted SimpleFeatureSource originalSchlaege, @Assisted String schlagAttributeName,
			AttributeFormatUtil attributeFormatUtil, FeatureFilterCreator  filterCreator, Topology topology) {
		this.schlagFeatureStore = schlagFeatureStore;
		this.editCommandFactory = editCommandFactory;
		this.originalSchlaege = originalSchlaege;
		this.map = map;
		this.schlagAttributeName = schlagAttributeName;
		this.attributeFormatUtil = attributeFormatUtil;
		this.filterCreator = filterCreator;
		this.topology = topology;
		}
	
	/**
	 * Returns each distinct formatted number once, sorted in String order, so "10" comes before
	 * "2"; with no source it returns an empty vector.
	 */
	public Vector<String> getSchlagnummernVorjahr(){
		Vector<String> nrs = new Vector<String>();
		
		if (originalSchlaege == null){
			return nrs;
		}
		
		SimpleFeatureCollection vorjahrSchlaege;
		
		try {
			vorjahrSchlaege = originalSchlaege.getFeatures();
			try(SimpleFeatureIterator it = vorjahrSchlaege.features()){
				while(it.hasNext()){
					SimpleFeature currentSchlag = it.next();
					// The raw attribute value goes through the formatter, so the list holds
					// display strings, and duplicates are judged after formatting.
					final String nr = attributeFormatUtil.formatSchlagNummer(currentSchlag.getAttribute(schlagAttributeName));
					// Null results are dropped and repeats are skipped with a linear contains
					// check, so ["2","10","2"] becomes ["2","10"] before sorting.
					if (nr != null && !nrs.contains(nr)){
						nrs.add(nr);
					}
				}
			}
		} catch (IOException e) {
			// On a read failure, the numbers gathered so far are returned unsorted, because the
			// sort below is skipped.
			logger.error(e.getMessage(), e);
			return nrs;
		}
		
		Collections.sort(nrs);
		return nrs;
	}
	
	/**
	 * Returns false when there is no source or when the stored feature would overlap current
	 * features, and true once the add command has run; lookup and overlap errors propagate as
	 * IOException.
	 */
	public boolean resetSchlag(final String schlagNummerAsString) throws IOException{
		if (originalSchlaege == null){
			return false;
		}
		
		SimpleFeature vorjahrSchlag = getVorjahrSchlag(schlagNummerAsString);
		
		if (areCurrentFeaturesOverlapping(vorjahrSchlag)){
			return false;
		} else {
			createVorjahrSchlag(vorjahrSchlag);
		}
		
		return true;
	}
	
	private void createVorjahrSchlag(SimpleFeature vorjahrSchlag) {
		// Wrapping the add in an undoable command from the factory lets the map's command history
		// reverse the reset.
		final UndoableAddFeatureToStoreCommand command = editCommandFactory.createAddFeatureToStoreCommand(vorjahrSchlag, schlagFeatureStore);
		// Sent synchronously, so the feature is in the store by the time resetSchlag returns true.
		map.sendCommandSync(command );
	}

	private boolean areCurrentFeaturesOverlapping(SimpleFeature vorjahrSchlag) throws IOException {
		// Passes the candidate's geometry and its feature ID to Topology; the overlap decision
		// itself is made there.
		return topology.isOverlapForSchlagReset(schlagFeatureStore, (Geometry) vorjahrSchlag.getDefaultGeometry(), vorjahrSchlag.getID());
	}

	private SimpleFeature getVorjahrSchlag(final String schlagNummer) throws IOException{
		// The displayed number is first converted back with unformatSchlagNummer, so the filter
		// compares against the stored attribute form rather than the formatted string.
		SimpleFeatureCollection vorjahrSchlaege = originalSchlaege.getFeatures(filterCreator.createPropertyFilter(schlagAttributeName, attributeFormatUtil.unformatSchlagNummer(schlagNummer).toString()));
		try (SimpleFeatureIterator it = vorjahrSchlaege.features()) {
			// Only the first feature the filter yields is used; any further matches are ignored.
			return it.next();
		}
	}
}
