/*
 * Disables uDig's commit and rollback tools through their static disable methods when the lock
 * file handler reports that the ASID is locked by another user. Otherwise it leaves both tools
 * untouched, and nothing here ever re-enables them.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;

import org.locationtech.udig.tools.internal.CommitTool;
import org.locationtech.udig.tools.internal.RollbackTool;

public class InitializerCommitAndRollbackAllowed implements Initializer {
    private UserSpecificLockFileHandler lockFileHandler;

    @Inject
    public InitializerCommitAndRollbackAllowed(UserSpecificLockFileHandler lockFileHandler) {
        this.lockFileHandler = lockFileHandler;
    }

    @Override
    public void initialize() throws Exception {
        if (this.lockFileHandler.isAsidLockedByOtherUser()) {
            CommitTool.disable();
            RollbackTool.disable();
        }
    }

}
