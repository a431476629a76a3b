/*
 * Maps Korrekturhinweis attributes to field names, using provider lookups for some and fixed names
 * for others. Guice supplies one shared instance, wired to the provider bound under the name
 * KorrekturHinweisFieldNameProvider.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

@Singleton
public class KorrekturhinweisDomainAttributeMapper extends DomainAttributeMapper
{

    @Inject
    public KorrekturhinweisDomainAttributeMapper(
            @Named( "KorrekturHinweisFieldNameProvider" ) final FieldNameProvider fieldNameProvider )
    {
        super( fieldNameProvider );
    }

    /**
     * Unlike getAttribute in the base class, these provider lookups have no fallback, so an ID
     * without a mapping yields null.
     */
    public String getKulNameAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "kulname" );
    }

    public String getCodeAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "code" );
    }

    public String getAktionAttribute()
    {
        return "AKTION";
    }

    public String getHinweisAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "hinweis" );
    }

    @Override
    public String getGroesseAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "groesse" );
    }

    /**
     * Fixed name that DomainFilterCreator uses to select Korrekturhinweis features belonging to a
     * given Schlag.
     */
    public String getSchlagIDAttribute()
    {
        return "SCHLAG_ID";
    }

    public String getGeneratedAttribute()
    {
        return "GENERATED";
    }

}
