/*
 * Extends the parcel mapper with Schlag attribute names, combining provider lookups, fixed names
 * and abstract getters that concrete subclasses must supply. The constructor is annotated for
 * injection with the provider bound under the name SchlagFieldNameProvider. The status name comes
 * from the default method of the mixed-in interface.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

public abstract class SchlagDomainAttributeMapper extends AntragsparzelleDomainAttributeMapper
        implements DomainAttributeMapperWithStatus
{
    @Inject
    public SchlagDomainAttributeMapper(
            @Named( "SchlagFieldNameProvider" ) final FieldNameProvider fieldNameProvider )
    {
        super( fieldNameProvider );
    }

    public String getSchlagNummerAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "schlagnr" );
    }

    /**
     * Left abstract, so each concrete mapper chooses the column for the previous year's number.
     */
    public abstract String getSchlagNummerVorjahrAttribute();

    public String getLEFlaecheAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "lefl" );
    }

    public String getStatistikAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "statistik" );
    }

    /**
     * Falls back to "OEVF" when the provider has no mapping. The neighbouring provider lookups
     * return null in that case.
     */
    public String getOevfAttribute()
    {
        String oevfAttribute = this.fieldNameProvider.getFieldNameByID( "oevf" );

        if ( oevfAttribute == null )
        {
            oevfAttribute = "OEVF";
        }

        return oevfAttribute;
    }

    /**
     * Redeclared abstract, so concrete subclasses must replace the fixed "SAATGUT" name inherited
     * from the parcel mapper.
     */
    @Override
    public abstract String getSaatgutAttribute();

    public String getKulturArtAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "codeA_nutzung" );
    }

    /**
     * Returns a fixed column name even though the getter name lacks the Attribute suffix.
     */
    public String getBearbeitungsstatus()
    {
        return "BEARBEITET";
    }

    public abstract String getGroesseLEAttribute();

    public abstract String getBemerkungAttribute();

    public String getKulturartcodeVorjahrAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "codeA_vorjahr" );
    }

    public abstract String getLageAttribute();

    public abstract String getNichtaktivierungZAAttribute();

    public abstract String getErlaeuterungAttribute();

    public abstract String getGroesseVorjahrAttribute();

    public abstract String getDglStatus();

    public abstract String getDglEntstehung();

    public abstract String getDglGroesse();

    public abstract String getFremdschlagFLIKAttribute();

    public abstract String getDbZustandAttribute();

    public abstract String getSperre();
}
