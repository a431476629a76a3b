package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.concurrency.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Objekte dieser Klasse sind für das Ausführen von Konsistenz-Prüfungen verantwortlich, speziell für die
 * Anzeige der Ergebnisse in Form einer Liste.
 */
public class DomainConsistencyChecker implements DomainConsistencyCheckable {
	/** Logger. */
	private final Logger logger = Logger.getLogger(getClass());

	/** Fabrik zur Erzeugung von Objekten. */
	private final ConsistencyFactory consistencyFactory;
	/** Verwaltung für alle Abschnitte. */
	private final List<ConsistencyCheckResultsSection> sections;
	/** Horchende Listeners. */
	private final List<DomainConsistencyCheckerListener> listeners;
	/** Flag, das mitteilt, ob Prüfungen unterbleiben sollen. */
	private boolean doNotExecuteChecks;
	/** Flag, das mitteilt, ob gerade Prüfungen ausgeführt werden. */
	private volatile boolean isBusyExecutingChecks;
	/** Hilfe, um auf Flags zu warten. */
	private final ThreadUtil threadUtil;
	/** Wurden bei der Konsistenzprüfung Fehler gefunden. */
	private boolean hasFoundErrors;
	/** Eindeutige Identifikation der Plausi. */
	private final String uniquePlausiDomainName;
	
	/**
	 * @param consistencyFactory Fabrik für die Erzeugung der Ergebnisobjekte.
	 * @param threadUtil Hilfsmethoden für Multi-Threading.
	 * @param uniquePlausiDomainName Identifikation für die Plausi.
	 */
	@Inject
	public DomainConsistencyChecker(
			ConsistencyFactory consistencyFactory, 
			ThreadUtil threadUtil,
			@Assisted String uniquePlausiDomainName) {
		this.sections = new ArrayList<>();
		this.listeners = new ArrayList<>();
		this.consistencyFactory = consistencyFactory;
		this.threadUtil = threadUtil;
		this.uniquePlausiDomainName = uniquePlausiDomainName;
	}

	/**
	 * Füge einen neuen Listener hinzu.
	 * 
	 * @param listener Informations-Empfänger.
	 */
	public void addListener(DomainConsistencyCheckerListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Fügt einen neuen Abschnitt zur Analyse hinzu. 
	 * In einem Abschnitt werden zusammengehörige Prüfungen angezeigt.
	 * 
	 * @param section Abschnitt
	 */
	public void addCheckResultsSection(ConsistencyCheckResultsSection section) {
		this.sections.add(section);
	}

	/**
	 * Führe die Prüfungen durch, die in dem Dialog angezeigt werden sollen.
	 * 
	 * @return Prüfergebnis.
	 */
	public ConsistencyResultList executeChecks() {
		try {
			long startTime = System.currentTimeMillis();
			// The busy flag is set before the disabled check, so waiters see a run even when it is
			// skipped. The finally block resets it on every return and on every exception.
			this.isBusyExecutingChecks = true;
			
			if(this.doNotExecuteChecks) {
				// When disabled, an empty list without section headers is returned. Listeners are
				// not notified, and hasFoundErrors keeps its previous value.
				return this.consistencyFactory.createConsistencyCheckResult();
			}
			boolean haveSectionsCheckErrors = false;
			
			ConsistencyResultList listData = 
					this.consistencyFactory.createConsistencyCheckResult();
			// Listeners hear the start before any section runs. They hear the completion before
			// the busy flag is cleared, so waitUntilConsistencyChecksCompleted also covers their
			// reactions.
			notifyStatusCalculationStartingListeners();
			
			logger.info("executing consistency checks ...");
			haveSectionsCheckErrors = addCheckResultsFromRegisteredSections(listData);
			// Only errors count here. Warnings never set this flag.
			this.hasFoundErrors = haveSectionsCheckErrors;
	
			logger.info("notifiying listeners ...");
			notifyStatusCalculatedListeners(
				haveSectionsCheckErrors);
			logger.info("listeners notified!");

			long endTime = System.currentTimeMillis();
			double neededTime = (endTime-startTime) / 1000.0;
			logger.debug("Needed time for executing FNN-Plausis: '" + neededTime + "' s");
			
			return listData;
		} finally {
			this.isBusyExecutingChecks = false;
		}
	}
	
	/**
	 * An exception from one listener is logged, and the remaining listeners are still called.
	 */
	private void notifyStatusCalculationStartingListeners() {
		for (DomainConsistencyCheckerListener listener : this.listeners) {
			try {
				listener.consistencyStatusCalculationStarting();
			} catch (Exception e) {
				this.logger.error("Error notifying consistencyStatusCalculationStarting on " + listener, e);
			}
		}
	}

	private void notifyStatusCalculatedListeners(boolean fnnErrorsFound) {
		for (DomainConsistencyCheckerListener listener : this.listeners) {
			try {
				listener.consistencyStatusCalculated(
					fnnErrorsFound);
			} catch (Exception e) {
				this.logger.error("Error notifying consistencyStatusCalculated on " + listener, e);
			}
		}
	}

	private boolean addCheckResultsFromRegisteredSections(ConsistencyResultList listData) {
		boolean containCheckResultsErrors = false;

		for (ConsistencyCheckResultsSection section : this.sections) {
			listData.addSectionHeader(section.getTitle());
			// The header has just been added, so the range starts after it. Example: with an empty
			// list, the header is at 0 and the start is 1. After two errors and the "no warnings"
			// text, size is 4, which becomes the end.
			section.setRangeStart(listData.size());

			List<ConsistencyCheckResult> sectionErrors =  section.retrieveErrors();
		    List<ConsistencyCheckResult> sectionWarnings =  section.retrieveWarnings();

			// A single "nothing to check" text appears only if nothing is selected and both lists
			// are empty. Otherwise errors and warnings each get either their entries or their
			// empty message.
			boolean noTableSelected = section.hasNoItemsToCheck();
			if(noTableSelected && sectionErrors.isEmpty() && sectionWarnings.isEmpty()) {
		    	listData.addEmptyPlausiSectionText(section.getMessageNoItemsToCheck());
			} else {
				boolean errorContainCheckResults = fillCheckResultsInList(listData, sectionErrors, section.getMessageNoErrorsFound());
				// The flag accumulates across all sections. The result for warnings is
				// deliberately not used.
				containCheckResultsErrors |= errorContainCheckResults;
				fillCheckResultsInList(listData, sectionWarnings, section.getMessageNoWarningsFound());
			}
			section.setRangeEnd(listData.size());
		}
		return containCheckResultsErrors;
	}

	/**
	 * Returns true only when entries were added. A null list and an empty list both add the
	 * message instead.
	 */
	private boolean fillCheckResultsInList(ConsistencyResultList listData, List<ConsistencyCheckResult> checkResults, String messageForEmptyCheckResult) {
		boolean consistencyResultsExist;
		if(checkResults == null || checkResults.isEmpty()) {
			listData.addEmptyPlausiSectionText(messageForEmptyCheckResult);
			consistencyResultsExist = false;
		} else {
			listData.add(checkResults);
			consistencyResultsExist = true;
		}
		return consistencyResultsExist;
	}

	/**
	 * Finden des Abschnitts, der für den angegebenen (Tabellen-)Index verantwortlich ist.
	 * 
	 * @param index Position, die ausgenutzt wird für die Entscheidung der Zuständigkeit des Abschnitts.
	 * @return Ermittelter Abschnitt. (Kann null sein, wenn kein Bereich passt.)
	 */
	public ConsistencyCheckResultsSection findSectionForIndex(int index) {
		ConsistencyCheckResultsSection responsibleSection = null;
		// The first matching section in registration order wins.
		for (ConsistencyCheckResultsSection section : this.sections) {
			if(section.isIndexInRange(index)) {
				responsibleSection = section;
				break;
			}
		}
		return responsibleSection;
	}

	/**
	 * Verbiete, dass die Konsistenz-Checks ausgeführt werden.
	 */
	public void disableConsistencyChecks() {
		this.doNotExecuteChecks = true;
	}

	/**
	 * Erlaube das Ausführen von Konsistenz-Checks.
	 */
	public void enableConsistencyChecks() {
		this.doNotExecuteChecks = false;
	}

	/**
	 * Warte solange, bis der Konsistenz-Checker und alle Listener-Reaktionen komplett abgeschlossen sind.
	 */
	public void waitUntilConsistencyChecksCompleted() {
		// Waits while isBusyExecutingChecks is true. If no run is in progress, it returns at once.
		this.threadUtil.waitUntilWaitFlagFalse(() -> this.isBusyExecutingChecks);
	}
	
	/**
	 * Warte solange, bis die Konsistenz-Checks gestartet werden.
	 */
	public void waitUntilConsistencyChecksStart() {
		// The condition is inverted: this waits until a run has set the busy flag. A run that
		// ended before this call does not count.
		this.threadUtil.waitUntilWaitFlagFalse(() -> !this.isBusyExecutingChecks);
	}

	/**
	 * @return Wurden bei der Konsistenzprüfung Fehler gefunden.
	 */
	@Override
	public boolean hasFoundErrors() {
		return this.hasFoundErrors;
	}

	/**
	 * @return Eindeutige Identifikation für die Plausi-Domain, für die der Checker eingesetzt wird.
	 */
	public String getUniquePlausiDomainName() {
		return this.uniquePlausiDomainName;
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckable#check()
	 */
	@Override
	public void check() {
		executeChecks();		
	}
}
