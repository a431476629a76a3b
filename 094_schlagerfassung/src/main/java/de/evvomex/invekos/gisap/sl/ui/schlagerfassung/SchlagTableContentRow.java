/*
 * Answers, for one attribute table row, whether its wrapped object is a Schlag of the injected
 * Antragsebene or of a level given by ID. The first test uses membership in eigeneSchlaege(), so
 * it accepts any wrapped type. The second accepts only SchlagSL objects and compares their
 * calculated level ID through SchlagEbeneInfo.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

public class SchlagTableContentRow {

    private final SchlagEbeneInfo schlagEbeneInfo;
    private final SchlagEbene<?> antragsschlagEbene;

    @Inject
    public SchlagTableContentRow(SchlagEbeneInfo schlagEbeneInfo, @Antragsebene SchlagEbene<?> antragsschlagEbene) {
        this.schlagEbeneInfo = schlagEbeneInfo;
        this.antragsschlagEbene = antragsschlagEbene;
    }

    public boolean containsTableRowSchlagFromAntragsebene(TableContentRow<?> t) {
        return antragsschlagEbene.eigeneSchlaege().contains(t.getWrappedObject());
    }

    public boolean containsTableRowSchlagFromEbene(TableContentRow<?> t, String schlagEbeneID) {
        // Rows wrapping anything other than a SchlagSL, null included, count as not from the
        // level.
        if (t.getWrappedObject() instanceof SchlagSL) {
            SchlagSL schlag = (SchlagSL) t.getWrappedObject();
            return schlagEbeneInfo.isSchlagFromEbene(schlag, schlagEbeneID);
        }
        return false;
    }
}
