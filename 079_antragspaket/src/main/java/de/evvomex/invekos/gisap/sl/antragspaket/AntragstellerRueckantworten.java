/*
 * Tracks whether the local ANT directory under the session's data directory has been fully
 * unpacked, using an empty marker file inside that directory. Callers unpack first and then
 * confirm, and later checks look only for the marker, not for the unpacked content.
 */
package de.evvomex.invekos.gisap.sl.antragspaket;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;
import java.io.IOException;

public class AntragstellerRueckantworten {

    private static final String CONFIRM_UNPACK_SUCCESSFUL_MARKER_FILE = ".confirmUnpackSuccessful";
    private final SessionInfoContainer sessionInfo;
    private final FileUtil fileUtil;

    @Inject
    public AntragstellerRueckantworten(SessionInfoContainer sessionInfo, FileUtil fileUtil) {
        this.sessionInfo = sessionInfo;
        this.fileUtil = fileUtil;
    }

    public boolean isErstmeldungLokalVorhanden() {
        return fileUtil.exists(getAbsolutePathConfirmUnpackSuccessfulMarkerfile());
    }

    private String getAbsolutePathConfirmUnpackSuccessfulMarkerfile() {
        return getAbsolutePathErstmeldungLokal() + CONFIRM_UNPACK_SUCCESSFUL_MARKER_FILE;
    }

    /**
     * The data-dir string is joined to "ANT" with nothing in between, so it must already end in a
     * separator; the returned path ends with one.
     */
    public String getAbsolutePathErstmeldungLokal() {
        return sessionInfo.getPiDataDir() + "ANT" + File.separator;
    }

    /**
     * Call this only after unpacking has finished; once the marker exists,
     * isErstmeldungLokalVorhanden returns true.
     */
    public void confirmErstmeldungWasUnpacked() throws IOException {
        fileUtil.createNewFile(getAbsolutePathConfirmUnpackSuccessfulMarkerfile());
    }
}
