/*
 * Builds one SWT layout pair for composites: a grid layout with two equal-width columns and small
 * margins, and grid data that fills horizontally, aligns to the top and takes extra space both
 * ways. Both are built once in the constructor, so the getters always return the same objects.
 */
package de.evvomex.invekos.gisap.login;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public class GridDataLayoutUtil {

    private GridLayout compositeGridLayout;

    private GridData   compositeGridData;

    public GridDataLayoutUtil() {
        initializeCompositeGridData();
        initializerCompositeGridLayout();
    }

    private void initializerCompositeGridLayout() {
        // The second argument true makes the columns equal width; marginBottom 0 leaves no gap
        // below the last row.
        compositeGridLayout = new GridLayout(2, true);
        compositeGridLayout.horizontalSpacing = 2;
        compositeGridLayout.marginTop = 2;
        compositeGridLayout.marginBottom = 0;
        compositeGridLayout.marginWidth = 2;
    }

    private void initializeCompositeGridData() {
        compositeGridData = new GridData(SWT.FILL, SWT.TOP, true, true);
    }

    public GridData getCompositeGridData() {
        return compositeGridData;
    }

    public GridLayout getCompositeGridLayout() {
        return compositeGridLayout;
    }
}
