/*
 * Adds a checkbox for showing distances and sizes to the tool options, bound to the edit plugin's
 * preference store.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.locationtech.udig.project.ui.tool.options.ToolOptionContributionItem;
import org.locationtech.udig.tools.edit.EditPlugin;

public class DistanceAndAreaSizeContributionItem extends ToolOptionContributionItem {

    @Override
    protected IPreferenceStore fillFields(Composite parent) {
        initCheckButton(parent);
        return EditPlugin.getDefault().getPreferenceStore();
    }

    private void initCheckButton(Composite parent) {
        Button check = new Button(parent, SWT.CHECK);
        check.setText("Abstände und Größen anzeigen");
        // The key is a plain string literal; code that reads this setting must use exactly the
        // same text to see the checkbox state.
        addField("P_DISTANCE_ACTIVATION", check);
    }
}
