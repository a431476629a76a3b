/*
 * Hands out AdditionalAttachment instances from the inherited Guice injector, so their removal
 * tool gets injected.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

public class AdditionalAttachmentFactory extends AbstractGuiceBasedFactory{

	public AdditionalAttachment createAdditionalAttachment() {
		return injector.getInstance(AdditionalAttachment.class);

	}
}
