/*
 * Intercepts SimpleFeatureSource resources for uDig layers. When the LayerManager knows an
 * InvekosLayer for the resource's local name and that layer carries a filter, the source is
 * wrapped in a FilteringSimpleFeatureSource. A source that is already filtering is returned as it
 * is, so repeated interception never stacks wrappers.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.geotools.FilteringSimpleFeatureSource;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IResourceInterceptor;
import org.opengis.filter.Filter;

public class WrapSimpleFeatureSource implements IResourceInterceptor<SimpleFeatureSource> {
    private static final Logger logger = Logger.getLogger(WrapSimpleFeatureSource.class);

    public WrapSimpleFeatureSource() {
        super();
    }

    @Override
    public SimpleFeatureSource run(ILayer layer, SimpleFeatureSource resource, Class<? super SimpleFeatureSource> requestsType) {
        if (resource instanceof FilteringSimpleFeatureSource) {
            return resource;
        }
        String localResourceName = extractLocalResourceName(resource);
        Filter filter = getFilterForLayer(localResourceName);
        logger.debug("Try to wrap SimpleFeatureSource for local resource name " + localResourceName + " filter=" + filter);
        // A name with no matching layer and a layer without a filter both give null, and in both
        // cases the original source is returned unwrapped.
        return filter == null ? resource : new FilteringSimpleFeatureSource(resource, filter);
    }

    /**
     * A local part without a colon is returned unchanged. Otherwise only the second
     * colon-separated segment is kept, so "ns:FELD" gives "FELD" and "a:b:c" gives "b".
     */
    private String extractLocalResourceName(SimpleFeatureSource resource) {
        String localResourceName = resource.getName().getLocalPart();
        // Omit the part before the ":"
        localResourceName = localResourceName.contains(":") ? localResourceName.split(":")[1] : localResourceName;
        return localResourceName;
    }

    private Filter getFilterForLayer(String resourceName) {
        InvekosLayer invekosLayer = LayerManager.getInstance().getInvekosLayerByDataName(resourceName);
        logger.debug("Search for resource " + resourceName + " found InvekosLayer " + invekosLayer);
        return invekosLayer == null ? null : invekosLayer.getFilter();
    }

}
