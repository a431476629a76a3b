/*
 * Builds the fixed Stammdaten perspective. It refreshes the IFKSLProxy form when a proxy exists,
 * lays out StammdatenView alone with the editor area hidden, and then runs the Stammdaten
 * initializers.
 */
package de.evvomex.invekos.asdigital.perspectives;

import de.evvomex.invekos.stammdaten.IFKSLProxy;
import de.evvomex.invekos.stammdaten.views.StammdatenView;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PerspectiveStammdaten implements IPerspectiveFactory {

    public static final String ID = "de.evvomex.invekos.asdigital.perspectives.SD";

    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.createPlaceholderFolder("perspectiveSdPlaceholder", IPageLayout.LEFT, IPageLayout.RATIO_MAX,
                "org.eclipse.ui.editorss");

        IFKSLProxy ifk = IFKSLProxy.getInstance();
        if (ifk != null) ifk.aktualisiereFormular();
        layout.setEditorAreaVisible(false);
        layout.setFixed(true);
        layout.addView(StammdatenView.ID, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
        // The true argument runs the initializers inside InitializationProgressMonitorDialog
        // instead of calling them directly; this happens each time this layout is created.
        PerspectiveStammdatenUtil.getInstance().executeInitializersForPerspectiveSD(true);

    }

}
