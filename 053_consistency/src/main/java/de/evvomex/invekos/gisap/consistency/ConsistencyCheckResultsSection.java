package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * This class is intended to produce a portion of the content of the dialog created by {@link DomainConsistencyResultDialog}.
 * 
 */
public class ConsistencyCheckResultsSection {

	private final TableSelector tableSelector;
	
	private final ConsistencyCheckExecutor<?> checkExecutor;

	/**
	 * Both bounds default to 0, so until they are set only index 0 counts as in range.
	 */
	private int rangeStartIndex;
	
	private int rangeEndIndex;

	private String messageNoErrorsFound;

	private String messageNoWarningsFound;

	private String messageNoItemsToCheck;

	private List<ConsistencyCheckResult> retrievedWarnings;

	private String title;

	public ConsistencyCheckResultsSection(final TableSelector tableSelector,
			final ConsistencyCheckExecutor<?> checkExecutor){
		
		this.tableSelector = tableSelector;
		this.checkExecutor = checkExecutor;
	}

	public TableSelector getTableSelector() {
		return tableSelector;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Runs the checks again on each call. Errors are not cached, unlike warnings.
	 */
	public List<ConsistencyCheckResult> retrieveErrors(){
		return checkExecutor.checkForErrors();
	}

	public List<ConsistencyCheckResult> retrieveWarnings(){
		// Cached so getRetrievedWarningsAsStrings can return the last run without checking again.
		retrievedWarnings = checkExecutor.checkForWarnings();
		return retrievedWarnings;
	}

	public String getMessageNoErrorsFound() {
		return messageNoErrorsFound;
	}

	public void setMessageNoErrorsFound(final String message) {
		this.messageNoErrorsFound = message;
	}

	public String getMessageNoWarningsFound() {
		return messageNoWarningsFound;
	}

	public void setMessageNoWarningsFound(final String message) {
		this.messageNoWarningsFound = message;
	}
	
	/**
	 * 
	 * @return <code>true</code>, if nothing is available to be checked.
	 */
	public boolean hasNoItemsToCheck() {
		return checkExecutor.hasNothingToCheck();
	}
	
	public String getMessageNoItemsToCheck() {
		return messageNoItemsToCheck;
	}

	public void setMessageNoItemsToCheck(final String message) {
		this.messageNoItemsToCheck = message;
	}

	/**
	 * Sets the starting index of the passed range. the range is a storage for table row indices.
	 * @param index
	 */
	public void setRangeStart(final int index) {
		this.rangeStartIndex = index;
	}
	
	/**
	 * Sets the ending index of the passed range. the range is a storage for table row indices.
	 * @param index
	 */
	public void setRangeEnd(final int index) {
		this.rangeEndIndex = index;
	}
	
	/**
	 * true, if the index is in the passed range.
	 * @param index
	 * @return
	 */
	public boolean isIndexInRange(final int index) {
		
		// Both ends are inclusive. Start 3 and end 5 accept 3, 4 and 5, and with end below start
		// no index matches.
		if (index >= rangeStartIndex && index <= rangeEndIndex) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return the results of the last execution of {@link #retrieveWarnings()} as strings.
	 */
	public List<String> getRetrievedWarningsAsStrings() {

		final List<String> retrievedWarningsAsStrings = new ArrayList<String>();
		
		// Before the first retrieveWarnings call this returns an empty list rather than null.
		if (retrievedWarnings != null) {

			retrievedWarnings.forEach(
					e -> retrievedWarningsAsStrings.add(e.getCheckResultMessage()));
		}
		
		return retrievedWarningsAsStrings;
	}

	public void setFilter(final Predicate<? extends IFeatureBasedDomainObject> filter) {
		// Stored in the executor, so the filter applies to all later retrieveErrors and
		// retrieveWarnings calls.
		checkExecutor.setFilter(filter);
	}

}
