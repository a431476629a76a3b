package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

/**
 * Converts a non-empty {@link String} to a domain ID as {@link Long}; returns
 * null for a null or empty String
 */
public class TextGuiValueToDomainIDConverter implements TextGuiValue2DomainConverter<Long>
{
	@Override
	public Long convert(String guiValue)
	{
		if (guiValue != null && !guiValue.isEmpty())
		{
			// An empty field gives null instead of a parse attempt, so clearing the cell clears
			// the ID.
			return FeatureBasedDomainObject.domainIDAsLong(guiValue);
		}
		return null;
	}

}
