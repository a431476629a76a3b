/*
 * Command handler that opens the uDig style editor dialog for the uDig layer behind the layer
 * selected in InvekosLayersView. It is enabled only when the AMT environment variable is exactly
 * "true". Before the dialog is created, it loads the editor page manager for that layer and sets
 * the default geometry type to polygon. The dialog then opens on the page whose id matches
 * SimplePolygonEditorPageML.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.style.advanced.common.PropertiesEditor;
import org.locationtech.udig.style.sld.SLD;
import org.locationtech.udig.style.sld.editor.EditorNode;
import org.locationtech.udig.style.sld.editor.EditorPageManager;
import org.locationtech.udig.style.sld.editor.StyleEditorDialog;

/**
 * Opens a uDig SLD Editor dialog for the currently selected layer.
 * 
 */
public class OpenSLDEditorHandler extends AbstractHandler implements IHandler {

	/*
	 * This command is only enabled if the environment variable 'AMT' is set to 'true'.
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#isEnabled()
	 */
    public boolean isEnabled() {

		// If the variable is unset, getenv returns null and the check is false; it is
		// case-sensitive, so "TRUE" leaves the command disabled.
		return "true".equals(System.getenv("AMT"));
    }

    @Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		InvekosLayer selectedLayer = InvekosLayersView.getSelectedLayer();
		// If nothing is selected, or the selected layer has no uDig layer yet, nothing opens and
		// execute returns null.
		if (selectedLayer != null && selectedLayer.getUdigLayer() != null) {
			openSLDEditor(selectedLayer.getUdigLayer());
		}
		return null;
	}

	private void openSLDEditor(final Layer selectedLayer) {

		EditorPageManager manager = EditorPageManager.loadManager(null, selectedLayer);

		List<?> elements = manager.getElements(0);

		Set<String> ids = new HashSet<String>();
		for (Object element : elements) {
			ids.add(((EditorNode) element).getId());
		}

		PropertiesEditor.setDefaultGeometryType(SLD.POLYGON);

		String pageId = "de.evvomex.invekos.gisap.ui.layertree.SimplePolygonEditorPageML";

		// getActiveWorkbenchWindow returns null when called off the UI thread, so this must run on
		// that thread.
		StyleEditorDialog dialog = StyleEditorDialog.createDialogOn(PlatformUI
				.getWorkbench().getActiveWorkbenchWindow().getShell(), pageId,
				selectedLayer, manager);
		dialog.open();
	}

}
