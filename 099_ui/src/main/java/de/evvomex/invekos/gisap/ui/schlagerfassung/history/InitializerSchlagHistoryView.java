/*
 * Adapts the historical Schlag view setup to the Initializer interface. It stores a view
 * initializer and a data selection strategy, and when run it passes the strategy to the view
 * initializer, so which historical data the view loads depends on the strategy given at
 * construction.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import de.evvomex.invekos.gisap.domainlogic.common.HistorischeAntragsdatenSelectionStrategy;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagHistoryView implements Initializer {

	private final HistoricalSchlagViewInitializer historicalSchlagViewInitializer;
	private final HistorischeAntragsdatenSelectionStrategy antragsdatenSelectionStrategy;

	public InitializerSchlagHistoryView(HistoricalSchlagViewInitializer historicalSchlagViewInitializer, 
			HistorischeAntragsdatenSelectionStrategy antragsdatenSelectionStrategy) {
		this.historicalSchlagViewInitializer = historicalSchlagViewInitializer;
		this.antragsdatenSelectionStrategy = antragsdatenSelectionStrategy;
	}
	
	@Override
	public void initialize() throws Exception {
		this.historicalSchlagViewInitializer.initializeView(this.antragsdatenSelectionStrategy);
		
	}

}
