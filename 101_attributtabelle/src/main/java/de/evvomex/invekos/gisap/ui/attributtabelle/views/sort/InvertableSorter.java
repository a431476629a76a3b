/*
 * Contract for JFace viewer sorters that can hand out their reverse-order counterpart and report
 * which SWT sort direction they represent.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public abstract class InvertableSorter extends ViewerSorter {

    public abstract int compare(Viewer viewer, Object e1, Object e2);

    public abstract InvertableSorter getInverseSorter();

    public abstract int getSortDirection();

}
