/*
 * Keeps precheck results that are created locally for pairs of overlapping Schläge.
 * storeOverlapForSchlag builds a result from the intersection of two Schläge and adds it to the
 * VAK feature store through a synchronous map command without undo. removeAll builds a filter that
 * compares the ID attribute against "0", checks whether any feature matches, and removes the
 * matches from the store. The existence check never throws: it logs any failure and reports true.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollDomainObjectFactory;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * Adds and removes self generated {@link VorabkontrollErgebnis}s for self overlapping Schläge
 */
@Singleton
public class SelfGeneratedVorabkontrollErgebnisse {

	private static final Logger logger = Logger.getLogger(SelfGeneratedVorabkontrollErgebnisse.class);

	protected final VorabkontrollDomainObjectFactory vakDomainObjectFactory;
	
	private final SimpleFeatureStore vakFeatureStore;
	private final FeatureFilterCreator filterCreator;
	private final VorabkontrollErgebnisAttributeMapper attributeMapper;
	private final ActiveMapCommandExecutor commandExecutor;
	private final EditCommandFactory editCommandFactory;

	@Inject
	public SelfGeneratedVorabkontrollErgebnisse(VorabkontrollDomainObjectFactory vakDomainObjectFactory,
			@Vorabkontrolle SimpleFeatureStore vakFeatureStore, FeatureFilterCreator filterCreator,
			VorabkontrollErgebnisAttributeMapper attributeMapper, ActiveMapCommandExecutor commandExecutor, EditCommandFactory editCommandFactory) {

		this.vakDomainObjectFactory = vakDomainObjectFactory;
		this.vakFeatureStore = vakFeatureStore;
		this.filterCreator = filterCreator;
		this.attributeMapper = attributeMapper;
		this.commandExecutor = commandExecutor;
		this.editCommandFactory = editCommandFactory;
	}

	public void removeAll() throws IOException {
		// The same filter is used for the check and the removal, so both act on exactly the same
		// features.
		Filter filterForSelfGeneratedVakErgebnisse = filterCreator.createPropertyLessFilter(attributeMapper.getIdAttribute(), "0");

		// When the check finds no match, removeFeatures is skipped; an IOException from
		// removeFeatures still reaches the caller.
		if (deletableVakErgebnisseExist(filterForSelfGeneratedVakErgebnisse)) {
			logger.debug("Removing self generated Vorabkontrollergebnisse");
			vakFeatureStore.removeFeatures(filterForSelfGeneratedVakErgebnisse);
			logger.debug("Finished removing self generated Vorabkontrollergebnisse");
		}
	}

	/**
	 * Returns true when at least one feature passes the filter. If the query fails, it logs the
	 * error and returns true, so a failed check leads to a removal attempt rather than a skipped
	 * one.
	 */
	private boolean deletableVakErgebnisseExist(Filter filterForSelfGeneratedVakErgebnisse) {
		boolean deletableVakErgebnisseExist;
		try {
			SimpleFeatureCollection deletableFeatures = vakFeatureStore.getFeatures(filterForSelfGeneratedVakErgebnisse);
			// Only the first element is read; hasNext alone answers whether any exist.
			SimpleFeatureIterator featureIterator = deletableFeatures.features();
			try {
				deletableVakErgebnisseExist = featureIterator.hasNext();
			} finally {
				// Closing in finally releases the iterator even if hasNext throws; that exception
				// then goes to the outer catch.
				featureIterator.close();
			}
		} catch (Exception e) {
			logger.error("Error checking if deleteable vakErgebnisse exist", e);
			// on error assume there are some and try to delete them anyway
			deletableVakErgebnisseExist = true;
		}
		logger.debug("deletableVakErgebnisseExist=" + deletableVakErgebnisseExist);
		return deletableVakErgebnisseExist;
	}

	/**
	 * Creates a new {@link VorabkontrollErgebnis} based on the overlap between two {@link ISchlag}s and adds it to the
	 * feature store.
	 *
	 * @param schlag				the {@link ISchlag} the new {@link VorabkontrollErgebnis} belongs to
	 * @param overlappingSchlag	the {@link ISchlag} overlapping it
	 */
	public void storeOverlapForSchlag(ISchlag schlag, ISchlag overlappingSchlag) {
		// A new result comes from the factory, and its fields are set below before it is stored.
		VorabkontrollErgebnis newVakErgebnis = vakDomainObjectFactory.createNewVorabkontrollErgebnis();

		// A JTS intersection of two disjoint geometries is empty, and nothing here rejects that
		// case, so an empty-area result would still be stored.
		Geometry schlagIntersectionGeom = schlag.getGeometry().intersection(overlappingSchlag.getGeometry());

		newVakErgebnis.setGeometryAndRecalculateGroessenAttributes(schlagIntersectionGeom);
		// For example, Schlag 12 overlapping Schlag 7 gives "Schlag 12 mit Schlag 7".
		newVakErgebnis.setInfo("Schlag " + schlag.getSchlagNummer() + " mit Schlag " + overlappingSchlag.getSchlagNummer());
		// The result is linked to the first argument, not to the overlapping Schlag.
		newVakErgebnis.setSchlagId(schlag.getID());
		newVakErgebnis.setTyp("Selbst\u00fcberlappung aus Bearbeitung");
		// Vorgangsnummer 0 is set on every result built here.
		newVakErgebnis.setVorgangsnummer(0L);

		addToStore(newVakErgebnis);
	}

	/**
	 * Protected, so subclasses can change how a result reaches the store.
	 */
	protected void addToStore(VorabkontrollErgebnis newVakErgebnis) {
		// The cast requires the wrapped feature to be a SimpleFeature; any other type fails with a
		// ClassCastException.
		MapCommand addVakErgebnisToStoreCommand = editCommandFactory.createAddFeatureToStoreCommand((SimpleFeature) newVakErgebnis.getWrappedFeature(), vakFeatureStore);
		// Runs synchronously, so the feature is in the store when this returns, and no undo entry
		// is recorded.
		commandExecutor.executeSyncWithoutUndo(addVakErgebnisToStoreCommand);
		logger.debug("Added to store " + newVakErgebnis);
	}
}
