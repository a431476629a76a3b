package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;

import java.util.List;

/**
 * Factory for check results that depends on a client specific context and behavior, e.g. of the GUI.
 *
 */
public interface CheckResultFactory {

	/**
	 * Both defaults append exactly one result. Implementations only decide how a result is built.
	 */
	default void addNewToList(final DomainObject<?> domainObject, final List<ConsistencyCheckResult> list, final String checkResultDescription){
		list.add(create(domainObject, checkResultDescription));
	}
	
	default void addNewToList(final List<ConsistencyCheckResult> list, final String checkResultDescription){
		list.add(createResultForCommonCheck(checkResultDescription));
	}
	
	/**
	 * Used for results tied to one checked object.
	 */
	ConsistencyCheckResult create(DomainObject<?> domainObject, final String checkResultDescription);
	
	/**
	 * Used for checks spanning several objects, see CommonConsistencyChecker.
	 */
	ConsistencyCheckResult createResultForCommonCheck(String checkResultDescription);
}
