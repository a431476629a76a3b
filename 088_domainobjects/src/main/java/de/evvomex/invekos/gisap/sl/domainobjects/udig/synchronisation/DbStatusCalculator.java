/*
 * Marks domain objects as changed just before a uDig edit commit. Suppliers registered beforehand
 * are each asked for their current objects when a PRE_COMMIT event arrives. Each object whose
 * feature changed since the last save point then gets its changed status set.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.udig.synchronisation;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

@Singleton
public class DbStatusCalculator implements IEditManagerListener {
	private static final Logger logger = Logger.getLogger(DbStatusCalculator.class);

	/**
	 * Suppliers are queried anew on each pass, so objects added later are still covered. A
	 * supplier registered twice is called twice.
	 */
	private final Collection<Supplier<Collection<? extends ObjectWithDbStatus>>> objectsWithDbStatusSuppliers = new ArrayList<>();

	public void registerSupplierForStatusCalculation(Supplier<Collection<? extends ObjectWithDbStatus>> objectsWithDbStatusSupplier) {
		objectsWithDbStatusSuppliers.add(objectsWithDbStatusSupplier);
	}

	@Override
	public void changed(EditManagerEvent event) {
		// Events of any type other than PRE_COMMIT are ignored and leave all statuses untouched.
		if (event.getType() == EditManagerEvent.PRE_COMMIT) {
			setChangedStatusForChangedObjects();
		}
	}

	/**
	 * Public, so callers can run the same marking without an edit event.
	 */
	public void setChangedStatusForChangedObjects() {
		for (Supplier<Collection<? extends ObjectWithDbStatus>> objectSupplier : objectsWithDbStatusSuppliers) {
			calculateDbStatus(objectSupplier.get());
		}
	}

	private void calculateDbStatus(Collection<? extends ObjectWithDbStatus> domainObjectsWithStatus) {
		domainObjectsWithStatus.forEach(domainObject -> calculateDomainObjectDbStatus(domainObject));
	}

	/**
	 * Every supplied object must also be a FeatureBasedDomainObject. Otherwise the cast throws and
	 * the pass stops, leaving later objects unmarked.
	 */
	private void calculateDomainObjectDbStatus(ObjectWithDbStatus domainObject) {
		// Only objects whose feature was changed since the last save point get the 'changed' status
		if (((FeatureBasedDomainObject) domainObject).wasChangedSinceLastSavePoint()) {
			logger.debug("Setting 'changed' status in " + domainObject);
			domainObject.setChangedStatus();
		}
	}
}
