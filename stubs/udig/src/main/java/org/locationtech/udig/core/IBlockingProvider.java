/* Stand-in for the uDig platform (not the real library): provides an object, possibly blocking until it is available. */
package org.locationtech.udig.core;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IBlockingProvider<T> {

	T get(IProgressMonitor monitor, Object... params) throws IOException;
}
