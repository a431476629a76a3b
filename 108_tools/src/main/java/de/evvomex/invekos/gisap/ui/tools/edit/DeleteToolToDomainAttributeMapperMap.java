/*
 * Guice singleton holding a lookup from delete tool classes to their DomainAttributeMapper,
 * reached through a statically injected instance. Keys are exact classes: a subclass of a
 * registered tool gets null unless it is registered itself.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of DeleteTools and {@link DomainAttributeMapper}. Based to be a singleton over Guice.
 *
 */
@Singleton
public class DeleteToolToDomainAttributeMapperMap {

    /**
     * Null until Guice performs static injection, so getInstance must not be used before that.
     */
    @Inject
    private static DeleteToolToDomainAttributeMapperMap instance;

    private final Map<Class<? extends DeleteTool>, DomainAttributeMapper> toolToAttributeMapperMap = new HashMap<>();

    public static DeleteToolToDomainAttributeMapperMap getInstance() {
        return instance;
    }

    public void addToMap(Class<? extends DeleteTool> deleteToolClass, DomainAttributeMapper attributeMapper) {
        // A second registration for the same class replaces the first.
        toolToAttributeMapperMap.put(deleteToolClass, attributeMapper);
    }

    public DomainAttributeMapper getAttributeMapperForDeleteTool(Class<? extends DeleteTool> deleteToolClass) {
        return toolToAttributeMapperMap.get(deleteToolClass);
    }
}
