package de.evvomex.invekos.asdigital.ifk.actions;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.util.AlbireoUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

import java.io.File;

/**
 * Action-Klasse, die wahlweise die GA- oder SD-Dokumentation als PDF erzeugt
 *
 */
@Singleton
public class CreateCiraliAsPdfAction {
	/**
	 * Filled by the static injection requested in IfkActionsGuiceModule; stays null until that
	 * injection has run.
	 */
	@Inject
	static CreateCiraliAsPdfAction instance;

    private final DruckTool druckTool;
    private final AlbireoUtil albireoUtil;
    private final DocumentCreationUtil documentCreationUtil;

    /**
     * Konstruktor
     *
     * @param druckTool
     * @param albireoUtil
     * @param documentCreationUtil
     */
    @Inject
    public CreateCiraliAsPdfAction(DruckTool druckTool, AlbireoUtil albireoUtil, DocumentCreationUtil documentCreationUtil) {
        this.druckTool = druckTool;
        this.albireoUtil = albireoUtil;
        this.documentCreationUtil = documentCreationUtil;
    }

	/**
	 * erzeugt entsprechend des angegebenen Objektnamens ein PDF (GA oder SD)
	 * 
	 * @param name
	 */
	public void createCiraliAsPdf(final String name) {
		Runnable command = new Runnable() {
			@Override
			public void run() {
	            // The path is the PDF directory, then the platform separator, then a file name
	            // generated from name with the .pdf suffix.
	            String completeFilename = new StringBuilder().append(CreateCiraliAsPdfAction.this.documentCreationUtil.getPathForPdfCreation())
	                    .append(File.separator)
	                    .append(CreateCiraliAsPdfAction.this.documentCreationUtil.generateFilename(name, ".pdf"))
	                    .toString();
	            
				// Only "GA" and "SD" print anything; any other name still builds the path but
				// prints nothing.
				if ("GA".equals(name)) {
		            CreateCiraliAsPdfAction.this.druckTool.printCirali(completeFilename, true);
				}
				if ("SD".equals(name)) {
		            CreateCiraliAsPdfAction.this.druckTool.printStammdaten(completeFilename, true);
				}
			}
		};

		// im SWT-Thread ausfuehren und bis zum Ende blockieren
		albireoUtil.invokeAndBlockSWT(command);
	}

	/**
	 * liefert die statisch erzeugte Instanz der Klasse zurück
	 * 
	 * @return
	 */
	public static final CreateCiraliAsPdfAction getInstance() {
		// Returns null if called before static injection has taken place.
		return instance;
	}
}
