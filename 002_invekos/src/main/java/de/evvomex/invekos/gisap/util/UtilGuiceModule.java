/*
 * Configures the Guice bindings for the utility layer. It asks Guice to fill the static fields of
 * the listed classes, which is where getInstance in LoggerSwitcher, SelfRecoveryManager and
 * UmlauteAndWhitespacesRemovalTool gets its value. It also binds one annotated FileCryptor
 * instance and maps PasswordSafe to UnavailabePasswordSafe. Two provider methods build
 * EncryptedZipFileUnpacker, one qualified with @ASSpezifisch and one unqualified.
 */
package de.evvomex.invekos.gisap.util;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.concurrency.ThreadExecutorFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;
import de.evvomex.invekos.gisap.util.misc.PasswordSafe;
import de.evvomex.invekos.gisap.util.misc.UnavailabePasswordSafe;
import de.evvomex.invekos.gisap.zipfile.EncryptedZipFileUnpacker;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

public class UtilGuiceModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        // These static fields are set while the injector is created and stay null until then.
        requestStaticInjection(
            IvkGISFileManager.class,
            SessionInfoContainer.class,
            LoggerSwitcher.class,
            DocumentCreationUtil.class,
            DeleteWorkspaceFile.class,
            ApplicationCloseRestartController.class,
            SelfRecoveryManager.class,
            GeometryUtil.class,
            ConfigFileVariables.class,
            UmlauteAndWhitespacesRemovalTool.class,
            ThreadExecutorFactory.class
            );
        
        
        // annotated Bindings
        bind(FileCryptor.class).annotatedWith(ASSpezifisch.class).toInstance(new FileCryptor());
        // The farmers' program has no password safe: the login dialog asks for the password.
        bind(PasswordSafe.class).to(UnavailabePasswordSafe.class);
    }
    
    
    @Provides @ASSpezifisch
    private EncryptedZipFileUnpacker createASSpecificEncryptedZipFileUnpacker(@ASSpezifisch FileCryptor asSpecificFileCryptor, ZipFileUtil zipFileUtil, FileUtil fileUtil)
    {
        return new EncryptedZipFileUnpacker(zipFileUtil, asSpecificFileCryptor, fileUtil);
    }
    
    @Provides
    private EncryptedZipFileUnpacker createDefaultEncryptedZipFileUnpacker(FileCryptor fileCryptor, ZipFileUtil zipFileUtil, FileUtil fileUtil)
    {
        return new EncryptedZipFileUnpacker(zipFileUtil, fileCryptor, fileUtil);
    }
    
}
