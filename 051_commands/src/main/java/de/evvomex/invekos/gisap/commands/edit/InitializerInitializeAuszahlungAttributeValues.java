/*
 * Sets the Auszahlung flag on every supplied domain object that has not had it set yet, then
 * commits through the executor. Consistency checks stay off for the whole pass and are turned back
 * on in a finally block, even when a setter or the commit throws.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectWithAuszahlung;
import de.evvomex.invekos.gisap.init.Initializer;

import java.util.Collection;
import java.util.function.Supplier;

public class InitializerInitializeAuszahlungAttributeValues implements Initializer {

	private final Supplier<Collection<? extends DomainObjectWithAuszahlung>> domainObjectsSupplier;
	private final CommitCommandExecutor commitExecutor;
	private final FNNConsistencyChecker fnnConsistencyChecker;

	public InitializerInitializeAuszahlungAttributeValues(
			Supplier<Collection<? extends DomainObjectWithAuszahlung>> domainObjectsSupplier,
			CommitCommandExecutor commitExecutor, FNNConsistencyChecker fnnConsistencyChecker) {
		this.domainObjectsSupplier = domainObjectsSupplier;
		this.commitExecutor = commitExecutor;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	@Override
	public void initialize() throws Exception {
		fnnConsistencyChecker.disableConsistencyChecks();
		try {
			domainObjectsSupplier.get().forEach(this::setAttributeToNewValue);
			commitExecutor.commit();
		} finally {
			fnnConsistencyChecker.enableConsistencyChecks();
		}
	}

	private void setAttributeToNewValue(DomainObjectWithAuszahlung domainObject) {
		if (domainObject.isAuszahlungUninitialized()) {
			// A negative ID sets the flag true, any other false: ID -5 gives true, ID 0 or 12
			// gives false.
			domainObject.setAuszahlung(domainObject.getID() < 0);
			// The commit executor is only told to commit when at least one object was changed.
			commitExecutor.shouldCommit(true);
		}
	}

}
