/*
 * Initialization step that points the uDig print action's PDF output directory at the path
 * supplied by the injected document creation helper.
 */
package de.evvomex.invekos.gisap.udig.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import org.locationtech.udig.printing.ui.internal.PrintAction;

public class InitializerUdigPrintAction implements Initializer {

    private final DocumentCreationUtil documentCreationUtil;

    @Inject
    public InitializerUdigPrintAction(final DocumentCreationUtil documentCreationUtil) {
        this.documentCreationUtil = documentCreationUtil;
    }

    @Override
    public void initialize() throws Exception {
        // PrintAction is set through a static call, so the path is read once here and applies to
        // every later print.
        PrintAction.setPDFOutputDir(documentCreationUtil.getPathForPdfCreation());
    }

}
