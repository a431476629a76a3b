/* Stand-in for GeoTools (not the real library): a feature iterator over a plain iterator, with an action on close. */
package org.geotools.feature.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public class DelegateSimpleFeatureIterator implements SimpleFeatureIterator {

	private Iterator<SimpleFeature> delegate;
	private final Runnable onClose;

	public DelegateSimpleFeatureIterator(Iterator<SimpleFeature> delegate, Runnable onClose) {
		this.delegate = delegate;
		this.onClose = onClose;
	}

	@Override
	public boolean hasNext() {
		return delegate != null && delegate.hasNext();
	}

	@Override
	public SimpleFeature next() throws NoSuchElementException {
		if (delegate == null) {
			throw new NoSuchElementException("Iterator has been closed");
		}
		return delegate.next();
	}

	@Override
	public void close() {
		if (delegate != null && onClose != null) {
			onClose.run();
		}
		delegate = null;
	}
}
