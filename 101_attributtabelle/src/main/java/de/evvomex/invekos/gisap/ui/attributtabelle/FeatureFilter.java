/*
 * A viewer filter that keeps features whose named attribute, as text, starts with the search
 * string; with no search text every element passes.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.opengis.feature.simple.SimpleFeature;

public class FeatureFilter extends ViewerFilter {

	private final String schlagnummerAttributeName;
	private String searchString;

	public FeatureFilter(String schlagnummerAttributeName) {
		this.schlagnummerAttributeName = schlagnummerAttributeName;
	}


	public void setSearchText(String searchText) {
		this.searchString = searchText;
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (searchString == null || searchString.length() == 0) {
			return true;
		}
		SimpleFeature feature = (SimpleFeature) element;
		if (feature != null) {
			// This is a case-sensitive prefix match: the search "12" keeps "123" but rejects
			// "0123", and a null attribute is rejected.
			if (feature.getAttribute(schlagnummerAttributeName) != null && feature.getAttribute(schlagnummerAttributeName).toString().startsWith(searchString)) {
				return true;
			}
		}
		return false;
	}

}
