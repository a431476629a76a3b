/*
 * Empties the shared collection of additional attachments and always reports success. If it runs
 * before AnlagenInfoFileUpdateAction, that action finds the collection empty and leaves the info
 * file untouched.
 */
package de.evvomex.invekos.asdigital.sl.attachments.action;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachments;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import org.apache.log4j.Logger;

public class CleanAdditionalAttachmentsAction 
    implements AdditionalPaketVersandAction
{
    private AdditionalAttachments additionalAttachments;
    private Logger logger = Logger.getLogger(CleanAdditionalAttachmentsAction.class);

    @Inject
    public CleanAdditionalAttachmentsAction(AdditionalAttachments additionalAttachments)
    {
        this.additionalAttachments = additionalAttachments;
    }

    @Override
    public boolean executeAdditionalAction()
    {
        this.logger.info("Bereinige AdditionalAttachments...");
        this.additionalAttachments.clearAttachments();
        
        return true;
    }
}
