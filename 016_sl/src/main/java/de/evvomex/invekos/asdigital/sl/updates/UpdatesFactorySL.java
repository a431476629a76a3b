/*
 * Supplies the SL-specific update handlers to the shared update code by overriding the
 * UpdatesFactory creation methods. Each object is built through the assisted-inject factory
 * UpdatesCreatorSL, which receives the UpdateServer from createUpdateServer and, where required,
 * the UpdateDigester from getUpdateDigester. As a Guice singleton, one instance and its cached
 * digester are shared within the injector.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdatesCreator;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.WebserviceConnectionUtil;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCategoryHandler;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataDigester;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.util.WebserviceConfReader;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

@Singleton
public class UpdatesFactorySL extends UpdatesFactory {

    private final UpdatesCreatorSL updatesCreatorSL;

    /**
     * Cached InitialDataDigesterSL; it stays null until the first createInitialDataDigester call.
     */
    private InitialDataDigesterSL dataDigester;

    @Inject
    public UpdatesFactorySL(UpdatesCreatorSL updatesCreatorSL,
                            UpdatesCreator updatesCreator,
                            WebserviceConfReader conf,
                            IvkGISFileManager ivkGisFileManager,
                            UpdateMessagesManager updateMessagesManager,
                            WebserviceConnectionUtil wsConn,
                            AppConfiguration appConf) {
        super(updatesCreator, conf, ivkGisFileManager, updateMessagesManager,
                wsConn, appConf);
        this.updatesCreatorSL = updatesCreatorSL;
    }

    @Override
    public InitialDataDigester createInitialDataDigester() throws Exception {
        // The digester is created once and then reused. Later calls return the same digester, with
        // the UpdateServer and UpdateDigester obtained on the first call, and createUpdateServer
        // is not called again here.
        if(this.dataDigester == null) {
            this.dataDigester =
                    this.updatesCreatorSL.createInitialDataDigester(
                            this.getUpdateDigester(),
                            this.createUpdateServer());
        }
        return this.dataDigester;
    }

    /**
     * Unlike the initial data digester, a new precheck digester, Luftbild handler and Leitdatei
     * handler are built on every call, each with a fresh createUpdateServer call.
     */
    @Override
    protected PrecheckPackageDigester createPackageDigester() throws Exception {
        return this.updatesCreatorSL.createPrecheckPackageDigester(this.createUpdateServer());
    }

    @Override
    public InitialDataCategoryHandler createLuftbildDataHandler() throws Exception {
        return this.updatesCreatorSL.createLuftbildDataHandler(
                this.createUpdateServer());
    }

    @Override
    public InitialDataCategoryHandler createLeitdateienDataHandler() throws Exception {
        return this.updatesCreatorSL.createLeitdateienDataHandler(
                this.getUpdateDigester(),
                this.createUpdateServer());
    }
}
