/*
 * Lets the user import animal entries from a CSV or XLS file into whichever of the Mutterschaf or
 * Mutterkuh views is active. run first offers to open a matching template file, then shows a file
 * dialog and, going by the file name's ending, passes the full path to the CSV or the XLS handler.
 * Each handler turns every line or row into a String array and hands it to a per-view create
 * method. That method reads the fields and passes them to AddTierDialogUtil, whose boolean result
 * is counted as success or failure for a closing summary dialog. The active view is looked up from
 * the workbench afresh at every step rather than stored.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.msoffice.XlsFileImporter;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Imports tierverzeichnis entries from a file into the active
 * Mutterschaf or Mutterkuh view. Supported formats are {@code *.csv}
 * (semicolon separated, lines starting with {@code #} are skipped)
 * and {@code *.xls}.
 */
public class ImportFileCommand implements Runnable {

	/**
	 * Shows the template question, the error dialogs and the summary; its isUserAnswerYes is
	 * queried right after the yes/no dialog.
	 */
	private MessageBoxCreator mbox;
	private AddTierDialogUtil tierUtil;
	/**
	 * Per-view column readers for split CSV lines, used only in createTierEntryFromLine.
	 */
	private MutterkuhEntryReader kuhReader;
	private MutterschafEntryReader schafReader;
		
	/**
	 * Supplies the docs directory under which the template files are looked up.
	 */
	private final IvkGISFileManager ivkGisFileManager;
	private final DocumentUtils docUtils;
	
	/**
	 * Reads XLS rows limited to the column indices supplied by the two mappers below.
	 */
	private XlsFileImporter xlsFileImporter;
	private MutterschafXlsFileColumnMapper mutterschafXlsMapper;
	private MutterkuhXlsFileColumnMapper mutterkuhXlsMapper;
		
	/**
	 * Parent shell for the file dialog, given per command rather than injected.
	 */
	private Shell activeShell;
	/**
	 * Looked up with the code "-1" for every created entry; only that Art's Bezeichnung is passed
	 * on.
	 */
	private CodelisteArt codelisteArt;
	
	private Logger logger = Logger.getLogger(ImportFileCommand.class);

	@Inject
	public ImportFileCommand(MessageBoxCreator mbox, 
			AddTierDialogUtil tierUtil, 
			MutterkuhEntryReader kuhReader, 
			MutterschafEntryReader schafReader,
			IvkGISFileManager ivkGisFileManager,
			DocumentUtils docUtils, 
			XlsFileImporter xlsFileImporter,
			MutterschafXlsFileColumnMapper mutterschafXlsMapper,
			MutterkuhXlsFileColumnMapper mutterkuhXlsMapper,
			@Assisted  Shell activeShell,
			CodelisteArt codelisteArt) {
		this.mbox = mbox;
		this.tierUtil = tierUtil;
		this.kuhReader = kuhReader;
		this.schafReader = schafReader;
		
		this.ivkGisFileManager = ivkGisFileManager;
		this.docUtils = docUtils;
		
		this.xlsFileImporter = xlsFileImporter;
		this.mutterschafXlsMapper = mutterschafXlsMapper;
		this.mutterkuhXlsMapper = mutterkuhXlsMapper;
		
		this.activeShell = activeShell;
		this.codelisteArt = codelisteArt;
	}
	
	
	/**
	 * Asks whether to open the CSV template for the active view. On yes, it opens the file from
	 * the Hilfsdokumente folder under the docs path, or shows an error if the file is missing. The
	 * answer never stops the import, because run goes on to the file dialog either way.
	 */
	private void showVorlagenHinweis() {
		String vorlagenDateiname = "";
		String tabellenname = "";
		if (isMutterschafView()) {
			vorlagenDateiname = "Mutterschafe_und_Ziegen_Vorlage.csv";
			tabellenname = "Mutterschaf-/Mutterziegen-Tabelle";
		}
		if (isMutterkuhView()) {
			vorlagenDateiname = "Mutterkuehe_Vorlage.csv";
			tabellenname = "Mutterkuh-Tabelle";
		}
		
		mbox.showYesNoQuestionDialog(new StringBuilder().append("Für den Datenimport in die ")
				.append(tabellenname).append(" liegt bei den Hilfsdokumenten eine Vorlage '")
				.append(vorlagenDateiname).append("' bereit. ").append("\n\nDie darin gezeigten Spalten sind in der ")
				.append("angegebenen Reihenfolge obligatorisch. Weitere Spalten dürfen vorhanden sein, ")
				.append("weden beim Dateiimport jedoch nicht berücksichtigt. \n\n")
				.append("Soll die Vorlage geöffnet werden?").toString(), "Vorlage anzeigen?");
		if (mbox.isUserAnswerYes()) {
			logger.info(new StringBuilder().append("Vorlagendatei '")
					.append(vorlagenDateiname).append("' soll geöffnet werden!").toString());
			// For example, with the Mutterkuh view active this builds <docs
			// path>/Hilfsdokumente/Mutterkuehe_Vorlage.csv, using the platform's File.separator.
			String vorlage = new StringBuilder().append(ivkGisFileManager.getDocsPath())
					.append(File.separator).append("Hilfsdokumente").append(File.separator)
					.append(vorlagenDateiname).toString();
			if (new File(vorlage).exists()) {
				this.docUtils.openFile(new File(vorlage));
			} else {
				logger.info(new StringBuilder().append("Vorlagendatei '")
						.append(vorlagenDateiname).append("' existiert nicht und kann nicht geöffnet werden!")
						.toString());
				mbox.showErrorDialog(new StringBuilder().append("Die Datei '")
						.append(vorlagenDateiname).append("' konnte nicht gefunden werden!").toString(), 
						"Datei unbekannt");
			}
		} else {
			logger.info(new StringBuilder().append("Vorlagendatei '")
					.append(vorlagenDateiname).append("' soll nicht geöffnet werden!").toString());
		}		
	}
	
	/**
	 * True only when the active part's runtime class is exactly MutterschafView; equals is used,
	 * not instanceof, so a subclass instance would not match.
	 */
	private boolean isMutterschafView() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterschafView.class);
	}
	
	
	/**
	 * The same exact-class test for MutterkuhView, so for one part at most one of the two checks
	 * is true.
	 */
	private boolean isMutterkuhView() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterkuhView.class);
	}
	


	/**
	 * Handles import of an excel file (.xls) according to the active view
	 * 
	 * @param xlsFile the .xls file to import
	 */
	private void handleChosenXlsFile(String xlsFile) {
		// zeileBeginnImport is handed to the importer together with the column indices, and the
		// same value is used for both views.
		int zeileBeginnImport = 8;
		int counterSuccess = 0;
		int counterFail = 0;
		// Stays empty when neither view is active, so the loop is skipped and the summary reports
		// zero imported and zero failed.
		List<String[]> importedXlsEntries = new ArrayList<>();
		
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterschafView.class)) {
		// the fields we do need to build a schaf/ziegen-entry
		List<Integer> schafIndices = mutterschafXlsMapper.getMutterschafEntryIndices();
		importedXlsEntries = this.xlsFileImporter.importXlsFile(xlsFile, zeileBeginnImport, schafIndices);
		}
		
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterkuhView.class)) {
		List<Integer> kuhIndices = mutterkuhXlsMapper.getMutterkuhEntryIndices();
		importedXlsEntries = this.xlsFileImporter.importXlsFile(xlsFile, zeileBeginnImport, kuhIndices);
		}
		// Each row counts exactly once, as success or failure, according to the boolean returned
		// for it.
		for (String[] entry : importedXlsEntries) {
			if (this.createTierEntryFromXlsLine(entry)) {
				counterSuccess ++;
			} else {
				counterFail ++;
			}	
		}
	
		showInfoMessageAfterImport(xlsFile, counterSuccess, counterFail);
	}


	/**
	 * Handles import of a comma separated values file (.csv)
	 * according to the active view
	 * 
	 * @param csvFile the .csv file to import
	 */
	private void handleChosenCsvFile(String csvFile) {
		// Any exception while opening or reading the file, or while creating an entry, ends the
		// loop; it is only logged, and no summary dialog is shown then.
		try {
			FileReader fr;

			int counterSuccess = 0;
			int counterFail = 0;
			
			fr = new FileReader(new File(csvFile));
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			// Reads to the end of the file. The # test runs before trimming, so a comment line
			// with leading blanks is not skipped and is treated as data.
			while((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				} 
				// String.split drops trailing empty fields, so a reader may get a shorter array
				// than the column count. For example, "DE01;;123" gives three fields with an empty
				// middle one, but "DE01;123;;" gives only two.
				String[] lineSplitted = line.trim().split(";");

			
				// An empty line is not skipped either; it splits into one empty field and is
				// counted like any other line.
				if (this.createTierEntryFromLine(lineSplitted)) {
					counterSuccess ++;
				} else {
					counterFail ++;
				}
			}
			
			// Reached only when every line was read without an exception.
			showInfoMessageAfterImport(csvFile, counterSuccess, counterFail);
		} catch (Exception e) {
			logger.error(new StringBuilder().append("Fehler beim Import der Datei '")
					.append(csvFile).append("'!").toString(), e);
		}
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterschafView.class)) {
			
		}
		
	}
	
	/**
	 * Makes a message box pop up to inform the user how many
	 * entries were imported and how many couldn't be imported
	 * 
	 * @param file
	 * @param counterSuccess
	 * @param counterFail
	 */
	private void showInfoMessageAfterImport(String file, int counterSuccess, int counterFail) {
		// msgSuccess starts as the end of the sentence and gets a prefix chosen by count. For
		// example, counterSuccess 3 and counterFail 1 give "Es wurden 3 Einträge aus der Datei '…'
		// importiert.", then a blank line, then "Es gab einen Eintrag der nicht importiert werden
		// konnte."
		String msgSuccess = new StringBuilder().append("aus der Datei '")
				.append(file)
				.append("' importiert.").toString();;
			String msgFail = "";
			// Both counters start at 0 and only increase, so the zero, one and more-than-one cases
			// together cover every value.
			if (counterSuccess == 1) {
				msgSuccess = new StringBuilder().append("Es wurde ein Eintrag ")
						.append(msgSuccess).toString();
			}
			if (counterSuccess == 0) {
				msgSuccess = new StringBuilder().append("Es wurde kein Eintrag ")
						.append(msgSuccess).toString();
			}
			if (counterSuccess > 1) {
				msgSuccess = new StringBuilder().append("Es wurden ").append(counterSuccess).append(" Einträge ")
						.append(msgSuccess).toString();
			}
			
			if (counterFail == 0) {
				msgFail = "Es gab keine Einträge die nicht importiert werden konnten.";
			}
			
			if (counterFail == 1) {
				msgFail = "Es gab einen Eintrag der nicht importiert werden konnte.";
			}
			
			if (counterFail > 1) {
				msgFail = new StringBuilder().append("Es gab ").append(counterFail)
						.append(" Einträge die nicht importiert werden konnten.").toString();
			}
			// show info-message
			mbox.showInfoDialog(new StringBuilder().append(msgSuccess).append("\n\n").append(msgFail).toString());
	}
	
	/**
	 * Creates a Mutterschaf- or Mutterkuh-entry, according to the active view,
	 * from the parsed xls-file {@code entry}; validation and creation is done
	 * by the {@link AddTierDialogUtil}
	 * 
	 * @param entry the entry data 
	 * @return {@code true} if the import was successful, {@code false} otherwise
	 */
	private boolean createTierEntryFromXlsLine(String[] entry) {
		// Stays false when neither view is active.
		boolean success = false;
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterschafView.class)) {
			// Only fields 0 to 2 are read. The Art and Aenderungsgrund columns that the mapper
			// also requests are ignored, and the values built below are passed instead.
			String ohrmarke = entry[0].trim();
			String ohrmarkeErsatz = entry[1].trim();
			String hitNr = entry[2].trim();
			Art dummyArt = codelisteArt.getByCode("-1");
			// Only this object's empty Bezeichnung is handed to tierUtil; the code set on it is
			// never passed.
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);
			// datum is always passed empty, and the ABGANGDATUM column from the mapper is not
			// read.
			String datum =  "";
			success = this.tierUtil.checkValidityAndCreateMutterschafFromFile(ohrmarke, ohrmarkeErsatz, hitNr, dummyArt.getBezeichnung(), dummyAenderungsgrund.getBezeichnung(), datum);
		}
		
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterkuhView.class)) {
		String ohrmarke = entry[0].trim();
			// For cows the second field is the Kalbung value, and the create call takes no date
			// parameter.
			String kalbung = entry[1].trim();
			String hitNr = entry[2].trim();
			Art dummyArt = codelisteArt.getByCode("-1");
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);
			success = this.tierUtil.checkValidityAndCreateMutterkuhFromFile(ohrmarke, kalbung, hitNr, dummyArt.getBezeichnung(), dummyAenderungsgrund.getBezeichnung());
		}
		return success;
	}

	/**
	 * Creates a Mutterschaf- or Mutterkuh-entry as needed by the {@code tierUtil}
	 * according to the data from the {@code lineSplitted} array
	 * 
	 * @param lineSplitted the array with the needed data
	 * @return {@code true} if the data was valid and the entry was created, {@code false} otherwise
	 */
	private boolean createTierEntryFromLine(String[] lineSplitted) {
		// Follows the same flow as createTierEntryFromXlsLine, but the fields come from the view's
		// CSV reader instead of fixed array positions, so those readers decide which column means
		// what.
		boolean success = false;
		
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterschafView.class)) {
			String ohrmarke = schafReader.getIdFromEntry(lineSplitted);
			String ohrmarkeErsatz = schafReader.getErsatzId(lineSplitted);
			String hitNr = schafReader.getHitNr(lineSplitted);
			Art dummyArt = codelisteArt.getByCode("-1");
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);
			String datum =  "";

			success = this.tierUtil.checkValidityAndCreateMutterschafFromFile(ohrmarke, ohrmarkeErsatz, hitNr, dummyArt.getBezeichnung(), dummyAenderungsgrund.getBezeichnung(), datum);
		}
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass().equals(MutterkuhView.class)) {
			String ohrmarke = kuhReader.getIdFromEntry(lineSplitted);
			String kalbung = kuhReader.getKalbungNachweis(lineSplitted);
			String hitNr = kuhReader.getHitNr(lineSplitted);
			Art dummyArt = codelisteArt.getByCode("-1");
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);

			success = this.tierUtil.checkValidityAndCreateMutterkuhFromFile(ohrmarke, kalbung, hitNr, dummyArt.getBezeichnung(), dummyAenderungsgrund.getBezeichnung());
		}
		
		return success;
	}


	@Override
	public void run() {	
		
		// Shown before the file dialog on every run, whatever the user answers.
		showVorlagenHinweis();
		
		// SWT.SINGLE allows one file. The filter only offers the two patterns; the branch below
		// decides by the name alone.
		FileDialog dialog = new FileDialog(activeShell, SWT.SINGLE);
		String[] filter = {"*.csv", "*.xls"};
		dialog.setFilterExtensions(filter);
		dialog.open();
		// The file name is relative to getFilterPath, so both are joined with File.separator to
		// form the full path. It is empty when no file was chosen, for example on cancel.
		String datei = dialog.getFileName();
		String path = dialog.getFilterPath();
		if (!datei.isEmpty() && !"".equals(datei)) {
			logger.info(new StringBuilder().append("Die für den Import ausgewählte Datei: ")
					.append(path).append(File.separator).append(datei).toString());
			// Only a name ending exactly in ".csv" goes to the CSV handler. Every other name,
			// including ".CSV" in upper case, is treated as XLS.
			if (datei.endsWith(".csv")) {
				this.handleChosenCsvFile(new StringBuilder().append(path).append(File.separator)
						.append(datei).toString());
			} else {
				this.handleChosenXlsFile(new StringBuilder().append(path).append(File.separator)
						.append(datei).toString());
			}
		} else {
			// Reached for an empty name, such as after cancelling the dialog.
			this.mbox.showErrorDialog("Sie haben keine gültige .csv-Datei ausgewählt!", "Fehler");
		}
	}

}
