/*
 * Eclipse perspective factory for the GA perspective. createInitialLayout builds a fixed layout
 * with a placeholder folder, a visible editor area and the IFK view to the left of it. It
 * refreshes the IFK form when an IFK proxy exists and runs the GA initializers under a progress
 * dialog. It then calls restartApplication on the self-recovery manager.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import de.evvomex.invekos.gisap.util.SelfRecoveryManager;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.ifkplugin.views.IFKView;

import org.apache.log4j.Logger;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PerspectiveGA implements IPerspectiveFactory {

	public Logger logger = Logger.getLogger(PerspectiveGA.class);

	/** ID unter der die Perspektive bekannt ist */
	public static final String ID = "de.evvomex.invekos.asdigital.perspectives.GA";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.createPlaceholderFolder("perspectiveGaPlaceholder", IPageLayout.LEFT, IPageLayout.RATIO_MAX, IPageLayout.ID_EDITOR_AREA);

		// IFKProxy.getInstance can yield null here, and in that case the form refresh is skipped.
		IFKProxy ifk = IFKProxy.getInstance();
		if (ifk != null) {
			ifk.aktualisiereFormular();
		}

		layout.setEditorAreaVisible(true);
		layout.setFixed(true);
		layout.addView(IFKView.ID, IPageLayout.LEFT, 1, layout.getEditorArea());

		// Die Initalizer, welche für PerspectieGa relevant sind - mit
		// ProgressMonitorDialog ausführen
		PerspectiveGAUtil.getInstance().executeIntializersForPerspectiveGA(true);

		SelfRecoveryManager.getInstance().restartApplication();
	}
}
