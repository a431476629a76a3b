/*
 * Pairs an ascending sorter with one fixed descending counterpart so a table column can flip its
 * order.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

public abstract class AbstractInvertableSorter extends InvertableSorter {

    @Override
    public InvertableSorter getInverseSorter() {
        return inverse;
    }

    @Override
    public int getSortDirection() {
        return SWT.UP;
    }

    /**
     * Created once per instance; it negates the outer comparison, reports SWT.DOWN and returns the
     * outer sorter as its inverse, so repeated flips alternate between the same two objects.
     */
    private final InvertableSorter inverse = new InvertableSorter() {
        @Override
        public int compare(final Viewer viewer, final Object e1, final Object e2) {
            return -1 * AbstractInvertableSorter.this.compare(viewer, e1, e2);
        }

        @Override
        public InvertableSorter getInverseSorter() {
            return AbstractInvertableSorter.this;
        }

        @Override
        public int getSortDirection() {
            return SWT.DOWN;
        }

    };

}
