package de.evvomex.invekos.gisap.consistency;

import java.awt.Color;

/**
 * One check outcome. domainObjectID is null for results not bound to a single object, and
 * renderingColor is the list foreground for the item.
 */
public class ConsistencyCheckResult{
	
	private final String domainObjectID;
	private final String errorMessage;
	private final Color renderingColor;
	
	/**
	 * @param domainObjectID id of the checked domain object. Could be {@code null} to indicate that no single object with the fault could be identified.
	 * @param errorMessage the error message
	 */
	public ConsistencyCheckResult(final String domainObjectID,
			final String errorMessage, final Color renderingColor) {
		
		this.domainObjectID = domainObjectID;
		this.errorMessage = errorMessage;
		this.renderingColor = renderingColor;
	}
	
	
	public String getDomainObjectId(){
		return domainObjectID;
	}
	
	public String getCheckResultMessage(){
		return errorMessage;
	}
	
	public Color getRenderingColor(){
		return renderingColor;
	}
}
