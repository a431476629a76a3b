/*
 * Builds and caches the general and the user-specific encrypted update log files, plus the
 * UpdateLog that combines them. Each path is the update directory followed by a fixed file name,
 * and the specific file's name has its |ASID| placeholder replaced by a filesystem ID. Each getter
 * creates its object on the first call and returns that same instance afterwards. getUpdateLog
 * builds the two files through those getters, so it shares their cached instances, and it reads
 * both files once.
 */
package de.evvomex.invekos.asdigital.updates.log;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.BidirectionalCryptor;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

@Singleton
public class LogFileFactory {

    private IvkGISFileManager fileManager;
    private FileUtil fileUtil;
    private SessionInfoContainer sessionInfoContainer;
    private Antragsteller antragsteller;
    private UpdateLogFile generalUpdateLogFile;
    private UpdateLogFile specificUpdateLogFile;
    private UpdateLog updateLog;
    /**
     * Overwritten by each log-file getter. Every UpdateLogFile keeps the cryptor passed to it when
     * it was created, so this field only holds the most recently built one.
     */
    private BidirectionalCryptor bidirectionalCryptor;
    private final static String GENERAL_LOGFILE_CRYPTED = "updates.log.cry";
    private final static String GENERAL_LOGFILE_DECRYPTED = "updates.log";
    /**
     * The placeholder is replaced by the filesystem ID. For example, ID "4711" gives
     * "updates_4711.log.cry" and "updates_4711.log".
     */
    private final static String SPECIFIC_LOGFILE_CRYPTED = "updates_|ASID|.log.cry";
    private final static String SPECIFIC_LOGFILE_DECRYPTED = "updates_|ASID|.log";

    @Inject
    public LogFileFactory(IvkGISFileManager fileManager, SessionInfoContainer sessionInfoContainer, FileUtil fileUtil,
                          Antragsteller antragsteller) {
        this.fileManager = fileManager;
        this.sessionInfoContainer = sessionInfoContainer;
        this.fileUtil = fileUtil;
        this.antragsteller = antragsteller;
    }

    public UpdateLogFile getGeneralUpdateLogFile() {
        // Once built, the file keeps its first path, even if the session's update directory
        // changes later.
        if (generalUpdateLogFile != null) {
            return generalUpdateLogFile;
        }
        String filepathCrypted = getUpdateDir() + GENERAL_LOGFILE_CRYPTED;
        String filepathDecrypted = getUpdateDir() + GENERAL_LOGFILE_DECRYPTED;
        bidirectionalCryptor = new BidirectionalCryptor(filepathCrypted,
                filepathDecrypted);
        generalUpdateLogFile = new UpdateLogFile(fileManager, fileUtil, filepathCrypted,
                filepathDecrypted, bidirectionalCryptor);
        return generalUpdateLogFile;
    }

    public UpdateLogFile getSpecificUpdateLogFile() {
        if (specificUpdateLogFile != null) {
            return specificUpdateLogFile;
        }
        String filesystemID;
        // The session's filesystem ID is preferred, with the applicant's initial-update number as
        // the fallback. If both are null, String.replace throws NullPointerException.
        if (sessionInfoContainer.getFilesystemId() != null) {
            filesystemID = sessionInfoContainer.getFilesystemId();
        }
        else {
            filesystemID = antragsteller.getBenutzernummerForInitialUpdate();
        }
        String filepathCrypted = getUpdateDir() + SPECIFIC_LOGFILE_CRYPTED.replace("|ASID|", filesystemID);
        String filepathDecrypted = getUpdateDir() + SPECIFIC_LOGFILE_DECRYPTED.replace("|ASID|", filesystemID);
        bidirectionalCryptor = new BidirectionalCryptor(filepathCrypted, filepathDecrypted);
        specificUpdateLogFile = new UpdateLogFile(fileManager, fileUtil, filepathCrypted, filepathDecrypted,
                bidirectionalCryptor);
        return specificUpdateLogFile;
    }

    /**
     * The session value wins over the file manager's directory. The result is joined to file names
     * by plain concatenation, so it must end with a path separator for the files to land inside
     * the directory.
     */
    private String getUpdateDir() {
        String updateTmpPath;
        if (sessionInfoContainer.getUpdateDir() == null) {
            updateTmpPath = fileManager.getUpdateDir();
        } else {
            updateTmpPath = sessionInfoContainer.getUpdateDir();
        }
        return updateTmpPath;
    }

    public UpdateLog getUpdateLog() {
        if(updateLog != null) {
            return updateLog;
        }
        // init reads both files into memory here, so callers of getUpdateLog get lookups that work
        // without any further setup.
        updateLog = new UpdateLog(getGeneralUpdateLogFile(), getSpecificUpdateLogFile());
        updateLog.init();
        return updateLog;
    }
}
