/*
 * Gives every result the single color fixed at construction; per-object results carry the object's
 * ID as a string, common results a null ID.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;

import java.awt.Color;

/**
 * Creates check results based on a specific color.
 *
 */
public class ColoringCheckResultFactory implements CheckResultFactory {

	private final Color color;
	
	public ColoringCheckResultFactory(final Color color) {
		this.color = color;
	}
	
	@Override
	public ConsistencyCheckResult create(DomainObject<?> domainObject,
			String checkResultDescription) {
		// A null domainObject or a null ID causes a NullPointerException here.
		return new ConsistencyCheckResult(domainObject.getID().toString(), checkResultDescription, color);
	}

	@Override
	public ConsistencyCheckResult createResultForCommonCheck(
			String checkResultDescription) {
		return new ConsistencyCheckResult(null, checkResultDescription, color);
	}
}
