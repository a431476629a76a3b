/*
 * Eclipse command handler that gets an overview report command from the static
 * AnlagenPackageFactory and runs it at once.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import de.evvomex.invekos.asdigital.sl.attachments.report.AdditionalAttachmentsOverviewReportCommand;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class CreateAdditionalAttachmentsOverviewReportHandler extends AbstractHandler
      implements IHandler
{
   @Override
   public Object execute(ExecutionEvent event) throws ExecutionException
   {
      // If static injection has not run, getInstance returns null and this call throws.
      AdditionalAttachmentsOverviewReportCommand command =
            AnlagenPackageFactory.getInstance().createAdditionalAttachmentsOverviewReportCommand();

      command.execute();

      return null;
   }

}
