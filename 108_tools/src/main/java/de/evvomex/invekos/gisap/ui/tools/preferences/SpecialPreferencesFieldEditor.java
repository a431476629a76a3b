/*
 * A radio-group field editor that also passes each saved choice on to the shared PreferencesFile,
 * so the XML profile follows the Eclipse preference store.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class SpecialPreferencesFieldEditor extends RadioGroupFieldEditor
{   
    private String preferenceStoreEntryName;
    
    public SpecialPreferencesFieldEditor(String preferenceStoreEntryName, String labelText, int numColumns, String[][] radioEntries, Composite composite)
    {
        super(preferenceStoreEntryName, labelText, numColumns, radioEntries, composite);
        this.preferenceStoreEntryName = preferenceStoreEntryName;
    }
    
    /**
     * Runs after the base class has written the choice to the store. It reads the value back as a
     * string and passes it on under the same key, where setValue marks the profile unsaved if the
     * key is one it knows. A null getInstance makes this throw.
     */
    @Override
    protected void doStore()
    {
        super.doStore();
        String newValueFromStore = this.getPreferenceStore().getString(preferenceStoreEntryName);
        PreferencesFile.getInstance().setValue(preferenceStoreEntryName, newValueFromStore);
    }
}
