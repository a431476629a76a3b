package de.evvomex.invekos.asdigital.updates.sequence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareRange;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * As a singleton this holds one injected UpdateSequence for all calls. Nothing in this class
 * clears it, so entries from earlier calls remain.
 */
@Singleton
public class UpdatesSequenceFinder {
	private UpdateSequence updateSequence;
	private SoftwareVersionUtil softwareVersionUtil;
	private SessionInfoContainer sic;
	private UpdateType updateType;
	private UpdateMessagesManager updateMessagesManager;
	private UpdateErrorHandler updateErrorHandler;
	private UpdateSequenceFindingUtilities updateSequenceUtils;

	private Logger logger = Logger.getLogger(UpdatesSequenceFinder.class);

	@Inject
	public UpdatesSequenceFinder(final UpdateSequence updateSequence,
			final SoftwareVersionUtil softwareVersionUtil,
			final SessionInfoContainer sic, final UpdateType updateType,
			final UpdateMessagesManager updateMessagesManager,
			final UpdateErrorHandler updateErrorHandler,
			final UpdateSequenceFindingUtilities updateSequenceUtils) {
		super();
		this.updateSequence = updateSequence;
		this.softwareVersionUtil = softwareVersionUtil;
		this.sic = sic;
		this.updateType = updateType;
		this.updateMessagesManager = updateMessagesManager;
		this.updateErrorHandler = updateErrorHandler;
		this.updateSequenceUtils = updateSequenceUtils;
	}

	public UpdateSequence defineUpdateSequence(
			final ArrayList<UpdateDescriptorFile> descriptorList,
			HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency) {
		try {
			// Removals go to a shallow copy because the for-each below iterates descriptorList,
			// and removing from the iterated list would throw ConcurrentModificationException.
			// Both lists share the same descriptor objects.
			ArrayList<UpdateDescriptorFile> descriptorListClone = (ArrayList<UpdateDescriptorFile>) descriptorList
					.clone();
			// Descriptors with a range that is too low or invalid are dropped and the loop moves
			// on. The first one with a valid range is handled and the loop then breaks, so each
			// call places or defers at most one descriptor and leaves the rest to the recursive
			// call.
			for (final UpdateDescriptorFile desc : descriptorList) {
				// A failed read is only recorded; the descriptor is still examined below.
				final boolean descFileLesbar = desc.readUpdateDescriptorFile();
				if (!descFileLesbar) {
					updateErrorHandler.addFailedUpdate(desc.getName(),
							"Deskriptor nicht lesbar!");
				}
				final String descName = desc.getName();
				logger.info("AKTUELL UNTERSUCHTER DESKRIPTOR: " + descName);

				final String dependencyToPackages = desc.getDependency();
				final String updateTyp = desc.getUpdateTyp();
				final Integer checkFrequency = updateCheckFrequency.get(desc);
				final SoftwareRange swRange = desc.getSoftwareRange();
				logger.info("		Abhängigkeit zu anderen Paketen: "
						+ dependencyToPackages);
				logger.info("		UpdateTyp: " + updateTyp);
				logger.info("		SoftwareRange: "
						+ swRange.getSoftwareRangeAsString());
				logger.info("		Check-Frequenz: " + checkFrequency);

				// check if software range is smaller than current version
				if (softwareVersionUtil
						.isSoftwareRangeLowerThanCurrentSoftwareVersion(swRange)) {
					logger.info("		Angegebene SoftwareRange '"
							+ swRange.getSoftwareRangeAsString()
							+ "' ist kleiner als die aktuell vorhandene Softwareversion!");
					logger.info("		Updatepaket '"
							+ desc.getName()
							+ "' wird daher nicht für die Sequenzfindung verwendet!");
					descriptorListClone.remove(desc);
					continue;
				}

				logger.info("		Angegebene SoftwareRange ist nicht kleiner als die aktuell vorhandene Softwareversion! Untersuche weiter...");

				// check if softwarerange is correctly defined
				if (!softwareVersionUtil.isSoftwareRangeValid(swRange)) {
					logger.info("SoftwareRange in Deskriptor '" + descName
							+ "' fehlt oder ist nicht gültig... prüfe nicht weiter");

					// An invalid range with both limits set only means the current version lies
					// outside it. That case is logged but not recorded as a failed update.
					if (swRange.isLowerAndHigherLimitDefined() == false) {
						logger.info("Angegebene SoftwareRange in Deskriptor '"
								+ descName + "' fehlerhaft: "
								+ swRange.toString());
						updateErrorHandler.addFailedUpdate(descName,
								"Fehlende oder ungültige SoftwareRange");
					} else {
						if (!softwareVersionUtil
								.isCurrentSoftwareVersionInRange(swRange)) {
							logger.info("Die Software-Range des Updates '"
									+ descName
									+ "' enthält nicht die aktuelle"
									+ " Softwareversion. Update wird nicht beachtet.");
						}
					}
					// remove descriptor from the list as it is not needed
					descriptorListClone.remove(desc);

					updateCheckFrequency = aktualisiereUpdateCheckFrequencyHashMap(
							updateCheckFrequency, descriptorListClone);

					continue;
				} else {
					logger.info("		Angegebene SoftwareRange in Deskriptor '"
							+ descName + "' ist gültig... prüfe weiter");
					// softwarerange was defined
					// increase number of update-checks
					// (only needs to changed, if software range is correct)
					logger.info("		Erhöhe Anzahl der durchgeführten Prüfungen für den aktuellen Deskriptor '"
							+ descName + "'...");
					// Only descriptors with a valid range are counted, and the count rises before
					// the name check, so a nameless descriptor is still counted on each pass.
					updateCheckFrequency = updateCheckFrequency(
							updateCheckFrequency, desc, descName,
							checkFrequency);

					// check if update package name should be processed
					if (descName == null || descName.isEmpty()) {
						logger.info("		Update-Name "
								+ descName
								+ " ist ungültig! Update wird nicht beachtet!");
						// There is no break here: a nameless descriptor stays in the list and the
						// loop goes on to the next descriptor in the same call.
						continue;
					}

					if (dependencyToPackages == null
							|| dependencyToPackages.isEmpty()
							|| "null".equals(dependencyToPackages)) {
						logger.info("		Abhängigkeit für Paket '" + descName
								+ "' wurde nicht definiert...");
						descriptorListClone = handleDescriptorWithNoDependencyToOtherUpdates(
								descriptorListClone, desc);
					} else {
						logger.info("Abhängigkeit für Paket '" + descName
								+ "' wurde definiert...");
						descriptorListClone = handleDescriptorWithDependencyToOtherUpdates(
								descriptorListClone, desc, descName,
								dependencyToPackages, updateTyp);
					}

					// Drops the counters of descriptors that have left the list, so placed or
					// discarded ones no longer keep the stop check open.
					updateCheckFrequency = aktualisiereUpdateCheckFrequencyHashMap(
							updateCheckFrequency, descriptorListClone);
					// nach der ersten Iteration einen rekursiven Aufruf
					// absolvieren
					break;
				}
			}

			// rekursiven Aufruf starten, solange die descriptorListClone nicht
			// leer ist
			// oder der Rekursionsaufruf vorher abgebrochen werden muss

			final boolean stopSequence = checkIfUpdateOrderMustBeStopped(updateCheckFrequency);
			// Recursion goes on while some tracked descriptor has fewer than 5 checks and the list
			// is not empty. The counter bounds how often deferred descriptors are moved to the end
			// and retried.
			if (stopSequence == false) {
				if (!descriptorListClone.isEmpty()) {
					defineUpdateSequence(descriptorListClone,
							updateCheckFrequency);
					// The nested call adds to the same updateSequence field, and this level
					// returns that field rather than the nested result.
					return updateSequence;
				} else {
					// processing is finished
					updateSequenceUtils.showUpdateReihenfolge(updateSequence);
					// process Updatepaket mit Vorgangsnummer negativ
					if (updateSequence.containsUpdateWithNegativeVorgangsnummer()) {
						// alle Updates mit positiven Vorgangsnummern entfernen
						updateSequence.eliminateUpdatesWithPositiveVorgangsnummer(null);
					} else {
						if (updateSequence.containsMultipleUpdatesWithPositiveVorgangsnummer()) {
							// nur Updates mit gleiche hoer Vorgangsnummer
							// behalten
							// alle anderen Updates mit positiven
							// Vorgangsnummern entfernen
							final UpdateDescriptorFile udf = updateSequence.identifyUpdateWithHighestVorgangsnummer();
							updateSequence.eliminateUpdatesWithPositiveVorgangsnummer(udf);
						}
					}
					updateSequenceUtils.showUpdateReihenfolge(updateSequence);
					return updateSequence;
				}
			} else {
				// processing must be stopped
				logger.info("Finden der Updatesequenz wird angehalten, da jedes Update bereits 5 mal untersucht wurde und es zu einer Endlosschleife kommen würde");
				updateSequenceUtils.showUpdateReihenfolge(updateSequence);
				// Same pruning as in the finished branch, applied to whatever was placed before
				// the limit was reached.
				if (updateSequence.containsUpdateWithNegativeVorgangsnummer()) {
					// alle Updates mit positiven Vorgangsnummern entfernen
					updateSequence.eliminateUpdatesWithPositiveVorgangsnummer(null);
				} else {
					if (updateSequence.containsMultipleUpdatesWithPositiveVorgangsnummer()) {
						// nur Updates mit gleiche hoer Vorgangsnummer behalten
						// alle anderen Updates mit positiven Vorgangsnummern
						// entfernen
						final UpdateDescriptorFile udf = updateSequence
								.identifyUpdateWithHighestVorgangsnummer();
						updateSequence.eliminateUpdatesWithPositiveVorgangsnummer(udf);
					}
				}
				updateSequenceUtils.showUpdateReihenfolge(updateSequence);
				// return a processable update sequence
				return updateSequence;
			}
		} catch (final Exception e) {
			updateMessagesManager.showErrorMessage("Festlegen der Updatereihenfolge fehlgeschlagen!");
			logger.error("Festlegen der Updatereihenfolge fehlgeschlagen!", e);
			return null;
		}
	}



	/**
	 * Blocks on a yes/no dialog. The answer is not stored, so every call that reaches this point
	 * asks again.
	 */
	private boolean shouldUpdateBeInstalled() {
		final String msg = "Es liegen aktualisierte Antragsdaten zum Download bereit. Sollen diese Daten heruntergeladen werden?";

		return updateMessagesManager.showYesNoMessage(msg);
	}

	/**
	 * Builds a fresh map holding only the entries whose descriptor is still in the list.
	 * Descriptors in the list that have no entry yet stay absent until they are counted.
	 */
	private HashMap<UpdateDescriptorFile, Integer> aktualisiereUpdateCheckFrequencyHashMap(
			final HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency,
			final ArrayList<UpdateDescriptorFile> descriptorListClone)
			throws Exception {
		final HashMap<UpdateDescriptorFile, Integer> aktualisierteCheckFrequencyMap = new HashMap<>();
		for (final UpdateDescriptorFile desc : updateCheckFrequency.keySet()) {
			if (!descriptorListClone.contains(desc)) {
				logger.info("Entferne Eintrag '"
						+ desc.getDescriptorFile().getName()
						+ "' aus der updateCheckFrequency-Liste.");
			} else {
				aktualisierteCheckFrequencyMap.put(desc,
						updateCheckFrequency.get(desc));
			}
		}
		return aktualisierteCheckFrequencyMap;
	}

	private ArrayList<UpdateDescriptorFile> handleDescriptorWithDependencyToOtherUpdates(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, final String descName,
			final String dependencyToPackages, final String updateTyp)
			throws Exception {
		// Specific data updates are appended whatever dependency they name.
		if (updateType.isSpecificDatenUpdate(updateTyp)) {
			logger.info("Updatetyp specific, füge Update in Sequenz ein...");
			updateSequence.addEntry(desc);
			descriptorListClone.remove(desc);
		} else {
			final String packageDependency = desc.getDependency();
			// The dependency is looked up by the name given in the descriptor. Null means no
			// descriptor with that name is in the sequence yet.
			final UpdateDescriptorFile dependency = updateSequence
					.containsDescriptor(packageDependency);
			if (dependency != null) {// dependency to other package was already
				// included in update sequence
				descriptorListClone = handleUpdateWithDependencyAlreadyInSequence(
						descriptorListClone, desc, descName, updateTyp,
						dependency);
			} else {
				// dependency is not yet in sequence
				descriptorListClone = handleUpdateWithDependencyNotYetInSequence(
						descriptorListClone, desc, descName,
						dependencyToPackages, updateTyp, dependency);
			}
		}
		return descriptorListClone;
	}

	/**
	 * Only reached when containsDescriptor returned null, so dependency is null throughout this
	 * method.
	 */
	private ArrayList<UpdateDescriptorFile> handleUpdateWithDependencyNotYetInSequence(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, final String descName,
			final String dependencyToPackages, final String updateTyp,
			final UpdateDescriptorFile dependency) throws Exception {
		logger.info("Die gesuchte Abhängigkeit des aktuellen Pakets ist noch nicht in der Updatesequenz enthalten...");
		// Looks for a package already in the sequence that names the current descriptor as its
		// dependency; if one is found, the current descriptor is placed before it.
		final UpdateDescriptorFile dependentPackage = updateSequence
				.containsDescriptorAsDependency(desc);
		if (dependentPackage != null) {// there is a package that has the
			// current update as dependency
			// in updatesequenz wurde ein Paket gefunden, dessen dependency
			// vor aktuellem Update kommt
			// füge in die Sequenz ein, dass das neue Paket vor dem
			// abhängigen Paket liegt

			if (updateType.isSoftwareUpdate(updateTyp)) {
				descriptorListClone = handleSoftwareUpdateWithDependencyToOtherUpdates(
						descriptorListClone, desc, dependentPackage, "before");
			} else {
				descriptorListClone = handleDatenUpdateWithDependencyToOtherUpdates(
						descriptorListClone, desc, descName, updateTyp,
						dependentPackage, "before");
			}
		} else {// dependency was not found in updatesequence
			// A dependency that is not in the sequence but is already in the log counts as
			// installed earlier.
			if (updateSequenceUtils
					.isDependentUpdateAlreadyInLog(dependencyToPackages)) {
				if (updateType.isSoftwareUpdate(updateTyp)) {
					descriptorListClone = handleSoftwareUpdateWithDependencyAlreadyInLog(
							descriptorListClone, desc);
				} else {
					descriptorListClone = handleDatenUpdateWithDependencyAlreadyInLog(
							descriptorListClone, desc, descName, updateTyp);
				}
			} else {
				logger.info("Update "
						+ dependencyToPackages
						+ " konnte nicht gefunden werden, ist aber Voraussetzung! "
						+ "Update " + descName + " wird übersprungen!");
				descriptorListClone.remove(desc);
				// only add on last position in list, if list is NOT empty
				if (!descriptorListClone.isEmpty()
						|| descriptorListClone.size() != 0) {
					// Moves the descriptor to the end of the list so the others are tried first
					// and its dependency can be placed in the meantime. If it was the last
					// remaining entry it is dropped instead, which lets the recursion end.
					descriptorListClone.add(desc);
				}
			}
		}
		return descriptorListClone;
	}

	private ArrayList<UpdateDescriptorFile> handleUpdateWithDependencyAlreadyInSequence(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, final String descName,
			final String updateTyp, final UpdateDescriptorFile dependency)
			throws Exception {
		logger.info("Updatesequenz enthält bereits die angegebene Abhängigkeit von Paket '"
				+ descName + "'...");
		// packages must be processed in the order that is defined by the
		// dependency
		if (updateType.isSoftwareUpdate(updateTyp)) {
			// check package version
			descriptorListClone = handleSoftwareUpdateWithDependencyToOtherUpdates(
					descriptorListClone, desc, dependency, "after");
		} else {
			descriptorListClone = handleDatenUpdateWithDependencyToOtherUpdates(
					descriptorListClone, desc, descName, updateTyp,
					dependency, "after");
		}
		return descriptorListClone;
	}

	private ArrayList<UpdateDescriptorFile> handleDatenUpdateWithDependencyAlreadyInLog(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, final String descName,
			final String updateTyp) throws Exception {
		if (updateType.isGeneralDatenUpdate(updateTyp)) {// package is of
															// type "general"
			final SoftwareRange range = desc.getSoftwareRange();
			final boolean currVersionDefined = softwareVersionUtil
					.isCurrentSoftwareVersionInRange(range);
			if (currVersionDefined == true) {// update sequence already
				// contains the package that
				// matches the currently used
				// software version
				logger.info("Angegebene Softwarerange des Pakets '"
						+ descName
						+ "' enthält die aktuelle Version...");
				// process it as first element in sequence
				updateSequence.addEntryOnVeryFirstPlace(desc);
				descriptorListClone.remove(desc);
			} else {
				logger.info("Aktuelle Updatesequenz enthält kein Update auf eine neuere Softwareversion."
						+ " Ignoriere Updatepaket '" + descName + "'!");
				descriptorListClone.remove(desc);
			}
		} else if (updateType.isPrecheckPackage(updateTyp)) {
			// check if Vorgansnummer in Paket is higher than vorgangsnummer used in current software
			if (checkIfVorgangsnummerInUpdateMatchesWithCurrentVorgangsnummer(desc.getVorgangsnummer())){
				// check software range
				if (softwareVersionUtil.isCurrentSoftwareVersionInRange(desc
						.getSoftwareRange())) {
					logger.info("Angegebene SoftwareRange des Pakets '"
							+ descName
							+ "' enthält die aktuelle Softwareversion...");
					// ask user, if he/she wants to process the precheck
					// update now
					if (shouldUpdateBeInstalled()) {
						logger.info("Anwender stimmt der Verarbeitung des Updatepakets zu... füge Paket '"
								+ descName + "' in die Updatesequenz ein...");
						updateSequence.addEntry(desc);
						descriptorListClone.remove(desc);
					} else {
						logger.info("Anwender lehnt die Verarbeitung des Updatepakets ab... füge Paket '"
								+ descName
								+ "' NICHT in die Updatesequenz ein...");
						descriptorListClone.remove(desc);
					}
				} else {// current software version is not defined in
					// sequence
					logger.info("Aktuelle Softwareversion liegt nicht in der SoftwareRange des Updates '"
							+ descName
							+ "'. Ignoriere Update '"
							+ descName
							+ "' ...");
					descriptorListClone.remove(desc);
				}
			} else {
				logger.info("Die Vorgangsnummer im Update matcht nicht mit der aktuellen Vorgangsnummer... überspringe Updatepaket '"+ desc.getName() + "'...");
				descriptorListClone.remove(desc);
			}
		} else {
			// TODO Fehlermeldung anhängen, wenn das Paket weder vom Typ
			// general, noch vom Typ precheck ist
			logger.info("Das Paket ist entweder nicht vom Typ general oder precheck oder postbox oder die Vorgangsnummer ist nicht gesetzt oder zu klein!");
		}
		return descriptorListClone;
	}

	private ArrayList<UpdateDescriptorFile> handleSoftwareUpdateWithDependencyAlreadyInLog(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc) {
		final SoftwareVersion updateVersion = desc.getVersion();
		final SoftwareVersion currentVersion = softwareVersionUtil
				.getCurrentSoftwareVersion();
		if (softwareVersionUtil.compareVersions(updateVersion, currentVersion)
				.intValue() > 0) {
			logger.info("Softwareupdate ist neuer als die aktuell verwendete Software...Update wird eingereiht");
			// A newer software update whose dependency was installed earlier goes to the very
			// front of the sequence.
			updateSequence.addEntryOnVeryFirstPlace(desc);
			descriptorListClone.remove(desc);
		} else {
			logger.info("Softwareupdate ist älter als die aktuell verwendete Software...Update wird nicht eingereiht");
			descriptorListClone.remove(desc);
			// Same deferral: the descriptor goes to the end, or is dropped if it was the only one
			// left.
			if (!descriptorListClone.isEmpty()
					|| descriptorListClone.size() != 0) {
				descriptorListClone.add(desc);
			}
		}
		return descriptorListClone;
	}

	private ArrayList<UpdateDescriptorFile> handleDatenUpdateWithDependencyToOtherUpdates(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, final String descName,
			final String updateTyp,
			final UpdateDescriptorFile dependency, final String position)
			throws Exception {
		final SoftwareRange range = desc.getSoftwareRange();
		if (updateType.isPrecheckPackage(updateTyp)) {
			// TODO entweder den Anwender fragen, ob er dieses Update einsetzen will
			// oder es doch still und leise ignorieren, auch wenn es nicht
			// eingespielt werden muss
			// check nun noch die Vorgangsnummer
			if (checkIfVorgangsnummerInUpdateMatchesWithCurrentVorgangsnummer(desc.getVorgangsnummer())) {
				if (softwareVersionUtil.isCurrentSoftwareVersionInRange(range)) {// update
					// encloses
					// currently
					// used
					// software
					logger.info("Angegebene SoftwareRange des Pakets '"
							+ descName
							+ "' enthält die aktuelle Softwareversion...");
					// ask user, if he/she wants to process the precheck
					// update now
					if (shouldUpdateBeInstalled()) {
						logger.info("Anwender stimmt der Verarbeitung des Updatepakets zu... füge Paket '"
								+ descName + "' in die Updatesequenz ein...");
						updateSequence.addEntry(desc);
						descriptorListClone.remove(desc);
					} else {
						logger.info("Anwender lehnt die Verarbeitung des Updatepakets ab... füge Paket '"
								+ descName
								+ "' NICHT in die Updatesequenz ein...");
						descriptorListClone.remove(desc);
					}
				} else {// current software version is not defined in
					// sequence
					logger.info("Aktuelle Softwareversion liegt nicht in der SoftwareRange des Updates '"
							+ descName
							+ "' . Gibt es in der Updatesequenz ein Softwareupdate mit passender Versionsnummer?");
					boolean besteheTestDurch = wirdRangeInSequenzErfuellt(desc,
							dependency, range);
					if (besteheTestDurch == true) {// a found software update
						// in the update sequence
						// encloses the for the
						// package needed software
						// range
						// füge das Paket in der richtigen Reihenfolge in die
						// Liste ein
						logger.info("Aktuelle Updatesequenz enthält ein Softwareupdate auf die aktuelle Version. Füge Update '"
								+ descName + "' in Sequenz hinter Softwareupdate ein...");
						// The position is "before" or "after" relative to the dependency, as
						// passed by the caller.
						updateSequence.addEntryOnCertainPosition(desc, dependency, position);
						descriptorListClone.remove(desc);
					} else {
						logger.info("Aktuelle Sequenz '"
								+ descName
								+ "' enthält kein Update auf die aktuelle Version. Ignoriere Update '"
								+ descName + "' ...");
						descriptorListClone.remove(desc);
					}
				}
			} else {// Vorgangsnummer in Update ist nicht größer als in aktueller Version
				// A failed Vorgangsnummer check drops the package without a log entry.
				descriptorListClone.remove(desc);
			}
		} else if (updateType.isGeneralDatenUpdate(updateTyp)) {
			logger.info("Updatetyp 'general'... wird die angegebene SoftwareRange erfüllt?");
			if (softwareVersionUtil.isCurrentSoftwareVersionInRange(range)) {// update
				// encloses
				// current
				// software
				// version
				// process this update at a certain position in sequence
				// füge update in die richtige Reihenfolge in die Liste ein
				logger.info("Angegebene Softwarerange des Pakets '"
						+ descName
						+ "' enthält die aktuelle Version. Füge Update '" + descName + "' in Updatesequenz ein"); 
				updateSequence.addEntryOnCertainPosition(desc, dependency, position);
				descriptorListClone.remove(desc);
			} else {// current software version is not defined in sequence
				logger.info("Aktuelle Softwareversion liegt nicht in der SoftwareRange des Updates '"
						+ descName + "' . Gibt es in der Updatesequenz ein Softwareupdate mit passender Versionsnummer?");
				final boolean besteheTestDurch = wirdRangeInSequenzErfuellt(
						desc, dependency, range);
				if (besteheTestDurch == true) {// a found software update in the
					// update sequence encloses
					// the for the package needed
					// software range

					// füge Datenupdate in die richtige Reihenfolge in die
					// Liste
					// ein
					logger.info("Aktuelle Updatesequenz enthält ein Softwareupdate auf die aktuelle Version. Füge Update '"
							+ descName + "' in Sequenz hinter Softwareupdate ein...");
					updateSequence.addEntryOnCertainPosition(desc, dependency, position);
					descriptorListClone.remove(desc);
				} else {
					logger.info("Aktuelle Sequenz '"
							+ descName
							+ "' enthält kein Update auf die aktuelle Version. Ignoriere Update '"
							+ descName + "' ...");
					descriptorListClone.remove(desc);
				}
			}
		} else if (updateType.isPostboxUpdate(updateTyp)) {
			logger.info("Updatepaket mit Typ 'postbox'. Füge Paket in die Updatesequenz ein...");
			updateSequence.addEntryOnCertainPosition(desc, dependency, position);
			descriptorListClone.remove(desc);
		}
		// Types other than precheck, general and postbox are returned unchanged and stay in the
		// list for later passes.
		return descriptorListClone;
	}

	private ArrayList<UpdateDescriptorFile> handleSoftwareUpdateWithDependencyToOtherUpdates(
			final ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc, UpdateDescriptorFile dependency,
			final String position) throws Exception {
		logger.info("Updatetyp software, prüfe angegebene Versionsnummer...");
		final SoftwareVersion updateVersion = desc.getVersion();
		final SoftwareVersion currentVersion = softwareVersionUtil
				.getCurrentSoftwareVersion();
		// Only a strictly newer package version passes; an equal version counts as not newer and
		// is deferred.
		if (softwareVersionUtil.compareVersions(updateVersion, currentVersion)
				.intValue() > 0) {
			logger.info("Softwareversion des Pakets ist höher als die aktuell verwendete Softwareversion...");
			// Beim Katasterupdate ist es flexibel, da das Softwareupdate
			// immer VOR dem Datenupdate liegt
			// Auf Grund der dependency wurde nur auf Pakete geprüft, die
			// VOR
			// dem hier untersuchten Software-Update liegen
			// hier gucke ich also nun gezielt nicht mehr in der Liste
			// descriptoren nach,
			// sondern ermittle mir die Softwareupdates in der eigentlichen
			// Updatesequenz

			final boolean swUpdateEnthalten = doesSoftwareUpdateWithHigherVersionExistInSequence(
					desc, dependency);
			if (swUpdateEnthalten == true) {// there is a Softwareupdate with a
				// version name that is higher than
				// the one of the current update
				logger.info("In der Sequenz gibt es bereits bis zur gefundenen Dependency ein Softwareupdate,"
						+ " welches eine noch höhere Nummer hat... füge aktuelles Softwareupdate nicht in Sequenz ein!");
				// remove update from descriptor list
				descriptorListClone.remove(desc);
			} else {// no software update exists with a higher version number
				// reihe Softwareupdate hinter Dependency ein
				logger.info("In der Sequenz gibt es noch kein Softwareupdate, welches eine höhere Nummer hat... Paket wird eingereiht");
				updateSequence.addEntryOnCertainPosition(desc, dependency, position);
				descriptorListClone.remove(desc);
			}
		} else {// version in current package is not higher than current version
			logger.info("Die im Softwareupdate enthaltene Version ist nicht höher als die aktuell verwendete Version... Paket wird nicht eingereiht");
			descriptorListClone.remove(desc);
			// only add on last position in list, if list is NOT empty
			if (!descriptorListClone.isEmpty()
					|| descriptorListClone.size() != 0) {
				descriptorListClone.add(desc);
			}
		}
		return descriptorListClone;
	}

	/**
	 * Returns true if a software update with a strictly higher version than desc is found among
	 * the entries up to the dependency's position.
	 */
	private boolean doesSoftwareUpdateWithHigherVersionExistInSequence(
			final UpdateDescriptorFile desc,
			final UpdateDescriptorFile dependency) throws Exception {
		final HashMap<UpdateDescriptorFile, String> currSeq = updateSequence
				.getUpdateSequence();
		int posInSeq;
		if (dependency != null) {
			posInSeq = updateSequence.getPositionOfGivenDescriptor(dependency);
		} else {
			// Without a dependency, posInSeq equals the map size, so every software update in the
			// sequence is compared.
			posInSeq = currSeq.size();
		}
		final SoftwareVersion descVersion = desc.getVersion();
		boolean swUpdateEnthalten = false;

		int i = 0;
		for (final UpdateDescriptorFile d : currSeq.keySet()) {
			// The index counts keys in the HashMap's iteration order, and <= includes the entry at
			// posInSeq itself.
			if (i <= posInSeq
					&& updateType.isSoftwareUpdate(d.getUpdateTyp())) {
				final SoftwareVersion sv = d.getVersion();
				if (softwareVersionUtil
						.compareVersions(sv, descVersion).intValue() > 0) {
					swUpdateEnthalten = true;
				}
			}
			++i;
		}
		return swUpdateEnthalten;
	}

	/**
	 * True if any software update at or before the dependency's position has a version inside the
	 * required range. The current software version is not consulted.
	 */
	private boolean wirdRangeInSequenzErfuellt(
			final UpdateDescriptorFile desc,
			final UpdateDescriptorFile dependency, final SoftwareRange range)
			throws Exception {

		// 1) ermittele Index des gefundenen Update-Deskriptors in Update
		// Sequenz
		final int posInSeq = updateSequence
				.getPositionOfGivenDescriptor(dependency);
		final HashMap<UpdateDescriptorFile, String> currSeq = updateSequence
				.getUpdateSequence();

		// 2) suche vor der Position nach einem Softwareupdate und nehme davon
		// die Versionsnummer
		// 3) vergleiche die Versionsnummer mit der in Range geforderten
		// Versionsnummern
		boolean rangeWirdErfuellt = false;
		int i = 0;
		for (final UpdateDescriptorFile d : currSeq.keySet()) {
			if (i <= posInSeq
					&& updateType.isSoftwareUpdate(d.getUpdateTyp())) {
				final SoftwareVersion sv = d.getVersion();
				if (softwareVersionUtil
						.isSoftwareVersionInDefinedRange(sv, range)) {
					rangeWirdErfuellt = true;
				}
			}

			++i;
		}
		return rangeWirdErfuellt;
	}

	private ArrayList<UpdateDescriptorFile> handleDescriptorWithNoDependencyToOtherUpdates(
			ArrayList<UpdateDescriptorFile> descriptorListClone,
			final UpdateDescriptorFile desc) throws Exception {
		final String descName = desc.getDescriptorFile().getName();
		// es wurde keine Abhängigkeit definiert
		// Paket kann also flexibel eingereiht werden
		// Versionsnummer von Software muss nun noch ermittelt werden, wenn
		// es sich um ein Softwareupdate handelt
		final SoftwareRange dependencyToSoftware = desc.getSoftwareRange();
		final String dependencyToPackages = desc.getDependency();
		final String updateTyp = desc.getUpdateTyp();

		// A range without both limits sets no version constraint, so the package is appended at
		// the end.
		if (!dependencyToSoftware.isLowerAndHigherLimitDefined()) {
			logger.info("	Die angegebenen Abhängigkeiten ("
					+ dependencyToPackages + ", " + dependencyToSoftware + ") für Update " + descName + " sind nicht definiert. "
					+ "Das Update wird daher flexibel in die Liste der Updates eingereiht.");
			updateSequence.addEntry(desc);
			descriptorListClone.remove(desc);
		} else {// softwareRange has been correctly defined
			// processing can continue
			if (softwareVersionUtil
					.isCurrentSoftwareVersionInRange(dependencyToSoftware)) {
				logger.info("		Aktuell verwendete Software ist im angegebenen Softwarebereich...");
				if (updateType.isSoftwareUpdate(updateTyp)) {
					final SoftwareVersion updateVersion = desc.getVersion();
					final SoftwareVersion currentVersion = softwareVersionUtil
							.getCurrentSoftwareVersion();
					if (softwareVersionUtil.compareVersions(updateVersion,
							currentVersion).intValue() > 0) {
						logger.info("	Die im Softwareupdate enthaltene Version ist höher als die aktuell verwendete Version... Paket wird eingereiht");
						// check if there is already a Softwareupdate with a
						// version name that is higher than
						// the one of the current update
						final boolean swUpdateEnthalten = doesSoftwareUpdateWithHigherVersionExistInSequence(
								desc, null);
						if (swUpdateEnthalten == true) {// Softwareupdate mit
														// höherer Nummer gibts
														// bereits
							logger.info("	In der Sequenz gibt es bereits ein Softwareupdate mit höherer Nummer... "
									+ "füge aktuelles Update nicht in Sequenz ein!");
							// remove update from descriptor list
							descriptorListClone.remove(desc);
						} else {// no software update exists with a higher
								// version number
							// reihe Softwareupdate in Sequenz ein
							logger.info("\\tIn aktueller Sequenz gibt es noch kein Softwareupdtae mit "
									+ "höherer Nummer.... füge aktuelles Update ein!");
							updateSequence.addEntry(desc);
							descriptorListClone.remove(desc);
						}
					} else {
						logger.info("\\tDie im Softwareupdate enthaltene Version ist nicht höher als die aktuell verwendete Version... Paket wird nicht eingereiht");
						descriptorListClone.remove(desc);
						// only add on last position in list, if list is NOT
						// empty
						if (!descriptorListClone.isEmpty()
								|| descriptorListClone.size() != 0) {
							descriptorListClone.add(desc);
						}
					}
				} else if (updateType.isPrecheckPackage(updateTyp)) {
					// check if Vorgangsnummer in Paket is higher than
					// vorgangsnummer used in current software
					if (checkIfVorgangsnummerInUpdateMatchesWithCurrentVorgangsnummer(desc.getVorgangsnummer())) {
						// ask user, if he/she wants to process the precheck
						// update now
						if (shouldUpdateBeInstalled()) {
							logger.info("	Anwender stimmt der Verarbeitung des Updatepakets zu... füge Paket '"
									+ descName + "' in die Updatesequenz ein...");
							updateSequence.addEntry(desc);
							descriptorListClone.remove(desc);
						} else {
							logger.info("	Anwender lehnt die Verarbeitung des Updatepakets ab... füge Paket '"
									+ descName + "' NICHT in die Updatesequenz ein...");
							descriptorListClone.remove(desc);
						}
					} else {// Vorgangsnummer in Paket matcht nicht (ist nicht größer)  mit derjenigen, die in aktueller Software hinterlegt ist
						logger.info("Vorgangsnummer im Paket matcht nicht mit der aktuellen Vorgangsnummer! Spiele Paket nicht ein!");
						descriptorListClone.remove(desc);
					}
				} else {// reihe das Datenupdate ein
					logger.info("		Datenupdate. Reihe Paket '"
							+ desc.getName() + "' in Sequenz ein...");
					updateSequence.addEntry(desc);
					descriptorListClone.remove(desc);
				}
			} else {// currently used software is NOT in given
					// range
				// check now, if a found software update, that will be
				// processed before
				// this package, defines the needed version
				logger.info("	Aktuell verwendete Software ist nicht im angegebenen Softwarebereich... gibt es in Sequenz ein Softwareupdate mit passender Version"
						+ " welches zeitlich vorher eingespielt werden soll?");

				// A software update already in the sequence that supplies the needed version lets
				// this package be placed right after it. Without one, the package is deferred.
				UpdateDescriptorFile foundSoftwareDesc = updateSequence
						.findSoftwareUpdateInSequenceNeededBeforePackage(desc);
				if (foundSoftwareDesc == null) {// umfasst die aktuelle
												// Sequenz bis jetzt kein
												// Updatepaket, welches
												// das benötigte Softwarepaket
												// einspielt
					logger.info("	Es gibt bislang noch kein Update in der Sequenz, welches die Softwareversionsnummer entsprechend erhöht.");
					descriptorListClone.remove(desc);
					// only add on last position in list, if list is NOT
					// empty
					if (!descriptorListClone.isEmpty()
							|| descriptorListClone.size() != 0) {
						descriptorListClone.add(desc);
					}
				} else {
					logger.info("	Es gibt ein Update in der aktuellen Sequenz, welches die Softwareversionsnummer passend erhöht.");

					// reihe jetzt das Datenupdate oder Softwareupdate hinter
					// dem gefundenen Update
					// in der descriptorenliste in die Sequenz ein
					if (updateType.isSoftwareUpdate(updateTyp)) {
						final SoftwareVersion versionInFoundSwUpdate = foundSoftwareDesc
								.getVersion();
						final SoftwareVersion updateVersion = desc.getVersion();
						final int compValue = softwareVersionUtil
								.compareVersions(updateVersion,
										versionInFoundSwUpdate).intValue();
						// A software update is placed after the found one only when it is strictly
						// newer; otherwise it is deferred.
						if (compValue > 0) {
							logger.info("Die im Softwareupdate enthaltene Version ist höher als die Version"
									+ " des Softwareupdates in der Sequenz... Paket wird eingereiht");
							updateSequence.addEntryOnCertainPosition(desc,
									foundSoftwareDesc, "after");
							descriptorListClone.remove(desc);
						} else {
							logger.info("Die im Softwareupdate enthaltene Version ist nicht höher als die Version"
									+ " des Softwareupdates im Updatepaket... Paket wird nicht eingereiht");
							descriptorListClone.remove(desc);
							// only add on last position in list, if list
							// is NOT empty
							if (!descriptorListClone.isEmpty()
									|| descriptorListClone.size() != 0) {
								descriptorListClone.add(desc);
							}
						}
					} else if (updateType.isPrecheckPackage(updateTyp)) {
						// ask user, if he/she wants to process the precheck
						// update now
						if (shouldUpdateBeInstalled()) {
							logger.info("Anwender stimmt der Verarbeitung des Precheck-Pakets zu... füge Paket '"
									+ descName + "' in die Updatesequenz ein...");
							updateSequence.addEntryOnCertainPosition(desc,
									foundSoftwareDesc, "after");
							descriptorListClone.remove(desc);
						} else {
							logger.info("Anwender lehnt die Verarbeitung des Precheck-Pakets ab... füge Paket '"
									+ descName
									+ "' NICHT in die Updatesequenz ein...");
							descriptorListClone.remove(desc);
						}
					} else {
						logger.info("Es gibt ein Update in der aktuellen Sequenz, welches die Softwareversionsnummer passend erhöht."
								+ " Reihe das neue Datenupdate dahinter ein.");
						updateSequence.addEntryOnCertainPosition(desc,
								foundSoftwareDesc, "after");
						descriptorListClone.remove(desc);
					}
				}
			}
		}
		return descriptorListClone;
	}

	private boolean checkIfVorgangsnummerInUpdateMatchesWithCurrentVorgangsnummer(String vorgangsnummerUpdate){
		// Integer.valueOf throws NumberFormatException on null or non-numeric text. Nothing here
		// catches it, so the catch in defineUpdateSequence ends the whole search and returns null.
		int vorgangsnummerInPaket = Integer.valueOf(vorgangsnummerUpdate);
		// Decides whether a package's Vorgangsnummer fits the one held in the session. A positive
		// software number accepts a strictly greater package number, or any package number of zero
		// or below: software 7 accepts 9 and -1 but not 7. A negative software number accepts only
		// a smaller negative one: software -3 accepts -5 but not -2, 0 or 4. Software 0 accepts
		// every package.
		int vorgangsnummerInSoftware = Integer.valueOf(sic.getVorgangsnummer());
		logger.info("Vorgangsnummer in Paket: " + vorgangsnummerInPaket);
		logger.info("Vorgangsnummer in Anwendung: " + vorgangsnummerInSoftware);
		if (vorgangsnummerInSoftware > 0){// Vorgangsnummer in Software ist positiv
			if (vorgangsnummerInPaket > 0){// Vorgangsnummer im Paket ist positiv
				if(vorgangsnummerInPaket > vorgangsnummerInSoftware){
					return true;
				}else{
					return false;
				}
			}else{// Vorgangsnummer in Software ist positiv, in Paket nicht positiv
				return true;
			}
		}else if (vorgangsnummerInSoftware < 0){// Vorgangsnummer in Software ist negativ
			if (vorgangsnummerInPaket < 0){// Vorgangsnummer im Paket ist negativ
				if (vorgangsnummerInPaket < vorgangsnummerInSoftware){
					return true;
				}else{
					return false;
				}
			}else{// Vorgangsnummer ist in Software negativ, in Paket nicht negativ
				return false;
			}
		}else{// Vorgangsnummer in vorhandener Software ist 0
			// Paket passt nun immer
			return true;
		}
	}
	
	/**
	 * Changes the given map in place and returns it. A descriptor not seen before starts at 1; one
	 * already seen 3 times goes to 4.
	 */
	private HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency(
			final HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency,
			final UpdateDescriptorFile desc, final String descName,
			final Integer checkFrequency) throws Exception {
		if (checkFrequency == null) {// update has not been checked before
			logger.debug("		Update '"
					+ descName
					+ "' wurde noch nicht untersucht...Starte Untersuchung zur Sequenzfindung");
			updateCheckFrequency.put(desc, 1);
		} else {// update has already been checked
				// increase counter by one
			logger.debug("		Update '"
					+ descName
					+ "' wurde bereits '"
					+ checkFrequency
					+ "' mal untersucht zur Sequenzfindung...");
			final int anzahl = checkFrequency + 1;
			updateCheckFrequency.put(desc, anzahl);
		}
		return updateCheckFrequency;
	}

	/**
	 * Returns true only when every descriptor still tracked has been examined at least 5 times. An
	 * empty map also gives true, so the search stops as soon as nothing is tracked.
	 */
	private boolean checkIfUpdateOrderMustBeStopped(
			final HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency)
			throws Exception {
		boolean stopSequence = true;
		for (final UpdateDescriptorFile update : updateCheckFrequency.keySet()) {
			logger.info("CheckIfUpdateOrderMustBeStopped: "
					+ update.getDescriptorFile().getName() + ": "
					+ updateCheckFrequency.get(update));
			// Unboxes the stored count; only non-null counts are ever put into this map.
			if (updateCheckFrequency.get(update) < 5) {// less than 5 iterations
				// have been
				// performed
				stopSequence = false;
			}
		}
		return stopSequence;
	}

}
