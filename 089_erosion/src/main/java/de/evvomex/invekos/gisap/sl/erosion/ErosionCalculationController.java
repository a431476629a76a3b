/*
 * Couples the calculator with the change tracker: it fetches the Schlaege collected since the last
 * save, recalculates them, then empties the tracker.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;

public class ErosionCalculationController {

	private final ErosionCalculator calculator;
	private final SchlagErosionCalculationTracker calculationTracker;
	
	@Inject
	public ErosionCalculationController(@Assisted ErosionCalculator calculator,
			SchlagErosionCalculationTracker pCalculationTracker) {
		this.calculator = calculator;
		this.calculationTracker = pCalculationTracker;
	}

	public void calculateErosionForChangedSchlaege() throws IOException {
		calculator.calcModifiedFeatures(calculationTracker.getSchlaegeToCalculate());
		// Reset runs only after a successful calculation. If calcModifiedFeatures throws, the IDs
		// stay tracked and are handled again at the next save.
		calculationTracker.resetChanges();
	}
}
