/*
 * Holds the state of one traffic-light toolbar button: a command id, an on/off flag, a toggle
 * marker and two icons given as file paths. AmpelToolbar registers buttons by command id, flips
 * the flag through setEnabled or toggle, and asks getCurrentIcon for the image to show. The icons
 * are loaded lazily on the first icon request, so FileUtil resolves the paths only at that point.
 */
package de.evvomex.invekos.gisap.ui.contribution.ebenenampel;

import de.evvomex.invekos.gisap.files.FileUtil;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;

public class AmpelButton {

	private static final Logger logger = Logger.getLogger(AmpelButton.class);

	private final String commandId;
	private final String pathToActiveIcon;
	private final String pathToInactiveIcon;
	private final boolean isToggle;
	private final FileUtil fileUtil;

	private ImageDescriptor imageDescriptorOfActiveIcon;
	private ImageDescriptor imageDescriptorOfInactiveIcon;

	private ImageDescriptor currentImageDescriptor;

	/**
	 * Starts false, so a button shows its inactive icon until setEnabled(true) or toggle is
	 * called.
	 */
	private boolean isEnabled;

	public AmpelButton(final String commandId, final String pathToActiveIcon,
			final String pathToInactiveIcon, final boolean isToggle,
			final FileUtil fileUtil) {
		this.commandId = commandId;
		this.pathToActiveIcon = pathToActiveIcon;
		this.pathToInactiveIcon = pathToInactiveIcon;
		this.isToggle = isToggle;
		this.fileUtil = fileUtil;
	}

	public void setEnabled(final boolean enabled) {
		logger.debug(commandId + " setEnabled with param " + enabled);
		isEnabled = enabled;
	}

	public String getCommandId() {
		return commandId;
	}

	public ImageDescriptor getCurrentIcon() {
		initImageDescriptors();
		currentImageDescriptor = isEnabled ? imageDescriptorOfActiveIcon
				: imageDescriptorOfInactiveIcon;
		logger.trace("currentImageDescriptor=" + currentImageDescriptor);
		return currentImageDescriptor;
	}

	private void initImageDescriptors() {
		// The active descriptor serves as the marker for both icons: once it is set, neither icon
		// is loaded again.
		if (imageDescriptorOfActiveIcon == null) {
			logger.debug("Initialising ImageDescriptors for button "
					+ commandId);
			imageDescriptorOfActiveIcon = ImageDescriptor.createFromURL(fileUtil
					.toURL(pathToActiveIcon));
			imageDescriptorOfInactiveIcon = ImageDescriptor
					.createFromURL(fileUtil.toURL(pathToInactiveIcon));
			logger.debug("imageDescriptorOfActiveIcon="
					+ imageDescriptorOfActiveIcon
					+ " imageDescriptorOfInactiveIcon="
					+ imageDescriptorOfInactiveIcon);
			currentImageDescriptor = imageDescriptorOfInactiveIcon;
		}
	}

	public boolean isToggle() {
		return isToggle;
	}

	public void toggle() {
		isEnabled = !isEnabled;
		logger.debug("Toggled button for command " + commandId
				+ ". Button is now " + (isEnabled ? " enabled." : " disabled."));
	}

}
