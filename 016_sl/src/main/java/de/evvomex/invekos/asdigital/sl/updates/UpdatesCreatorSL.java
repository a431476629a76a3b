package de.evvomex.invekos.asdigital.sl.updates;

import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateServer;

/**
 * Interface für SL-spezifische Instanzen, die per Assisted Inject erzeugt werden.
 * Die übergebenen Parameter werden beim Erzeugen der Instanzen bereitgestellt.
 */
public interface UpdatesCreatorSL {

    InitialDataDigesterSL createInitialDataDigester(UpdateDigester updateDigester, UpdateServer updateServer);

    PrecheckPackageDigesterSL createPrecheckPackageDigester(UpdateServer updateServer);

    LuftbildDataHandlerSL createLuftbildDataHandler(UpdateServer updateServer);

    LeitdateiDataHandlerSL createLeitdateienDataHandler(UpdateDigester updateDigester, UpdateServer updateServer);
}
