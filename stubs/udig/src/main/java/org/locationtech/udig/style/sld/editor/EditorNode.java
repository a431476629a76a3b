/* Stand-in for the uDig platform (not the real library): a page entry of the style editor (id, page class). */
package org.locationtech.udig.style.sld.editor;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;

public class EditorNode {

	private final IConfigurationElement element;

	public EditorNode(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id"); //$NON-NLS-1$
	}

	public StyleEditorPage createPage() {
		try {
			return (StyleEditorPage) element.createExecutableExtension("class"); //$NON-NLS-1$
		} catch (Exception e) {
			Logger.getLogger(EditorNode.class).error("Style page " + getId() + " not created", e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
}
