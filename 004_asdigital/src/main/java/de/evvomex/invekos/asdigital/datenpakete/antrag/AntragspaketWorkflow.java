/*
 * Drives one application send from start to finish and reports the outcome through the shared
 * DatenpaketVersandInformation and through message dialogs. The gates run in order: pre-send
 * actions without sync, then pre-send actions, user confirmation, package creation and sending.
 * Each failing gate logs, shows a message and stops. Creation and sending are delegated to the
 * assisted AntragspaketWorkflowPreparation, while Antragspaket supplies the name and path recorded
 * for the send. Every exit path calls doMandatoryAdditionalActionsAfterVersand exactly once.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.datenpakete.actions.ShowAntragErstellenDialogAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class AntragspaketWorkflow
{
	private AdditionalPaketVersandActionsExecutor actionsExecutor;
	private Antragspaket antragspaket;
	private DatenpaketVersandInformation datenpaketVersandInformation;
	private AntragsversandMessages antragsversandMessages;
	private ShowAntragErstellenDialogAction showAntragErstellenDialogAction;
	private DocumentCreationUtil documentCreationUtil;
	private AntragspaketWorkflowPreparation workflowPreparation;
	
	private Logger logger = Logger.getLogger(AntragspaketWorkflow.class);
	
	@Inject
	public AntragspaketWorkflow(@Assisted AdditionalPaketVersandActionsExecutor actionsExecutor,
							Antragspaket antragspaket,
							@Antrag DatenpaketVersandInformation datenpaketVersandInformation,
							AntragsversandMessages antragsversandMessages,				 
							ShowAntragErstellenDialogAction showAntragErstellenDialogAction,
							DocumentCreationUtil documentCreationUtil,
							@Assisted AntragspaketWorkflowPreparation workflowPreparation)
	{
		this.actionsExecutor = actionsExecutor;
		this.antragspaket = antragspaket;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
		this.antragsversandMessages = antragsversandMessages;		
		this.showAntragErstellenDialogAction = showAntragErstellenDialogAction;
		this.documentCreationUtil = documentCreationUtil;		
		this.workflowPreparation = workflowPreparation;		
	}
	
	public void startAntragspaketWorkflow()
	{
		boolean antragspaketCreation = false;
		logger.info("STARTE ANTRAGSPAKET-WORKFLOW...");			
		// Clears the results of any earlier run, so values read later in this method come from
		// this run.
		datenpaketVersandInformation.reset();
		
		// First gate; a false result here skips even the regular pre-send actions.
		if(actionsExecutor.doAdditionalActionsBeforeVersandWithoutSync())
		{
			if(actionsExecutor.executeAdditionalActionsBeforeVersand())
			{
				// Declining ends the workflow without creating a package and without setting a
				// bolId.
				boolean userConfirmation = showAntragErstellenDialogAction.executeAdditionalAction();
				if(userConfirmation)
				{
					// The result selects either the send branch or the creation-failure branch; no
					// retry happens on false.
					antragspaketCreation = workflowPreparation.createAntragspaket();
					
					if(antragspaketCreation)
					{
						boolean antragspaketVersand = false;
						boolean antragsversandCancelled = false;

						// Antragspaket returns these from fields filled while its package is
						// built, so they are read only after creation succeeded.
						datenpaketVersandInformation.setPaketDirectory(antragspaket.getAntragsdatenPathBeforeVersand());
						datenpaketVersandInformation.setPaketname(antragspaket.getAntragspaketName());					
						datenpaketVersandInformation.setZeitstempel(new Date());
						
						antragspaketVersand = workflowPreparation.sendeAntragspaket();				
						// Cancellation is checked before success, so a cancelled send takes the
						// cancel branch whatever sendeAntragspaket returned.
						antragsversandCancelled = workflowPreparation.isAntragsversandCancelled();	
						// Stored before the branches, so the flag reflects the send even if later
						// actions fail.
						documentCreationUtil.setIsAntragVersendet(antragspaketVersand);
						
						// fuehre zusaetzliche Aktionen durch, die beim erfolgreichen antragversand notwendig sind
						if(!antragsversandCancelled)
						{
							if(antragspaketVersand)
							{
								logger.info("ANTRAGSVERSAND ERFOLGREICH...");
								datenpaketVersandInformation.setAdditionalMessage("Sie erhalten in Kürze eine Bestätigung per eMail, sobald der Eingang " +
														 "aller Dokumente ordnungsgemäß im Posteingangsbuch des Ministeriums registriert ist. \n" + 
														 "Weitere Schritte Ihrerseits sind nicht erforderlich.");								
								
								logger.info("Führe zusätzliche Aktionen nach erfolgreichem Antragsversand durch...");
								// Runs before the mandatory actions, and its result is not
								// checked.
								actionsExecutor.executeAdditionalActionsAfterSuccessfullVersand();								
																
								// The result only chooses between a log line and an error message;
								// the data was already transmitted either way.
								if(actionsExecutor.doMandatoryAdditionalActionsAfterVersand())
								{	
									logger.info("Alle zusätzlichen Aktionen nach Antragsversand waren erfolgreich. Schließe Antragsversand erfolgreich ab!");	
									logger.info("BEENDE ANTRAGSPAKET-WORKFLOW...");
								}
								else
								{
									logger.info("Es waren nicht alle zusätzlichen Aktionen erfolgreich! Die Antragsdaten werden somit nicht in das Verzeichnis 'versendete_Antraege' verschoben und auch nicht angezeigt.");
									antragsversandMessages.showMessage("Bei der automatischen Ausführung zusätzlicher Aktionen, " + 
															 "die nach der Datenübertragung zwingend notwendig sind," + 
															 " ist ein unerwarteter Fehler aufgetreten. Ihre Antragsdaten wurden jedoch zuvor erfolgreich an das Ministerium übermittelt.");
								}
							}
							else
							{								
								logger.info("ANTRAGSVERSAND FEHLGESCHLAGEN!");
								datenpaketVersandInformation.setFehlerursache("Fehler beim Versand der Antragsdaten!");	
								// Uses the same -1 that the cancel and creation-failure branches
								// set.
								datenpaketVersandInformation.setBolId(-1L);
																
								// Appends the additional message as it stands at this point; this
								// branch does not set one itself.
								antragsversandMessages.showMessage("Bei der Datenübertragung an das Ministerium ist ein unerwarteter Fehler aufgetreten. Ihre Daten konnten nicht an das Ministerium überittelt werden!\n\n" + datenpaketVersandInformation.getAdditionalMessage());
								
								// Failure-specific actions run first, and the result of the
								// mandatory actions is ignored here.
								actionsExecutor.executeAdditionalActionsAfterFailedVersand();								
								actionsExecutor.doMandatoryAdditionalActionsAfterVersand();								
								logger.info("Antragsversand war nicht erfolgreich!");
							}	
						}
						else
						{
							logger.info("Antragserstellung wurde vom Benutzer abgebrochen!");
							datenpaketVersandInformation.setBolId(-1L);
							datenpaketVersandInformation.setFehlerursache("Der Versand Ihrer Antragsdaten wurde von Ihnen abgebrochen! Es werden keine Daten an das Ministerium übermittelt!");
							datenpaketVersandInformation.setAdditionalMessage("Bitte beachten Sie die Einhaltung der vorgegebenen Fristen!");
							antragsversandMessages.showMessage("Der Datenversand wurde von Ihnen abgebrochen! Es werden keine Antragsdaten an das Ministerium übermittelt!");
							// Unlike the failed-send branch, no failure-specific actions run
							// before the mandatory ones.
							actionsExecutor.doMandatoryAdditionalActionsAfterVersand();								
						}
						
					}
					else
					{
						logger.info("Antragspaket-Erstellung fehlgeschlagen!");
						datenpaketVersandInformation.setBolId(-1L);
						datenpaketVersandInformation.setAdditionalMessage("Fehler bei der Erstellung des Antragspakets!");
						datenpaketVersandInformation.setFehlerursache("Fehler bei der Erstellung des Antragspakets!");
						// Here the mandatory actions run before the message is shown, the reverse
						// of the cancel and decline branches.
						actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
						antragsversandMessages.showMessage("Während der Antragstellung ist ein unerwarteter Fehler aufgetreten. Es konnte kein Datenpaket erstellt werden; somit können auch keine Daten an das Ministerium versendet werden.");						
					}
				}
				else
				{
					logger.info("Antragserstellung wurde durch den Benutzer abgebrochen!");
					antragsversandMessages.showMessage("Die Antragstellung wurde von Ihnen abgebrochen. Es wird kein Datenpaket erstellt und somit auch kein Antrag an das Ministerium versendet.");										
					actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
				}
				
			}
			else 
			{
				logger.info("Antragserstellung wurde nicht durchgeführt, da die AdditionalActionsBeforeAntragsversand fehlgeschlagen sind!");					
				// Same text as the without-sync gate; the two failures can be told apart only in
				// the log.
				antragsversandMessages.showMessage("Die automatische Ausführung zusätzlicher Aktionen, " + 
												   "die vor der Antragserstellung zwingend durchgeführt werden müssen, " +
										           "wurde entweder von Ihnen abgebrochen oder war fehlerhaft. Es werden keine Daten an das Ministerium übermittelt.");	
				actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
			}
						
		}
		else
		{						
			logger.info("Bei der Ausführung der additionalActions vor dem Versand ohne Sync gab es Actions die fehlgeschlagen sind. Führe keine Paketerstellung aus!");
			antragsversandMessages.showMessage("Die automatische Ausführung zusätzlicher Aktionen, " + 
											   "die vor der Antragserstellung zwingend durchgeführt werden müssen, " +
									           "wurde entweder von Ihnen abgebrochen oder war fehlerhaft. Es werden keine Daten an das Ministerium übermittelt.");
			actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
		}
		
		
	}

}
