/* Stand-in for the uDig platform (not the real library): an operation filter evaluated each time for a tool item. */
package org.locationtech.udig.ui.operations;

public class LazyOpFilter implements OpFilter {

	private final OpFilter filter;

	public LazyOpFilter(Object item, OpFilter filter) {
		this.filter = filter == null ? OpFilter.TRUE : filter;
	}

	@Override
	public boolean accept(Object object) {
		return filter.accept(object);
	}
}
