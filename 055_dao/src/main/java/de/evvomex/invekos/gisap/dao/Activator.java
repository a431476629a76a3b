/*
 * Registers this bundle's data-access Guice module as an OSGi service under the AbstractModule
 * type, so a consumer looking up that type receives it. It then queues five codelist initializer
 * classes with the InitializationDirector singleton. The initializers are handed over as classes,
 * not instances, so creating and running them is left to the director. Stopping the bundle runs no
 * code.
 */
package de.evvomex.invekos.gisap.dao;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.dao.codeliste.init.InitializerCodelisteA;
import de.evvomex.invekos.gisap.dao.codeliste.init.InitializerCodelisteB;
import de.evvomex.invekos.gisap.dao.codeliste.init.InitializerCodelisteLandschaftselementTypen;
import de.evvomex.invekos.gisap.dao.codeliste.init.InitializerKorrekturhinweisCodelisten;
import de.evvomex.invekos.gisap.dao.codeliste.init.InitializerSonstigeCodelisten;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{

    public void start(BundleContext context) throws Exception
    {
        // Null service properties mean the module can be found only by its AbstractModule type,
        // not by any property filter.
        context.registerService(AbstractModule.class, new DAOGuiceModule(), null);
        registerCodelisteInitializer();
    }

    private void registerCodelisteInitializer()
    {
        // All five initializers share the lowest priority and the single category "COMMON".
        int lowestPrio = InitializationDirector.PRIORITY_LOWEST;
        String category = "COMMON";
        InitializationDirector.getInstance().addInitializer(InitializerCodelisteA.class, lowestPrio, new String[]{category});
        InitializationDirector.getInstance().addInitializer(InitializerCodelisteB.class, lowestPrio, new String[]{category});
        InitializationDirector.getInstance().addInitializer(InitializerCodelisteLandschaftselementTypen.class, lowestPrio, new String[]{category});
        InitializationDirector.getInstance().addInitializer(InitializerKorrekturhinweisCodelisten.class, lowestPrio, new String[]{category});
        InitializationDirector.getInstance().addInitializer(InitializerSonstigeCodelisten.class, lowestPrio, new String[]{category});
    }

    public void stop(BundleContext context) throws Exception
    {

    }
}
