/*
 * Maps Streuobst tree properties to feature column names, using the Streuobst-annotated
 * FieldNameProvider. Each getter looks up a key together with a default column name.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

public class StreuobstbaumAttributeMapper extends DomainAttributeMapper {

    @Inject
    public StreuobstbaumAttributeMapper(@Streuobst FieldNameProvider fieldNameProvider) {
        super(fieldNameProvider);
    }

    /**
     * The null tells callers that no column exists; Streuobstbaum returns a fixed size instead.
     */
    public String getGroesseAttribute() {
        // Baeume haben kein eigenes Groessen-Attribut
        return null;
    }

    public String getStartjahrAttribute() {
        return getAttribute("startjahr", "VON");
    }

    public String getErsatzpflanzungAttribute() {
        return getAttribute("ersatz", "ERSATZ");
    }

    public String getBemerkungAttribute() { return getAttribute("bemerkung", "BEMERKUNG"); }

    public String getEndejahrAttribute() {
        return getAttribute("bis", "BIS");
    }
}
