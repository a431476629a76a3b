/*
 * Feeds a JFace tree with two levels of layer data. The viewer's input list gives the root
 * elements, which are the LayerGroups. Each group's children are fetched from the injected
 * LayerManager on every getChildren call and filtered to layers whose getShowInTree is true.
 * getParent always returns null.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class LayerTreeContentProvider implements ITreeContentProvider {

	private static final Object[] EMPTY_ARRAY = new Object[0];
	private final LayerManager layerManager;

	public LayerTreeContentProvider(LayerManager layerManager) {
		this.layerManager = layerManager;
	}

	@Override
	public void dispose() {
		// nothing to do
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// nothing to do
	}

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List<?>) {
			// The generic cast is unchecked, so only the List test runs at runtime; element types
			// are checked one by one with instanceof inside.
			return getVisibleGroupArray(((List<LayerGroup>) inputElement));
		}
		return EMPTY_ARRAY;
	}

	/**
	 * @param list
	 * @return Nur die Elemente, die <code>LayerGroup</code>s sind.
	 */
	public Object[] getVisibleGroupArray(List<LayerGroup> list) {

		Object[] objs = new Object[list.size()];
		int i = 0;

		for (Object obj : list) {
			if (obj instanceof LayerGroup) {
				objs[i] = obj;
				i++;
			}
		}
		return objs;
	}

	/**
	 * @param list
	 * @return Nur die Layer bei denen <code>getShowInTree()</code> true zurückgibt!
	 */
	public Object[] getVisibleLayerArray(List<InvekosLayer> list) {

		// The array is sized for the whole list, so slots with no match stay null at the end until
		// removeNull compacts it.
		Object[] objs = new Object[list.size()];
		int i = 0;

		for (Object obj : list) {
			if (obj instanceof InvekosLayer && ((InvekosLayer) obj).getShowInTree()) {
				objs[i] = obj;
				i++;
			}
		}

		// Example: for layers A, B, C where only B is shown, the array is [B, null, null] and
		// becomes [B].
		objs = removeNull(objs);
		return objs;
	}

	/**
	 * Removes all null elements from the specified array.
	 * 
	 * @param array
	 * @return a new array without null elements
	 */
	public Object[] removeNull(Object[] array) {
		ArrayList<Object> removed = new ArrayList<Object>();
		for (Object o : array) {
			if (o != null) {
				removed.add(o);
			}
		}
		// Kept elements stay in their original order; an empty or all-null input gives an empty
		// array.
		return removed.toArray(new Object[0]);
	}

	@Override
	public Object [] getChildren(Object parentElement) {
		if (parentElement instanceof LayerGroup) {
			LayerGroup layergroup = (LayerGroup) parentElement;
			return getVisibleLayerArray(layerManager.extractAntragsjahrLayers(layergroup));
		}
		return EMPTY_ARRAY;
	}

	@Override
	public Object getParent(Object element) {
		// nothing to do
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Every group reports children without building its layer list, so a group can show an
		// expander even when none of its layers is shown.
		if (element instanceof LayerGroup) {
			return true;
		}
		return false;
	}
}
