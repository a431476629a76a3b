/*
 * Adapts table rows to GeoTools SimpleFeature for Eclipse's adapter manager; Activator registers
 * it for TableContentRow.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.core.runtime.IAdapterFactory;
import org.opengis.feature.simple.SimpleFeature;

public class TableContentRowAdapterFactory implements IAdapterFactory
{
	private static final Class<?>[] adapterTypes = new Class<?>[] { SimpleFeature.class };

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType)
	{
		if (adapterType == SimpleFeature.class)
		{
			// Domain-object rows yield the feature inside the wrapped domain object;
			// simple-feature rows yield the wrapped feature itself.
			if (adaptableObject instanceof DomainObjectTableContentRow)
			{
				return ((DomainObjectTableContentRow) adaptableObject).getWrappedObject()
						.getWrappedFeature();
			}
			else if (adaptableObject instanceof SimpleFeatureTableContentRow)
			{
				SimpleFeatureTableContentRow simpleFeatureContentRow = (SimpleFeatureTableContentRow) adaptableObject;
				return simpleFeatureContentRow.getWrappedObject();
			}
		}
		// Other row types and other requested types get null, meaning no adapter.
		return null;
	}

	@Override
	public Class<?>[] getAdapterList()
	{
		return adapterTypes;
	}
}
