/*
 * Eclipse command handler that starts sending attachments: it gets a newly built send action from
 * AnlagenPackageFactory and runs its check, package, confirm and upload flow.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * Handler-Klasse zum Versenden zusätzlicher Anlagen.
 */
public class SendAnlagenCommandHandler extends AbstractHandler implements IHandler
{

   @Override
   public Object execute(ExecutionEvent event) throws ExecutionException
   {
      // A new action for each execution, so the bolId and success flag held on the action never
      // carry over between runs.
      AdditionalAttachmentsSendAction supportSendInfoAction =
            AnlagenPackageFactory.getInstance().createSendAdditionalAttachmentsAction();

      supportSendInfoAction.sendAdditionalAttachmentsFile();

      return null;
   }

}
