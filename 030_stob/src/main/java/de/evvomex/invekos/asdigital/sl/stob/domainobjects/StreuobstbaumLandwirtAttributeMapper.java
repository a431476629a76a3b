/*
 * Supplies the extra store attribute names that StreuobstbaumLandwirt uses on top of the inherited
 * ones. Each name is resolved through getAttribute, which is given a lowercase key and an
 * uppercase column name.
 */
package de.evvomex.invekos.asdigital.sl.stob.domainobjects;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapperWithAuszahlung;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;

public class StreuobstbaumLandwirtAttributeMapper extends StreuobstbaumAttributeMapper
        implements DomainAttributeMapperWithAuszahlung {

    @Inject
    public StreuobstbaumLandwirtAttributeMapper(@Streuobst FieldNameProvider fieldNameProvider) {
        super(fieldNameProvider);
    }

    public String getKennungAttribute() {
        return getAttribute("kennung", "KENNUNG");
    }

    public String getAb2023Attribute() {
        return getAttribute("ab2023", "AB_2023");
    }

    public String getErsetzerBaumID() {
        return getAttribute("ersetztID", "ERSETZT_ID");
    }

    /**
     * Returns a fixed name without going through getAttribute, unlike the other getters.
     */
    public String getZustandAttribute() {
        return "ZUSTAND";
    }
}
