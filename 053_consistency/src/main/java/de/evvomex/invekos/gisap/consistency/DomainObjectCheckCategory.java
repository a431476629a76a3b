/*
 * Groups the consistency checkers for one domain-object type into four lists: per-object error
 * checkers, per-object warning checkers, and object-independent common error and warning checkers.
 * Each check method passes one list, the matching result factory and the disable flag to
 * ParallelizedConsistencyChecks, which runs the checkers and collects their results. Dynamic
 * checkers are recorded only in a separate list. They run only if they are also added through
 * addErrorChecker or addWarningChecker, and removeAllDynamicCheckers later takes them out of both
 * common lists again.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Diese Klasse repräsentiert Operationen zum Ausführen von Konsistenzprüfungen
 * (bezogen auf fachlich gegeneinander abgegrenzte Objekttypen) und
 * verwaltet die Prüfroutinen dafür.
 */
public class DomainObjectCheckCategory<T> {
	private final ErrorCheckResultFactory errorCheckResultFactory;
	private final WarningCheckResultFactory warningCheckResultFactory;
	private final ParallelizedConsistencyChecks parallelizedConsistencyChecks;
	private final List<ConsistencyChecker<T>> errorCheckers = new ArrayList<>();
	private final List<ConsistencyChecker<T>> warningCheckers = new ArrayList<>();
	private final List<CommonConsistencyChecker> commonErrorCheckers = new ArrayList<>();
	private final List<CommonConsistencyChecker> commonWarningCheckers = new ArrayList<>();
	/**
	 * Only addDynamicChecker and removeAllDynamicCheckers use this list; no check method or
	 * hasNoChecks reads it.
	 */
	private final List<CommonConsistencyChecker> dynamicCheckers = new ArrayList<>();
	/**
	 * Once disableChecks sets this flag, nothing resets it, and every check method then returns an
	 * empty list.
	 */
	private boolean areChecksDisabled;

	@Inject
	public DomainObjectCheckCategory(ErrorCheckResultFactory errorCheckResultFactory, 
									 WarningCheckResultFactory warningCheckResultFactory, 
									 ParallelizedConsistencyChecks parallelizedConsistencyChecks) {
		this.errorCheckResultFactory = errorCheckResultFactory;
		this.warningCheckResultFactory = warningCheckResultFactory;
		this.parallelizedConsistencyChecks = parallelizedConsistencyChecks;
	}

	public void addDynamicChecker(CommonConsistencyChecker commonChecker) {
		dynamicCheckers.add(commonChecker);
	}

	/**
	 * List.remove drops only the first equal entry, so a dynamic checker added twice to a common
	 * list still keeps one copy there after this call.
	 */
	public void removeAllDynamicCheckers() {
		for (CommonConsistencyChecker checker : dynamicCheckers) {
			commonErrorCheckers.remove(checker);
			commonWarningCheckers.remove(checker);
		}
		dynamicCheckers.clear();
	}

	/**
	 * Fügt einen Checker zur Kategorie hinzu.
	 * 
	 * @param domainObjectChecker
	 *            Der Checker
	 */
	public void addErrorChecker(ConsistencyChecker<? extends T> domainObjectChecker) {
		// The cast is not checked at runtime, so the objects later passed to checkForErrors must
		// be of the type the registered checker expects.
		errorCheckers.add((ConsistencyChecker<T>) domainObjectChecker);
	}

	/**
	 * Fügt einen Checker zur Kategorie hinzu.
	 * 
	 * @param commonChecker
	 *            Der Checker
	 */
	public void addErrorChecker(CommonConsistencyChecker commonChecker) {
		commonErrorCheckers.add(commonChecker);
	}
	
	public void addWarningChecker(ConsistencyChecker<? extends T> domainObjectChecker) {
		warningCheckers.add((ConsistencyChecker<T>) domainObjectChecker);
	}

	/**
	 * Fügt einen Checker zur Kategorie hinzu.
	 * 
	 * @param commonChecker
	 *            Der Checker
	 */
	public void addWarningChecker(CommonConsistencyChecker commonChecker) {
		commonWarningCheckers.add(commonChecker);
	}
	
	/**
	 * Überprüft, ob diese Kategorie überhaupt Checks enthält.
	 * 
	 * @return true, falls keine Checks vorhanden sind.
	 */
	public boolean hasNoChecks() {
		// Dynamic checkers are not counted here unless they were also added to one of the common
		// lists.
		if (errorCheckers.isEmpty() && warningCheckers.isEmpty() && 
			commonErrorCheckers.isEmpty() && commonWarningCheckers.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Runs every per-object error checker against the given object; the result order depends on
	 * thread scheduling.
	 */
	public List<ConsistencyCheckResult> checkForErrors(T domainObject) {
		return parallelizedConsistencyChecks.checkDomainObject(domainObject, errorCheckers,
															   errorCheckResultFactory, areChecksDisabled);
	}

	public List<ConsistencyCheckResult> checkForWarnings(T domainObject) {
		return parallelizedConsistencyChecks.checkDomainObject(domainObject, warningCheckers,
															   warningCheckResultFactory, areChecksDisabled);
	}

	/**
	 * Common checkers take no domain object; they inspect whatever state they were built with.
	 */
	public List<ConsistencyCheckResult> checkForCommonErrors() {
		return parallelizedConsistencyChecks.executeCommonCheckers(commonErrorCheckers, errorCheckResultFactory,
																   areChecksDisabled);
	}
	
	public List<ConsistencyCheckResult> checkForCommonWarnings() {
		return parallelizedConsistencyChecks.executeCommonCheckers(commonWarningCheckers, warningCheckResultFactory,
																   areChecksDisabled);
	}

	/**
	 * Makes all later check calls return empty lists without running any checker.
	 */
	public void disableChecks() {
		areChecksDisabled = true;
	}
}
