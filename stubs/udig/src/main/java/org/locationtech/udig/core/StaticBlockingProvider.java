/* Stand-in for the uDig platform (not the real library): provides a fixed object. */
package org.locationtech.udig.core;

import org.eclipse.core.runtime.IProgressMonitor;

public class StaticBlockingProvider<T> implements IBlockingProvider<T> {

	private final T object;

	public StaticBlockingProvider(T object) {
		this.object = object;
	}

	@Override
	public T get(IProgressMonitor monitor, Object... params) {
		return object;
	}
}
