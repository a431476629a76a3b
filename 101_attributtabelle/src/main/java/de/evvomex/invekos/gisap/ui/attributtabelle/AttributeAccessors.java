/*
 * Map from attribute name to its accessor; putting a name again replaces the earlier accessor, and
 * an unknown name gives null.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.util.HashMap;
import java.util.Map;

public class AttributeAccessors {
	private final Map<String, AttributeAccessor> attributeAccessors = new HashMap<>();

	public void put(String attributeName, AttributeAccessor attributeAccessor) {
		attributeAccessors.put(attributeName, attributeAccessor);
	}

	public AttributeAccessor get(String attributeName) {
		return attributeAccessors.get(attributeName);
	}
}
