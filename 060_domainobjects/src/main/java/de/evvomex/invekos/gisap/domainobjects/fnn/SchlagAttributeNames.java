/*
 * Resolves the view field names of Schlag attributes in two steps: the domain attribute mapper
 * supplies the feature attribute name, and the @Antragsebene-qualified view field name provider
 * translates it into the name the view uses. Every public accessor goes through getAttributeName,
 * and a static accessor exposes the injected singleton.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.features.ViewFieldNameProvider;

@Singleton
public class SchlagAttributeNames {

    @Inject
    private static SchlagAttributeNames instance;

    /**
     * Returns null until the injector has filled the static field, so callers must run after
     * injection.
     */
    public static SchlagAttributeNames getInstance() {
        return instance;
    }

    protected final SchlagDomainAttributeMapper schlagAttributeMapper;
    private final ViewFieldNameProvider schlagViewFieldNameProvider;

    @Inject
    public SchlagAttributeNames(SchlagDomainAttributeMapper schlagAttributeMapper, @Antragsebene ViewFieldNameProvider schlagViewFieldNameProvider) {
        this.schlagAttributeMapper = schlagAttributeMapper;
        this.schlagViewFieldNameProvider = schlagViewFieldNameProvider;
    }

    public String saatgut() {
        return getAttributeName(schlagAttributeMapper.getSaatgutAttribute());
    }

    /**
     * Subclasses can route further mapper attributes through this same translation.
     */
    protected String getAttributeName(String fieldName) {
        return schlagViewFieldNameProvider.getViewFieldNameForFeatureAttribute(fieldName);
    }

    public String codelisteB() {
        return getAttributeName(schlagAttributeMapper.getCodeBAttribute());
    }

    public String schlagNummer() {
        return getAttributeName(schlagAttributeMapper.getSchlagNummerAttribute());
    }

}
