/* Stand-in for the uDig platform (not the real library): an operation filter that asks a property value for an expected value. */
package org.locationtech.udig.ui.operations;

public class PropertyFilter implements OpFilter {

	private final PropertyValue<Object> property;
	private final String expectedValue;

	public PropertyFilter(PropertyValue<Object> property, String expectedValue) {
		this.property = property;
		this.expectedValue = expectedValue;
	}

	@Override
	public boolean accept(Object object) {
		return property.isTrue(object, expectedValue);
	}
}
