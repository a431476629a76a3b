/*
 * Predicate that accepts a Schlag only when no feature with its ID exists in the store of
 * Antragsschlaege deleted in the current Planungsebene.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;

import java.util.function.Predicate;

public class UndeletedAntragsschlagFilter implements Predicate<ISchlag> {

	private final PlanungSimpleFeatureSourceInfoCreator featureSourceInfoCreator;
	/**
	 * Created lazily on the first test and then reused for every later call.
	 */
	private SimpleFeatureSourceInfo deletedAntragsschlaegeInPlanungsebeneStoreInfo;

	@Inject
	public UndeletedAntragsschlagFilter(PlanungSimpleFeatureSourceInfoCreator featureSourceInfoCreator) {
		this.featureSourceInfoCreator = featureSourceInfoCreator;
	}


	@Override
	public boolean test(ISchlag antragsschlag) {
		try {
			// A null result means the ID is not among the deleted ones, so the Schlag is kept.
			if (getDeletedAntragsschlaegeInPlanungsEbeneInfo().retrieveFeatureWithEqualAttributeValue(antragsschlag.getID()) == null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any failure of the lookup is rethrown unchecked because Predicate.test cannot
			// declare checked exceptions.
			throw new RuntimeException(e);
		}
	}


	private SimpleFeatureSourceInfo getDeletedAntragsschlaegeInPlanungsEbeneInfo() {
		if (deletedAntragsschlaegeInPlanungsebeneStoreInfo == null) {
			deletedAntragsschlaegeInPlanungsebeneStoreInfo = featureSourceInfoCreator.createDeletedAntragsschlaegeInPlanungsebeneStoreInfo();
		}
		return deletedAntragsschlaegeInPlanungsebeneStoreInfo;
	}

}
