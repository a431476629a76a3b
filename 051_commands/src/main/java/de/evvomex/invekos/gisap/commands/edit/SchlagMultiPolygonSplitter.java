package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Teilt die Schläge des FNN, deren Geometrie ein MultiPolygon ist, mit Hilfe
 * eines <code>SchlagMultiPolygonSplitPerformer</code> in verschiedene
 * Schlagobjekte auf und merkt sich die IDs der geteilten Schläge.
 */
@Singleton
public class SchlagMultiPolygonSplitter {
	/**
	 * Singleton, so the collected IDs and the registered actions are shared by all users.
	 */
	private static final Logger logger = Logger.getLogger(SchlagMultiPolygonSplitter.class);
	private final FNN<Schlag> fnn;
	private final SchlagMultiPolygonSplitPerformer splitPerformer;
	private final List<Long> splittedSchlagIDs = new ArrayList<>();
	private final List<Runnable> beforeSplitActions = new ArrayList<>();
	private final List<Runnable> afterSplitActions = new ArrayList<>();

	@Inject
	public SchlagMultiPolygonSplitter(FNN<Schlag> fnn, SchlagMultiPolygonSplitPerformer splitPerformer) {
		this.fnn = fnn;
		this.splitPerformer = splitPerformer;
	}

	/**
	 * Wendet <code>splitSchlagMultipolygon</code> auf alle Schläge des FNN an.
	 * Vorher werden die registrierten Before-Aktionen, danach in jedem Fall die
	 * After-Aktionen ausgeführt.
	 */
	public void splitSchlagMultipolygons() {
		// Cleared so the list reflects only the latest run.
		splittedSchlagIDs.clear();
		// Before-actions run outside the try, so an exception in one of them skips both the split
		// and the after-actions. Actions run in registration order.
		beforeSplitActions.forEach(a -> a.run());
		try {
			for (Schlag schlag : fnn.getParzellen()) {
				long idOfSplittedSchlag = splitPerformer.splitSchlagMultipolygon(schlag);
				// 0 means the Schlag was not split, or its split failed.
				if (idOfSplittedSchlag != 0) {
					splittedSchlagIDs.add(idOfSplittedSchlag);
				}
			}
			logger.info("The following Schlag-IDs where split: " + splittedSchlagIDs);
		} finally {
			afterSplitActions.forEach(a -> a.run());
		}
	}

	/**
	 * Returns the internal list itself, which the next run clears.
	 */
	public List<Long> getIDsOfSplittedSchlaege() {
		return splittedSchlagIDs;
	}

	public void addBeforeSplitAction(Runnable action) {
		beforeSplitActions.add(action);
	}

	public void addAfterSplitAction(Runnable action) {
		afterSplitActions.add(action);
	}

}
