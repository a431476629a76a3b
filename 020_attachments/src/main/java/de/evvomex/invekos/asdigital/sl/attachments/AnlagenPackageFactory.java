/*
 * Guice-backed factory for the attachment workflow. Guice fills both the static instance, which
 * the command handlers fetch through getInstance, and the constructor dependencies.
 * createSendAdditionalAttachmentsAction builds an actions executor from the @Attachments action
 * container, gets a content provider from the injector, makes an .anl package file from it, and
 * returns an AdditionalAttachmentsSendAction wired to a new WsMailerSendApplicationData. The
 * report method wraps the injected report in a command.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.sl.attachments.report.AdditionalAttachmentsOverviewReportCommand;
import de.evvomex.invekos.asdigital.sl.attachments.report.AdditionalAttachmentsReport;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

/**
 * Factory-Klasse für zusätzliche Anlagen.
 * Instanziiert Objekte für das Versenden zusätzlicher Anlagen.
 */
public class AnlagenPackageFactory extends AbstractGuiceBasedFactory
{
   /**
    * Set by requestStaticInjection in AttachmentsGuiceModule; getInstance returns null until that
    * injection has run.
    */
   @Inject
   private static AnlagenPackageFactory instance;

   private final AnlagenPackageCreator anlagenPackageCreator;

   private DatenpaketVersandFactory datenpaketVersandFactory;

   private AdditionalPaketVersandActionContainer specificActions;

   private AdditionalAttachmentsReport additionalAttachmentsReport;

   public static AnlagenPackageFactory getInstance()
   {
      return instance;
   }

   /**
    * Factory für Objekte zum Versand zusätzlicher Anlagen
    * 
    * @param anlagenPackageCreator
    * @param datenpaketVersandFactory
    * @param specificActions
    * @param additionalAttachmentsReport
    */
   @Inject
   public AnlagenPackageFactory(
         AnlagenPackageCreator anlagenPackageCreator,
         DatenpaketVersandFactory datenpaketVersandFactory,
         @Attachments AdditionalPaketVersandActionContainer specificActions,
         AdditionalAttachmentsReport additionalAttachmentsReport)
   {
      this.anlagenPackageCreator = anlagenPackageCreator;
      this.datenpaketVersandFactory = datenpaketVersandFactory;
      this.specificActions = specificActions;
      this.additionalAttachmentsReport = additionalAttachmentsReport;
   }

   public AdditionalAttachmentsSendAction createSendAdditionalAttachmentsAction()
   {
      // --> erzeuge AdditionalAttachmentsExecutor
      AdditionalPaketVersandActionsExecutor anlagenActionsExecutor =
            datenpaketVersandFactory.createAdditionalPaketVersandActionsExecutor(
                  specificActions);

      // Fetched at each call from the injector inherited from AbstractGuiceBasedFactory.
      AdditionalAttachmentsFileContentProvider attachmentsContentProvider =
            injector.getInstance(AdditionalAttachmentsFileContentProvider.class);

      // The package file gets the .anl extension; the send action later uploads it and deletes it
      // if the user cancels.
      AdditionalAttachmentsFile supportInfoFile =
            anlagenPackageCreator.createAdditionalAttachmentsFile(
                  attachmentsContentProvider,
                  ".anl");

      // --> erzeuge AdditionalAttachmentsSendAction
      return anlagenPackageCreator.createSendAnlagenAction(
            supportInfoFile,
            new WsMailerSendApplicationData(),
            "'Zusätzliche Anlagen senden'",
            anlagenActionsExecutor); // Executor für modulspezifische Versand-Aktionen
   }

   /**
    * Each call returns a new command over the same injected report.
    */
   public AdditionalAttachmentsOverviewReportCommand createAdditionalAttachmentsOverviewReportCommand()
   {
      return new AdditionalAttachmentsOverviewReportCommand(additionalAttachmentsReport);
   }
}
