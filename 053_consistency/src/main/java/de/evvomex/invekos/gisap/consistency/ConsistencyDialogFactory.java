package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.AlbireoUtil;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.eclipse.swt.widgets.Display;

/**
 * Werkzeugklasse um das Anzeigen von Konsistenz-Dialogen zu steuern
 * (z.B. FNN-Prüfungen).
 */
public class ConsistencyDialogFactory {
	/** Singleton der GuiceInjection für die statischen Werkzeug-Methoden */
	@Inject private static ConsistencyDialogFactory instance;
	
	private final AlbireoUtil albireoUtil;
	private final ConsistencyCreator creator;
	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final ConsistencyDialogTextToHtmlConverter textToHtmlConverter;

	/**
	 * @return Instanz von ConsistencyDialogFactory
	 */
	public static ConsistencyDialogFactory getInstance() {
		// Filled by the static injection requested in ConsistencyGuiceModule. It returns null
		// until the injector has been created.
		return instance;
	}
	
	/**
	 * Konstruktor.
	 * 
	 * @param albireoUtil {@link AlbireoUtil}
	 * @param creator Bauer für die Dialoge
	 * @param fnnConsistencyChecker Checker für die FNN-Prüfungen
	 * @param textToHtmlConverter Umwandler in HTML-Format
	 */
	@Inject
	public ConsistencyDialogFactory(
			AlbireoUtil albireoUtil, 
			ConsistencyCreator creator, 
			FNNConsistencyChecker fnnConsistencyChecker,
			ConsistencyDialogTextToHtmlConverter textToHtmlConverter) {
		this.albireoUtil = albireoUtil;
		this.creator = creator;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.textToHtmlConverter = textToHtmlConverter;
	}
	
	/**
	 * Zeige den Konsistenzdialog an, der die FNN-Prüfungen anzeigt.
	 */
	public void showFNNConsistencyDialog() {
		// A delay of 0 and a null result mean the dialog opens at once and runs the checks itself.
		showConsistencyDialogForPlausiDomain(
			fnnConsistencyChecker, 
			0, 
			null);
	}	
	
	/**
	 * Erzeuge einen neuen Konsistenz-Dialog für eine angegebene Plausiblitätsdomain.
	 * 
	 * @param domainConsistencyChecker Checker der Plausiblitätsdomain
	 * @param sleepMilliseconds Wenn die Anzeige nicht sofort geschehen soll, hier angeben, wie lange
	 *   gewartet werden soll, bevor der Dialog angezeigt wird.
	 * @param consistencyCheckResult anzuzeigendes Prüfergebnis; bei null wird die Prüfung ausgeführt
	 */
	private void showConsistencyDialogForPlausiDomain(
			final DomainConsistencyChecker domainConsistencyChecker, 
			final long sleepMilliseconds, 
			final ConsistencyResultList consistencyCheckResult) {
		// The thread is only started when a delay is given. Otherwise its run method executes
		// directly on the calling thread, so the caller blocks until syncExec has finished.
		Thread workerThread = new Thread() {
			@Override
			public void run() {
				try {
					if(sleepMilliseconds > 0) {
						Thread.sleep(sleepMilliseconds);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// syncExec runs on the SWT display thread and does not return until the Runnable
				// has finished.
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						// A new frame is created on every call, but it is only used as the parent
						// when no dialog for this domain is open yet.
						final Frame awtFrame = albireoUtil.createAWTFrame();
						
						albireoUtil.invokeAndBlockSWT(new Runnable() {
							@Override
							public void run() {
								DomainConsistencyResultDialog dialog = retrieveDialog();
								
								// The check or result display is queued on the Swing event thread,
								// so it runs after the dialog has been found or made visible.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										// A null result runs the checks inside the dialog.
										// Otherwise the given result is shown and no check is
										// executed.
										if(consistencyCheckResult == null) {
											dialog.doCheck();
										} else {
											dialog.showCheckResult(consistencyCheckResult);
										}
									}
								});
							}

							private DomainConsistencyResultDialog retrieveDialog() {
								String plausiDomainID = domainConsistencyChecker.getUniquePlausiDomainName();
								// There is at most one dialog per plausi domain. An open one is
								// reused and is not made visible again or brought to the front.
								DomainConsistencyResultDialog dialog = DomainConsistencyResultDialog.getOpenInstance(plausiDomainID);
								
								if(dialog == null) {
									dialog = creator.createDomainConsistencyResultDialog(
										awtFrame, 
										domainConsistencyChecker, 
										"Datenprüfung " + plausiDomainID,
										textToHtmlConverter);
									
									dialog.setAlwaysOnTop(true);
									dialog.setVisible(true);
								}
								return dialog;
							}
						});
					}
				});
			}
		};
		if(sleepMilliseconds > 0) {
			workerThread.start();
		} else {
			workerThread.run();
		}
	}

	/**
	 * Erzeuge einen Konsistenz-Dialog für die FNN-Prüfungen und zeige das übergebene Ergebnis an.
	 * 
	 * @param consistencyCheckResult anzuzeigendes Prüfergebnis
	 */
	public void showFNNConsistencyDialog(ConsistencyResultList consistencyCheckResult) {
		// With a delay of 0 this runs on the calling thread. Only the given result is displayed;
		// the checks are not run again.
		showConsistencyDialogForPlausiDomain(
				fnnConsistencyChecker, 
				0, 
				consistencyCheckResult);
	}
	
	/** 
	 * Erzeuge einen neuen Konsistenz-Dialog für eine angegebene Plausiblitätsdomain.
	 *
	 * @param domainConsistencyChecker Checker der Plausiblitätsdomain
	 */
	public void showConsistencyDialogForPlausiDomain(DomainConsistencyChecker domainConsistencyChecker) {
		showConsistencyDialogForPlausiDomain(
			domainConsistencyChecker, 
			0, 
			null);
	}	
}
