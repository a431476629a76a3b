/* Stand-in for the uDig platform (not the real library): the selection provider of a map editor. */
package org.locationtech.udig.project.ui.tool;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.locationtech.udig.project.internal.Map;

public interface IMapEditorSelectionProvider extends ISelectionProvider {

	void setActiveMap(Map map);
}
