/*
 * Command handler that recalculates erosion classes for changed Schlaege through a controller from
 * the erosion factory, then confirms success in an OK dialog.
 */
package de.evvomex.invekos.gisap.sl.erosion.ui;

import de.evvomex.invekos.gisap.sl.erosion.ErosionCalculationController;
import de.evvomex.invekos.gisap.sl.erosion.ErosionFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;

public class ErosionsBerechnungHandler extends AbstractFnnIHandler implements IHandler {

	private ErosionCalculationController erosionCalculator;
	private final Logger logger = Logger
			.getLogger(ErosionCalculationController.class);

	@Override
	protected void executeInternal(ExecutionEvent event) {
		try {
			// The controller is created on the first execution only and kept in the field, so
			// later executions reuse the same instance.
			if (erosionCalculator == null) {
				erosionCalculator = ErosionFactory.getInstance()
						.createErosionCalculationController();
			}
			erosionCalculator.calculateErosionForChangedSchlaege();
			MessageBoxCreator.getInstance().showOKDialog(
					"Erosionsklassen erfolgreich neu berechnet",
					"Erosionsklassenberechnung");
		} catch (IOException e) {
			// On IOException the failure is only logged, and the user sees no dialog because the
			// success message is skipped.
			logger.error("error executing Erosion", e);
		}
	}

}
