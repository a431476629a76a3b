/*
 * Guice module for the attachments feature. It requests static injection for classes that hold
 * static injected fields, binds the cross-check utility and the attachment file-type code list,
 * generates the AnlagenPackageCreator factory, and provides the @Attachments-qualified action
 * container and dispatch information as singletons shared by the factory and the send action.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AllowedAnlagenDateiendungen;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileTypeCsvReader;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFile;
import de.evvomex.invekos.asdigital.sl.attachments.plausi.QuerpruefungUtilSL;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;

/**
 * Modul für Guice-injector
 */
public class AttachmentsGuiceModule extends AbstractModule
{

   @Override
   protected void configure()
   {
      // für statische Objekte
      requestStaticInjection(AnlagenInfoFile.class, AnlagenPackageFactory.class);
      // Static injection runs when the injector is created, so these classes' static fields stay
      // unset before that.
      requestStaticInjection(AdditionalAttachments.class);

      requestStaticInjection(AllowedAnlagenDateiendungen.class);

      requestStaticInjection(AdditionalAttachmentsFileContentProvider.class);

      bind(QuerpruefungUtil.class).to(QuerpruefungUtilSL.class);

      // Built eagerly while configuring and bound as an instance, so every injection of
      // CodelisteDAO<AnlagenFileType> gets this one object.
      CodelisteDAOImpl impl = new CodelisteDAOImpl(new AnlagenFileTypeCsvReader());
      // Binden der Implementierung
      bind(new TypeLiteral<CodelisteDAO<AnlagenFileType>>()
      {
      }).toInstance(impl);

      // erzeugt die Factories zu AnlagenPackageCreator
      install(new FactoryModuleBuilder().build(AnlagenPackageCreator.class));
   }

   /**
    * Container für weitere AnlagenAktionen
    * @return neuer {@link AdditionalPaketVersandActionContainer}
    */
   @Provides
   @Attachments
   @Singleton
   private AdditionalPaketVersandActionContainer createAdditonalPaketVersandActionContainer()
   {
      return new AdditionalPaketVersandActionContainer();
   }

   /**
    * Container für Versandinformation für zusätzliche Anlagen
    * @return neue {@link DatenpaketVersandInformation}
    */
   @Provides
   @Attachments
   @Singleton
   private DatenpaketVersandInformation createDatenpaketVersandInformation()
   {
      // Shared singleton: AdditionalAttachmentsSendAction resets it at the start of each send,
      // then stores package name, directory, timestamp and either the BOL id or -1 with an error
      // cause.
      return new DatenpaketVersandInformation();
   }
}
