/*
 * Connects the animal-register send button to package creation and sending. createButton asks the
 * injected button to build itself in the given composite and then adds a mouse listener. A single
 * click on the button makes the injected handler start package creation and sending.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.SendButtonListener;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class TierverzeichnisSendButtonListener implements SendButtonListener {
	private TierverzeichnisDatenpaketHandler tvzPackageHandler;
	private TierverzeichnisSendButton tvzSendButton;

	@Inject
	public TierverzeichnisSendButtonListener(TierverzeichnisDatenpaketHandler tvzPackageHandler,
            TierverzeichnisSendButton tvzSendButton) {
		this.tvzPackageHandler = tvzPackageHandler;
		this.tvzSendButton = tvzSendButton;
	}

	@Override
	public void createButton(Composite composite) {
		// The button is built first, so the listener attaches to the widget that createButton
		// returned.
		final Button tvzButton = tvzSendButton.createButton(composite);
		tvzButton.addMouseListener(createTierverzeichnisSendenListener());
	}

	/**
	 * Erzeugt den MouseListener, der einen Klick auf den Button "Tierverzeichnis senden" bearbeitet.
	 *
	 */
	private MouseListener createTierverzeichnisSendenListener() {
		MouseListener mlSendeTierverzeichnis = new MouseListener() {

			public void mouseUp(MouseEvent e) {
				// Only a mouse release with click count 1 triggers the send; the second release of
				// a double click has count 2 and is ignored, so a double click sends just once.
				// Keyboard activation of the button produces no mouse event and therefore does not
				// send.
				if (e.count == 1)
					generateTierverzeichnisSenden();
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseDoubleClick(MouseEvent e) {
			}

		};
		return mlSendeTierverzeichnis;
	}

	/**
	 * Erstellt das Tierverzeichnis-Senden-Paket und versendet es.
	 */
	protected void generateTierverzeichnisSenden() {
		// Protected so that subclasses can change what happens on a click.
		tvzPackageHandler.startPackageCreationAndVersand();
	}

}
