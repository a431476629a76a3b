/*
 * Registers an enablement rule for DataResetHandler with HandlerEnableStrategies. The handler
 * counts as enabled exactly when UserSpecificLockFileHandler reports that the ASID is not locked
 * by another user.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.handler.DataResetHandler;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

import java.util.function.Supplier;

/**
 * Der {@link DataResetHandler} ist nur aktiv, solange die ASID nicht von einem
 * anderen Anwender gesperrt ist.
 */
public class InitializerDataResetHandler implements Initializer {

	private HandlerEnableStrategies handlerEnableStrategies;
	private UserSpecificLockFileHandler lockFileHandler;

	@Inject
	public InitializerDataResetHandler(HandlerEnableStrategies handlerEnableStrategies, 
			 UserSpecificLockFileHandler lockFileHandler) {
		this.handlerEnableStrategies = handlerEnableStrategies;
		this.lockFileHandler = lockFileHandler;
	}

	@Override
	public void initialize() throws Exception {

		// A Supplier is used instead of a fixed Boolean, so the lock state is queried each time
		// the supplier is called rather than once during initialization.
		Supplier<Boolean> isEnabledSupplier = () -> !lockFileHandler.isAsidLockedByOtherUser();
		
		handlerEnableStrategies.registerSupplierForHandler(DataResetHandler.class, isEnabledSupplier);
	}
}
