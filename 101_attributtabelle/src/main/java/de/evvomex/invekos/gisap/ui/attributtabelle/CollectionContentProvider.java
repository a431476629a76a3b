/*
 * Supplies table rows from a Collection input, in the collection's iteration order.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider for a table whose input is a collection: the elements are the collection's
 * entries in its order.
 */
public class CollectionContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// Any other input, null included, gives an empty table.
		if (inputElement instanceof Collection<?>) {
			return ((Collection<?>) inputElement).toArray();
		}
		return new Object[0];
	}
}
