/*
 * Eclipse perspective factory for the FNN perspective. createInitialLayout lays out the
 * placeholder folders, runs the FNN initializer group under a progress dialog and marks FNN
 * initialization as done. It then either restarts the workbench or registers a part listener, runs
 * the POST_FNN initializers and lets SelfRecoveryManager decide on a restart. All of this happens
 * inside the layout call, so the layout only returns after initialization has finished.
 */
package de.evvomex.invekos.gisap.perspectives;

import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.map.editor.FNNMapEditor;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;
import de.evvomex.invekos.gisap.ui.util.InitializationErrorHandler;
import de.evvomex.invekos.gisap.ui.util.PartListener2Adapter;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.SelfRecoveryManager;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;

public class PerspectiveFNN implements IPerspectiveFactory {

	public static final String ID = "de.evvomex.invekos.gisap.perspectives.FNN";

	/**
	 * Evaluated when the factory is instantiated, so an active workbench window with a shell must
	 * already exist at that point.
	 */
	final InfiniteProgressPanel panel = InfiniteProgressPanel
			.getInfiniteProgressPanelFor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());

	private final Logger logger = Logger.getLogger(PerspectiveFNN.class);

	public void createInitialLayout(IPageLayout layout) {
		logger.info("START PerspectiveFNN.createInitialLayout");

		layout.setEditorAreaVisible(true);

		// Each folder is placed relative to an id created earlier: bottom below left, right beside
		// bottom, detail below layers. Ratios must lie within 0.05 to 0.95.
		IPlaceholderFolderLayout leftTabellenOrdner = layout.createPlaceholderFolder("leftTabellenOrdner", IPageLayout.BOTTOM, 0.6f,
				"org.eclipse.ui.editorss");
		// Only the left folder's handle is kept, in FolderPlaceholdersFNN; the other folders are
		// created without storing a reference.
		FolderPlaceholdersFNN.getInstance().setLeftTabellenOrdnerPlaceholder(leftTabellenOrdner);
		layout.createPlaceholderFolder("bottomTabellenOrdner", IPageLayout.BOTTOM, 0.5f, "leftTabellenOrdner");
		layout.createPlaceholderFolder("rightTabellenOrdner", IPageLayout.RIGHT, 0.8f, "bottomTabellenOrdner");
		layout.createPlaceholderFolder("layersOrdner", IPageLayout.LEFT, 0.2f, "org.eclipse.ui.editorss");
		layout.createPlaceholderFolder("detailOrdner", IPageLayout.BOTTOM, 0.7f, "layersOrdner");

		PerspectiveFNNUtil.getInstance().executeInitializer();
		FNNInitialization.getInstance().initializationDone();

		logger.info("END PerspectiveFNN.createInitialLayout");
		// When a restart is flagged, only the workbench restart is requested; the listener,
		// POST_FNN initializers and recovery check are all skipped.
		if (ApplicationCloseRestartController.getInstance().isRestartNeeded()) {
			logger.info("Veranlasse Neustart der Anwendung...");
			PlatformUI.getWorkbench().restart();
		} else {
			// Failures while registering the listener are logged and do not stop
			// post-initialization.
			try {
				initializeMapEditorActivator();
			} catch (Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
			startPostInitialization();
			doRestartIfNeeded();
		}
	}

	private void doRestartIfNeeded() {
		logger.info("Check if restart is needed...");
		// Whether a restart actually happens is decided inside
		// SelfRecoveryManager.restartApplication.
		SelfRecoveryManager.getInstance().restartApplication();
	}

	private void startPostInitialization() {
		try {
			// Initialization errors are logged and passed to the error handler instead of being
			// rethrown, so createInitialLayout still completes.
			InitializationDirector.getInstance().executeInitializers("POST_FNN");
		} catch (GisapInitializationError e) {
			logger.error(e.getMessage(), e);
			InitializationErrorHandler.getInstance().handleInitializationError(e);
		}
	}

	private void initializeMapEditorActivator() throws Exception {

		final IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

		// Remembers the active editor whenever an FNNMapEditor part is activated, and reactivates
		// that editor when such a part becomes visible. editorPart stays null until an activation
		// has been seen.
		IPartListener2 mapEditorActivator = new PartListener2Adapter() {

			private IEditorPart editorPart;

			public void partActivated(IWorkbenchPartReference partRef) {
				if (isPartrefPointsToInstanceOfMapEdítor(partRef)) {
					logger.trace("partActivated ... partName = " + partRef.getPartName() + " partTitle "
							+ partRef.getTitle());
					logger.trace("activeEditor = " + workbenchPage.getActiveEditor());
					editorPart = workbenchPage.getActiveEditor();
				}
			}

			public void partVisible(IWorkbenchPartReference partRef) {
				if (isPartrefPointsToInstanceOfMapEdítor(partRef)) {
					logger.trace("partVisible ... partName = " + partRef.getPartName() + " partTitle "
							+ partRef.getTitle());
					logger.trace("activeEditor = " + workbenchPage.getActiveEditor());
					workbenchPage.activate(editorPart);
				}
			}

			private boolean isPartrefPointsToInstanceOfMapEdítor(IWorkbenchPartReference partRef) {
				// getPart(false) does not create or restore the part, so a part that has not been
				// instantiated yields null and fails the check.
				return partRef.getPart(false) instanceof FNNMapEditor;
			}

		};

		workbenchPage.addPartListener(mapEditorActivator);
	}
}
