/*
 * Base for sorters whose comparison needs no viewer: the viewer-level compare drops the viewer and
 * hands both elements to the two-argument compare.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import org.eclipse.jface.viewers.Viewer;

public abstract class AbstractXmlSorter extends AbstractInvertableSorter {
    protected String fieldname = "";

    @Override
    public int compare(final Viewer viewer, final Object e1, final Object e2) {
        return compare(e1, e2);
    }

    public abstract int compare(Object o1, Object o2);

}
