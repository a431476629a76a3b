/*
 * Registers a rule with the application manager that marks table rows wrapping a Streuobstbaum as
 * not editable. The row check comes from StobTableContentRow.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowBasedObjectEditabilityChecker;

import java.util.function.Predicate;

public class StobEditabilityChecker {

	private StobTableContentRow stobTableContentRow;
	private ApplicationManager applicationManager;
	
	@Inject
	public StobEditabilityChecker(ApplicationManager applicationManager,
								  StobTableContentRow stobTableContentRow) {
		this.applicationManager = applicationManager;
		this.stobTableContentRow = stobTableContentRow;
	}

	public void forbidEditabilityOfStreuobst() {
		Predicate<Streuobstbaum> stobLayerIsEditable = stob -> false;
		// The first lambda selects rows whose wrapped object is a Streuobstbaum. The second
		// returns false for any tree. Each call registers a new checker, so calling it twice adds
		// two.
		TableContentRowBasedObjectEditabilityChecker<Streuobstbaum> forbidEditabilityOfStreuobst = new TableContentRowBasedObjectEditabilityChecker<>(t -> stobTableContentRow.containsTableRowStob(t), stobLayerIsEditable);
		applicationManager.addObjectEditabilityChecker(forbidEditabilityOfStreuobst);
	}
}
