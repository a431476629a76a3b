/*
 * An Eclipse view that shows the active map's additional layers from LayerManager in a checkbox
 * table, using uDig's label provider for text and icons. Its dependencies arrive through a static
 * setter that must run before createPartControl. The static instance lets other code read the
 * current selection without holding a reference to the view. Checking a box sets the layer
 * visible, and the table is refilled both when the view is created and on every focus.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views;

import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.AdapterFactoryLabelProviderDecorator;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.ProjectExplorer;

/**
 * Lists the layers the user added to the map that are not InvekosLayers; the checkbox switches a
 * layer's visibility. Its uDig label provider is handed to the LayerImageProvider.
 */
public class UserSpecificLayersView extends ViewPart {

	public static final String ID = "de.evvomex.invekos.gisap.sl.ui.layertree.views.UserSpecificLayersView";

	/**
	 * The workbench creates views through the no-argument constructor, so these dependencies are
	 * set statically by injectDependecies.
	 */
	private static LayerManager layerManager;
	private static LayerImageProvider layerImageProvider;
	/**
	 * The most recently created view; null before the first one.
	 */
	private static UserSpecificLayersView instance;

	private CheckboxTableViewer viewer;

	public static void injectDependecies(LayerManager layerManager, LayerImageProvider layerImageProvider) {
		UserSpecificLayersView.layerManager = layerManager;
		UserSpecificLayersView.layerImageProvider = layerImageProvider;
	}

	/**
	 * Returns the layer selected in the view, or null.
	 */
	public static Layer retrieveSelectedLayer() {
		// Returns null if no view has been created yet or its control does not exist. Anything
		// selected that is not a Layer also gives null.
		if (instance == null || instance.viewer == null) {
			return null;
		}
		Object selected = instance.viewer.getStructuredSelection().getFirstElement();
		return selected instanceof Layer ? (Layer) selected : null;
	}

	public UserSpecificLayersView() {
		instance = this;
	}

	@Override
	public void createPartControl(Composite parent) {
		// SWT.SINGLE allows only one selected row, which is why only the first selected element is
		// read.
		viewer = CheckboxTableViewer.newCheckList(parent, SWT.SINGLE | SWT.BORDER);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		AdapterFactoryLabelProviderDecorator labelProvider = new AdapterFactoryLabelProviderDecorator(
				ProjectExplorer.getProjectExplorer().getAdapterFactory(), viewer);
		// The label provider exists only once the view's control is being built, so
		// LayerImageProvider receives it at this point.
		layerImageProvider.setLabelProvider(labelProvider);
		viewer.setLabelProvider(labelProvider);
		viewer.setCheckStateProvider(new ICheckStateProvider() {
			@Override
			public boolean isChecked(Object element) {
				return ((ILayer) element).isVisible();
			}

			@Override
			public boolean isGrayed(Object element) {
				return false;
			}
		});
		// Unchecking a box hides the layer. The check state shown is read back from isVisible
		// through the check state provider.
		viewer.addCheckStateListener(event -> ((Layer) event.getElement()).setVisible(event.getChecked()));
		// Publishing the viewer as the selection provider makes the selected layer visible to the
		// context menu and to the workbench selection.
		getSite().setSelectionProvider(viewer);
		ViewPartUtil.activateContextMenuForView(viewer, getSite());
		refreshLayers();
	}

	/**
	 * The list is read again whenever the view gets the focus, e.g. when another layer was added.
	 */
	private void refreshLayers() {
		// Without an active map, the previous input is left unchanged.
		if (ApplicationGIS.getActiveMap() != null) {
			viewer.setInput(layerManager.getAdditionalLayers(ApplicationGIS.getActiveMap()));
		}
	}

	@Override
	public void setFocus() {
		refreshLayers();
		viewer.getControl().setFocus();
	}
}
