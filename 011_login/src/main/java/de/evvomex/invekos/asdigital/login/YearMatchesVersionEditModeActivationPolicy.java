/*
 * Decides whether edit mode may be turned on for the session's application year by comparing that
 * year with the minor number of the running product's defining bundle version. isActivationAllowed
 * reads the year from the session container, runs the check and stores a veto message, which
 * getActivationVetoMessage then returns, so the getter reflects only the latest check. A system
 * property or a missing product lets every year pass. The inform methods build the same message,
 * log it and show it in an info dialog.
 */
package de.evvomex.invekos.asdigital.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.BearbeitungsmodusActivationPolicy;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

public class YearMatchesVersionEditModeActivationPolicy
implements BearbeitungsmodusActivationPolicy
{
	private final SessionInfoContainer sessionInfoContainer;
	private final MessageBoxCreator messageBoxCreator;
	/**
	 * Empty string after an allowed check, the German refusal text after a refused one, and null
	 * until isActivationAllowed has run once.
	 */
	private String activationVetoMessage;
	
	@Inject
	public YearMatchesVersionEditModeActivationPolicy(
			SessionInfoContainer sessionInfoContainer,
			MessageBoxCreator messageBoxCreator)
	{
		this.sessionInfoContainer = sessionInfoContainer;
		this.messageBoxCreator = messageBoxCreator;
	}
	
	
	private static Logger logger = Logger.getLogger(YearMatchesVersionEditModeActivationPolicy.class);
	
	
	
	@Override
	public boolean isActivationAllowed()
	{
		int year = sessionInfoContainer.getAntragsJahr();
		boolean isActivationAllowed = isActivationAllowedForYear(year);
		activationVetoMessage = isActivationAllowed
				? ""
				: getEditNotAlIowednfoMessage(year);
		return isActivationAllowed;
	}
	
	
	private String getEditNotAlIowednfoMessage(int year)
	{
		String infoMessage =
				"Mit dieser Version der AS Digital ist die Bearbeitung " +
				"der Daten aus Jahr " + year + " nicht möglich. " +
				"Bitte verwenden Sie hierzu eine neuere Softwareversion.";
		return infoMessage;
	}
	
	
	public boolean isActivationAllowedForYear(int year)
	{
		// The bypass is checked first, so neither the product nor its version is read when it is
		// set.
		if (isActivationAlwaysAllowed())
			return true;
		
		IProduct product = Platform.getProduct();
		if (product == null)
		{
			logger.info(
					"No product! Product version number cannot be checked. " +
					"Everything goes.");
			return true;
		}
		
		Bundle bundle = product.getDefiningBundle();
		Version versionNumber = bundle.getVersion();
		
		// the minor version number holds the supported year without century
		int yearWithoutMilleniumAndCentury = versionNumber.getMinor();
		
		if (yearWithoutMilleniumAndCentury + 2000 >= year)
			return true;
		else
			return false;
	}
	
	
	private boolean isActivationAlwaysAllowed()
	{
		// Only the exact, case-sensitive value "true" bypasses the check; an unset property gives
		// null, which equals rejects.
		return "true".equals(System.getProperty("ignore.yearEditModeActivationPolicy"));
	}
	
	
	public void informUserIfBearbeitungsmodusActivationIsDisallowed()
	{
		int antragsJahr = sessionInfoContainer.getAntragsJahr();
		informUserEditModeActivationIsDisallowed(antragsJahr);
	}
	
	
	public void informUserEditModeActivationIsDisallowed(int year)
	{
		String infoMessage = getEditNotAlIowednfoMessage(year);
		logger.info(infoMessage);
		messageBoxCreator.showInfoDialog(infoMessage);
	}
	
	
	@Override
	public String getActivationVetoMessage()
	{
		return activationVetoMessage;
	}
}
