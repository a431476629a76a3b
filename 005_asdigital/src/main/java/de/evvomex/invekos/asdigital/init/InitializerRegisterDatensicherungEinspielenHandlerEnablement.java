/*
 * Registers a supplier for DatensicherungEinspielenHandler with the handler enable strategies, and
 * the supplier's value is whether the user-specific lock file is locked. initialize only sets up
 * the registration, and the lock file is checked later, whenever the supplier is asked. A failed
 * check is logged with the lock file's path and counts as false.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.handler.DatensicherungEinspielenHandler;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFile;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

import java.util.function.Supplier;

import org.apache.log4j.Logger;

public class InitializerRegisterDatensicherungEinspielenHandlerEnablement implements Initializer
{
    //@formatter:off
    private static final Logger    logger = Logger.getLogger(InitializerRegisterDatensicherungEinspielenHandlerEnablement.class);

    private final HandlerEnableStrategies handlerEnableStrategies;
    private final UserSpecificLockFile lockFile;

    @Inject
    public InitializerRegisterDatensicherungEinspielenHandlerEnablement(
            HandlerEnableStrategies handlerEnableStrategies, 
            UserSpecificLockFile lockFile
    )
    {
        this.handlerEnableStrategies = handlerEnableStrategies;
        this.lockFile = lockFile;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // A method reference rather than a fixed value, so the lock state is read again on every
        // call instead of once at startup.
        Supplier<Boolean> isEnabledSupplier = this::checkLockFile;

        handlerEnableStrategies.
                registerSupplierForHandler(DatensicherungEinspielenHandler.class, isEnabledSupplier);
    }

    private boolean checkLockFile()
    {
        try
        {
            return lockFile.isFileLocked();
        }
        catch (Exception e)
        {
            logger.error("Fehler bei der Prüfung der Lock-Datei ' " +
                    lockFile.getAbsolutePath() + "'!", e);
            // An exception from isFileLocked is logged here and turned into false, so it does not
            // reach whoever asks the supplier.
            return false;
        }
    }
}
