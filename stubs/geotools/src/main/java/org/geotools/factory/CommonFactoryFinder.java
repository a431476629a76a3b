/* Stand-in for GeoTools (not the real library): hands out the filter and style factories. */
package org.geotools.factory;

import org.geotools.filter.FilterFactoryImpl;
import org.geotools.styling.StyleFactory;
import org.geotools.util.factory.Hints;
import org.opengis.filter.FilterFactory;

public final class CommonFactoryFinder {

	private static final FilterFactoryImpl FILTER_FACTORY = new FilterFactoryImpl();
	private static final StyleFactory STYLE_FACTORY = new StyleFactory();

	private CommonFactoryFinder() {
	}

	public static FilterFactory getFilterFactory() {
		return FILTER_FACTORY;
	}

	/**
	 * The hints are ignored here; GeoTools uses them to choose which factory it returns.
	 */
	public static FilterFactory getFilterFactory(Hints hints) {
		return FILTER_FACTORY;
	}

	public static StyleFactory getStyleFactory() {
		return STYLE_FACTORY;
	}

	public static StyleFactory getStyleFactory(Hints hints) {
		return STYLE_FACTORY;
	}
}
