package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Dialog, der die Ergebnisse der Konsistenzprüfungen einer Plausi-Domain anzeigt.
 */
public class DomainConsistencyResultDialog extends ConsistencyDialog {
	/** Log4J Logger for this class. */
	private static final Logger logger = Logger.getLogger(DomainConsistencyResultDialog.class);
	/** Offene Dialoge je Plausi-Domain, um deren Existenz auf einfache Art und Weise 
	 * feststellen zu können. */
	private static Map<String, DomainConsistencyResultDialog> openInstances = new HashMap<>();
	/** Hilfe für den Dialog. */
	private static final String helpText = 
			"<html><table valign=\"top\"><td>Klicken Sie auf die <font color=\"#FF0000\">roten</font> Fehlermeldungen "
			+ "oder die <font color=\"blue\">blauen</font> Hinweise um zu dem entsprechenden Eintrag in der Tabelle zu springen.</td></table>";
	private static final long serialVersionUID = 1L;
	/** Consistency Checker, für den die Dialogabfrage angezeigt wird.*/
	private final DomainConsistencyChecker fnnConsistencyChecker;

	/**
	 * Konstruktor.
	 *
	 * @param parent Das Elternobjekt in der GUI-Hierarchie.
	 * @param title Titel des Dialogs.
	 * @param fnnConsistencyChecker Checker, dessen Ergebnisse angezeigt werden.
	 * @param textToHtmlConverter Umwandler in HTML-Format.
	 */
	@Inject
	public DomainConsistencyResultDialog(
			@Assisted Frame parent, 
			@Assisted String title,
			@Assisted DomainConsistencyChecker fnnConsistencyChecker,
			@Assisted ConsistencyDialogTextToHtmlConverter textToHtmlConverter) {
		// The owner frame is resolved from parent through JOptionPane.getFrameForComponent.
		super(JOptionPane.getFrameForComponent(parent), title, false, textToHtmlConverter);
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		// The dialog is registered in the constructor, so getOpenInstance finds it immediately. A
		// second dialog with the same domain name replaces the entry.
		DomainConsistencyResultDialog.openInstances.put(
				this.fnnConsistencyChecker.getUniquePlausiDomainName(), 
				this);
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// The entry is removed only on windowClosed, i.e. after dispose. Merely hiding the
				// dialog keeps it registered.
				DomainConsistencyResultDialog.openInstances.remove(fnnConsistencyChecker.getUniquePlausiDomainName());
				logger.debug("windowClosed");
			}
		});
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.consistency.ConsistencyDialog#init(boolean)
	 */
	@Override
	protected void init(boolean showSaveButton) throws Exception {
		super.init(showSaveButton);
		
		lblHelp.setText(helpText);
		this.listbox.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent ev) {
				// Skips intermediate events while the selection is still changing, and index -1
				// when the selection is cleared, e.g. by setListData.
				if(ev.getValueIsAdjusting()) {
					return;
				}
				final int index = DomainConsistencyResultDialog.this.listbox.getSelectedIndex();
				if(index == -1) {
					return;
				}
				ConsistencyCheckResultsSection section = 
						DomainConsistencyResultDialog.this.fnnConsistencyChecker.findSectionForIndex(index);
				if(section != null) {
					TableSelector activeTableSelector = section.getTableSelector();
					
					ConsistencyResultListItem selectedItem = DomainConsistencyResultDialog.this.listbox.getModel().getElementAt(index);
					if(selectedItem.isCheckResult()) {
						// Only check result entries select a table row. Headers and text entries
						// do nothing.
						activeTableSelector.select(selectedItem.getCheckResult());
					}
					return;
				}
				
				// Reached for any row that no section claims as its range.
				throw new RuntimeException("No ConsistencyCheckResultsSection found for index " + index);
			}
		});
	}

	/**
	 * Consistency Check ausführen, Ergebnis anzeigen.
	 */
	@Override
	protected void doCheck() {
        this.progressBar.setVisible(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));        
		lblHelp.setText(getDatenpruefungLaeuftMessage());		
		// Clearing the list also clears the selection before the run starts.
		this.listbox.setListData(new ConsistencyResultListItem[] {});

		executeChecks();
	}

	private void executeChecks() {
		// The checks run off the event thread in doInBackground. done runs on the event thread and
		// restores the UI.
		SwingWorker<ConsistencyResultListItem[], Void> worker = new SwingWorker<ConsistencyResultListItem[], Void>() {
			@Override
			protected ConsistencyResultListItem[] doInBackground() throws Exception {
				logger.info(getDatenpruefungLaeuftMessage());
				return DomainConsistencyResultDialog.this.fnnConsistencyChecker.executeChecks()
						.toArray();
			}
			
			@Override
			public void done() {
	    		try {
					// get rethrows a failed background run as ExecutionException. It is logged
					// and shown in the help label, the list stays empty, and the cursor and
					// progress bar are reset anyway.
					DomainConsistencyResultDialog.this.listbox.setListData(get());
					lblHelp.setText(helpText);				
				} catch (Exception e) {
					logger.error("Problem executing consistency checks for dialog: ", e);				
					lblHelp.setText("<html><font color=\"#FF0000\">Fehler bei der Ausführung der Datenprüfung. Es liegt kein Ergebnis vor.</font></html>");
				} 
	            setCursor(Cursor.getDefaultCursor());
	            DomainConsistencyResultDialog.this.progressBar.setVisible(false);
			}
		};
		worker.execute();
	}

	/**
	 * Gebe den offenen Dialog für die entsprechende Plausi-Domain zurück.
	 * 
	 * @param plausiDomainID Identifikation der Plausi-Domain
	 * @return offener Dialog oder null
	 */
	public static DomainConsistencyResultDialog getOpenInstance(String plausiDomainID) {
		return openInstances.get(plausiDomainID);
	}
	
	/**
	 * Schliesse alle offenen Instanzen.
	 */
	public static void closeOpenInstances() {
	    // Dialogs are closed one after another on the Swing event thread. A failure is logged and
	    // the loop continues with the next dialog.
	    for (final DomainConsistencyResultDialog openInstance : openInstances.values()) {
	    	try {
				SwingUtilities.invokeAndWait(new Runnable() {
				      @Override
				      public void run() {
				    	  openInstance.doClose();
				      }
				});
			} catch (InvocationTargetException | InterruptedException e) {
				logger.error("Fehler in closeOpenInstance!", e);
			}
	    }
	}

	/**
	 * @param consistencyCheckResult Ergebnis einer Konsistenzprüfung, das anzuzeigen ist.
	 */
	public void showCheckResult(ConsistencyResultList consistencyCheckResult) {
		// Replaces the list contents without running any checks. The progress bar and cursor are
		// left as they are.
		this.listbox.setListData(consistencyCheckResult.toArray());
	}
	
	private String getDatenpruefungLaeuftMessage() {
		return this.getTitle() + " läuft...";
	}
}
