/* Stand-in for the uDig platform (not the real library): the style editor pages of extension point org.locationtech.udig.style.sld.styleEditorPages. */
package org.locationtech.udig.style.sld.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.locationtech.udig.project.internal.Layer;

public class EditorPageManager {

	public static final String EXTENSION_POINT = "org.locationtech.udig.style.sld.styleEditorPages"; //$NON-NLS-1$

	private final List<EditorNode> nodes = new ArrayList<>();

	public static EditorPageManager loadManager(Object plugin, Layer layer) {
		EditorPageManager manager = new EditorPageManager();
		if (Platform.getExtensionRegistry() != null) {
			for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
				manager.nodes.add(new EditorNode(e));
			}
		}
		return manager;
	}

	/** The page nodes (flags are ignored). */
	public List<EditorNode> getElements(int flags) {
		return nodes;
	}

	public EditorNode find(String id) {
		for (EditorNode n : nodes) {
			if (n.getId().equals(id)) {
				return n;
			}
		}
		return null;
	}
}
