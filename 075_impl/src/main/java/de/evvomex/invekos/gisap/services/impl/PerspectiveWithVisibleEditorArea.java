/*
 * Supplies a perspective layout whose only setting makes the editor area visible; ID is the string
 * by which this perspective is referenced.
 */
package de.evvomex.invekos.gisap.services.impl;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PerspectiveWithVisibleEditorArea implements IPerspectiveFactory
{
    public static final String ID = "de.evvomex.invekos.gisap.services.impl.PerspectiveWithVisibleEditorArea";

    public void createInitialLayout(IPageLayout layout)
    {
        layout.setEditorAreaVisible(true);
    }

}
