/*
 * An injected initializer that adds the injected FNN consistency checker to the
 * consistency-checkable group bound under the FNN annotation. The adding happens only when
 * initialize runs, not at construction.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerDomainConsistencyCheckableGroupForFNN implements
		Initializer {
	private FNNConsistencyChecker fnnConsistencyChecker;
	private DomainConsistencyCheckableGroup consistencyCheckableGroup;
	@Inject
	public InitializerDomainConsistencyCheckableGroupForFNN(@FNN DomainConsistencyCheckableGroup consistencyCheckableGroup,
			FNNConsistencyChecker fnnConsistencyChecker) {
		this.consistencyCheckableGroup = consistencyCheckableGroup;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}
	@Override
	public void initialize() throws Exception {
		// Each call adds the checker again; nothing here prevents duplicates.
		consistencyCheckableGroup.add(fnnConsistencyChecker);
	}
}
