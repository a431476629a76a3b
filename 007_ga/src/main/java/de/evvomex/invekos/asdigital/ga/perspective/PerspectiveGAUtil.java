/*
 * Singleton that drives the GA perspective. openGA first queries the editing-policy container,
 * then switches to the GA perspective only if GAInfo reports GA data as available, and finally
 * fills the GA fields through the FNN coordinator. The GA initializer execution group runs either
 * under InitializationProgressMonitorDialog or directly through executeInitializers. After the
 * group, executeInitializers also runs each category registered via
 * addDependendInitializerCategory and then fills the fields. The static instance is set by Guice
 * static injection, so getInstance returns null before that injection.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.edit.FnnGaCoordinator;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyResultDialog;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Utility-Klasse für die GA-Perspektive.
 */
@Singleton
public class PerspectiveGAUtil {

	/**
	 * Category ids are kept in insertion order, and duplicates are not filtered, so a category
	 * added twice is executed twice.
	 */
	private final List<String> idsOfDependentInitializerCategories = new ArrayList<>();

	/**
	 * Von Guice statisch injizierte Instanz.
	 */
	@Inject
	private static PerspectiveGAUtil instance;

	/** Logger */
	private static final Logger logger = Logger.getLogger(PerspectiveGAUtil.class);

	private final FnnGaCoordinator fnnGaCoordinator;
	private final PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer;
	private final GAInfo gaInfo;
	private InitializerExecutionGroup executionGroup;

	@Inject
	public PerspectiveGAUtil(FnnGaCoordinator fnnGaCoordinator,
			PerspectiveGaEditingPolicyContainer gaEditingPolicyContainer, GAInfo gaInfo,
			@GemeinsamerAntrag InitializerExecutionGroup executionGroup) {
		this.fnnGaCoordinator = fnnGaCoordinator;
		this.gaEditingPolicyContainer = gaEditingPolicyContainer;
		this.gaInfo = gaInfo;
		this.executionGroup = executionGroup;
	}

	public static PerspectiveGAUtil getInstance() {
		return instance;
	}

	public void addDependendInitializerCategory(String idOfDependendCategory) {
		idsOfDependentInitializerCategories.add(idOfDependendCategory);
	}

	/**
	 * Öffnet die GA-Dokumentansicht
	 */
	public void openGA() {
		// The boolean result is ignored here. showPerspective asks again with showMessage false
		// and uses that answer to decide on read-only mode.
		gaEditingPolicyContainer.editingAllowed(true);
		logger.info("Lade die GA-Ansicht...");
		showPerspective();
		// The fields are filled even when showPerspective skipped the switch or caught a
		// WorkbenchException, since neither case stops openGA.
		fillFieldsWithValuesFromFNN();
	}

	private void fillFieldsWithValuesFromFNN() {
		// Oeffnet und fuellt die GA-Felder
		logger.info("Starte Befüllung der GA-Felder mit Werten aus dem FNN...");
		fnnGaCoordinator.fillFieldsWithValuesFromFNN();
	}

	private void showPerspective() {
		if (gaInfo.isGACiraliAvailable()) {
			DomainConsistencyResultDialog.closeOpenInstances();
			try {
				PlatformUI.getWorkbench().showPerspective(PerspectiveGA.ID,
						PlatformUI.getWorkbench().getActiveWorkbenchWindow());
				IFKProxy ifk = IFKProxy.getInstance();
				if (ifk != null) {
					ifk.aktualisiereFormular();
				}

				// Perspective in den 'readonly'-Modus schalten, wenn die Bearbeitung
				// aktuell nicht erlaubt ist.
				if (!gaEditingPolicyContainer.editingAllowed(false)) {
					logger.info(
							"Die Bearbeitung der GA-Perspektive ist in der aktuellen Antragsphase nicht erlaubt!");
					logger.info("Setze IFK in readonly-Modus");
					// When no IFK proxy exists, read-only mode cannot be set, and the perspective
					// stays editable as opened.
					if (ifk != null) {
						ifk.setIfkReadOnly();
					}
				}
			} catch (WorkbenchException e1) {
				logger.error("error opening PerspectiveGA", e1);
			}
		} else {
			logger.info("GA-Perspektive wird nicht geöffnet, da keine GA-cirali vorhanden ist!");
		}
	}

	/**
	 * Führt die bei der Gruppe enthaltenen Initializer aus.
	 */
	public void executeInitializers() {
		// Order matters: the group runs first, then the dependent categories in registration
		// order, and the field filling comes last, after all initializers have run.
		executionGroup.executeGroups();
		executeInitializersOfDependCategoriesWithoutProgressMonitor();
		fillFieldsWithValuesFromFNN();
	}

	/**
	 * Executes the Initializers of already registered
	 * dependend categories of initializer without ProgressMonitor.
	 */
	private void executeInitializersOfDependCategoriesWithoutProgressMonitor() {
		for (String categoryId : idsOfDependentInitializerCategories) {
			InitializationDirector.getInstance().executeInitializers(categoryId);
		}
	}

	/**
	 * Führt die für die PerspectiveGa relevanten Initializers aus - wahlweise
	 * mit ProgressMonitor.
	 */
	public void executeIntializersForPerspectiveGA(boolean progressMonitorNeeded) {
		if (progressMonitorNeeded) {
			InitializationProgressMonitorDialog dialog = new InitializationProgressMonitorDialog();
			// Only the execution group is passed to the dialog, so the dependent categories and
			// the field filling done in executeInitializers are not called on this branch.
			dialog.run(executionGroup);
		} else {
			executeInitializers();
		}
	}

}
