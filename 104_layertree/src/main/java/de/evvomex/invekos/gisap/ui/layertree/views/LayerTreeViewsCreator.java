/*
 * Produces the check-state handler that InvekosLayersView attaches to its checkbox tree viewer.
 */
package de.evvomex.invekos.gisap.ui.layertree.views;

import de.evvomex.invekos.gisap.ui.layertree.InvekosCheckboxTreeViewer;

public interface LayerTreeViewsCreator {

	CheckItemClickHandler createCheckItemClickHandlerForViewer(InvekosCheckboxTreeViewer viewer);
}
