/* Stand-in for the uDig platform (not the real library): the editor input holding a map. */
package org.locationtech.udig.project.ui.internal;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.locationtech.udig.project.internal.Map;

public class MapEditorInput implements IEditorInput {

	private final Map map;

	public MapEditorInput(Map map) {
		this.map = map;
	}

	public Map getMap() {
		return map;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(map) ? adapter.cast(map) : null;
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return map.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return map.getName();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MapEditorInput && ((MapEditorInput) obj).map == map;
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}
}
