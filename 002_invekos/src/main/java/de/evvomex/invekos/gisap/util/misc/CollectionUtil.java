/*
 * Delegates collection equality to Commons Collections, which compares elements together with
 * their counts and ignores order.
 */
package de.evvomex.invekos.gisap.util.misc;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

public class CollectionUtil {

	public boolean isEqualCollection(Collection<?> collection1, Collection<?> collection2) {
		return CollectionUtils.isEqualCollection(collection1, collection2);
	}
	
}
