package de.evvomex.invekos.gisap.domainobjects.udig.synchronisation;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Keeps the domain object containers of the FNN in sync with the commits and
 * rollbacks of edit transactions.
 */
@Singleton
public class FNNTransactionSyncer implements IEditManagerListener {
	private static final Logger logger = Logger
			.getLogger(FNNTransactionSyncer.class);

	/**
	 * Registration order matters: commits and change rollbacks run in this order, insert rollbacks
	 * in reverse.
	 */
	private final List<DomainObjectContainerSyncer<?>> fnnDomainObjectSyncers;
	private final FNN<Schlag> fnn;

	@Inject
	public FNNTransactionSyncer(FNN<Schlag> fnn) {
		this.fnn = fnn;
		// A plain ArrayList; syncers should be registered before edit events arrive.
		fnnDomainObjectSyncers = new ArrayList<DomainObjectContainerSyncer<?>>();
	}

	@Override
	public void changed(EditManagerEvent event) {
		try {
			switch (event.getType()) {
			// Only post-rollback and post-commit events are handled; all others pass
			// through.
			case EditManagerEvent.POST_ROLLBACK:
				logger.debug("FNN before rollback: " + fnn);
				resetFnnObjectContainersToStateAtBeginningOfTransaction();
				logger.debug("FNN after rollback: " + fnn);
				break;
			case EditManagerEvent.POST_COMMIT:
				logger.debug("committing domain objects");
				commitChangesToDomainObjectContainer();
				logger.debug("committed domain objects");
				break;
			default:
				break;
			}
		} catch (Throwable t) {
			logger.error("Problem bei Event " + event.getType(), t);
			throw t;
		}
	}

	/**
	 * Tell the syncers to commit the changes in feature store to the domain object container,
	 * otherwise further read accesses from the feature store within one transaction read 
	 * the old object state (from the beginning of the transaction).
	 */
	private void commitChangesToDomainObjectContainer() {
		for (DomainObjectContainerSyncer<?> syncer : fnnDomainObjectSyncers) {
			syncer.commitChangesToDomainObjectContainer();
			// Cleared right after each commit so a later rollback cannot undo changes that are
			// already committed.
			syncer.clearLoggedChanges();
		}
	}

	/**
	 * Remove all changes since start of transaction within the FNN.
	 * Deletions and changes are rolled back first, then the inserts are
	 * rolled back in reversed syncer order.
	 */
	private void resetFnnObjectContainersToStateAtBeginningOfTransaction() {
		/** first rollback deletions */
		for (DomainObjectContainerSyncer<?> syncer : fnnDomainObjectSyncers) {
			// All deletions and changes are rolled back across every syncer before any insert is
			// undone.
			syncer.rollbackDomainObjectContainerDeletions();
			syncer.rollbackDomainObjectContainerChanges();
		}
		/** then rollback the inserts in reversed order */
		List<DomainObjectContainerSyncer<?>> reversedSyncerList = Lists
				.reverse(fnnDomainObjectSyncers);
		for (DomainObjectContainerSyncer<?> syncer : reversedSyncerList) {
			// Inserts are undone in reverse registration order, the last registered syncer first.
			syncer.rollbackDomainObjectContainerInserts();
			// Logged changes are cleared only here, after the deletion and change rollbacks have
			// already used them.
			syncer.clearLoggedChanges();
		}
	}

	public void addDomainObjectSyncer(
			DomainObjectContainerSyncer<?> fnnDomainObjectSyncer) {
		fnnDomainObjectSyncers.add(fnnDomainObjectSyncer);
	}

}
