package de.evvomex.invekos.asdigital.updates;

import de.evvomex.invekos.asdigital.updates.initdata.InitialDataUpdateHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;

/**
 * Factory for the update classes: each method takes only the per-call arguments, and everything
 * else is injected. createUpdateServer accepts a null service. Passing the same UpdateServer to
 * several creators makes them share its cached credentials and packages.
 */
public interface UpdatesCreator
  {

  /**
   * Erstellt Service für Abfrage von Updates auf dem Server.
   * Erwartet als Argument: {@link Asdigital}
   */
  UpdateServer createUpdateServer(Asdigital updateService);


  /**
   * Erstellt einen UpdateChecker
   */
  UpdateChecker createUpdateChecker(
      UpdateDigester updateDigester,
      UpdateManager updateManager,
      UpdateServer updateServer);


  /**
   * Erstellt einen UpdateManager
   */
  UpdateManager createUpdateManager(UpdateServer updateServer);


  /**
   * Erstellt einen UpdateDigester
   */
  UpdateDigester createUpdateDigester(UpdateManager updateManager, UpdateServer updateServer);


  /**
   * Erstellt einen InitialDataUpdateHandler
   */
  InitialDataUpdateHandler createInitialDataUpdateHandler(UpdateServer updateServer);


  /**
   * Erstellt einen UpdateInstaller
   */
  UpdateInstaller createUpdateInstaller(UpdateDigester updateDigester);


  /**
   * Erstellt eine gezippte Update-Datei
   */
  UpdateFileZipped createUpdateFile(PrecheckPackageDigester precheckPackageDigester);


  /**
   * Erstellt ein Objekt, das unzipped Daten verarbeitet
   */
  UpdateFileUnzipped createUpdateFileUnzipped();


  /**
   * Erstellt einen AuthentificationChecker
   */
  AuthentificationChecker createAuthentificationChecker(UpdateServer updateServer);


  /**
   * Erstellt einen UpdateReferenzDownloader
   */
  UpdateReferenzDownloader createUpdateReferenzDownloader(UpdateServer updateServer);


  /**
   * Erstellt einen AdditionalLuftbildDataProcessor
   */
  AdditionalLuftbildDataProcessor createAdditionalLuftbildDataProcessor(UpdateServer updateServer);


  /**
   * Takes a workspace string plus an already created downloader and checker, which can be obtained
   * from createUpdateReferenzDownloader and createAuthentificationChecker.
   */
  KulissenUpdater createKulissenUpdater(
      String workspace,
      UpdateReferenzDownloader updateReferenzDownloader,
      AuthentificationChecker authentificationChecker);
  }
