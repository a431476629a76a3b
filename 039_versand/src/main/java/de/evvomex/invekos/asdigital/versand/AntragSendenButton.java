package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Button zum Erstellen und Verschicken der
 * einheitlichen Antragsdaten.
 *
 */
@Singleton
public class AntragSendenButton extends AbstractSendButton {

	/**
	 * Created by createButton; stays null before that, so toggleEnabled and addMouseListener only
	 * act on it once it exists.
	 */
	private Button button;
	/**
	 * Kept so that a listener set before createButton is attached when the button is created.
	 */
	private MouseListener mouseListener;

	/**
	 * Filled by requestStaticInjection in AsdigitalVersandGuiceModule; getInstance returns null
	 * until the injector has been created.
	 */
	@Inject
	private static AntragSendenButton instance;

	/**
	 * Konstruktoraufruf ueber Guice
	 * alle benoetigten Objekte werden von Guice erzeugt und injiziert.
	 */
	@Inject
	public AntragSendenButton(AntragSendenButtonActivationPolicy activationPolicy) {
		super(activationPolicy);
	}

	/**
	 * Liefert die statisch injizierte Instanz
	 */
	public static AntragSendenButton getInstance() {
		return instance;
	}

	/**
	 * Erzeugt und konfiguriert einen neuen Button
	 * @param parent: Composite (=Panel), in dem der Button angezeigt werden soll
	 * @return die Referenz auf den erzeugten Button
	 */
	@Override
	public Button createButton(Composite parent) {
		// Each call makes a new button and replaces the reference, so toggleEnabled and
		// addMouseListener act on the latest one.
		button = new Button(parent, SWT.PUSH | SWT.CENTER);
		button.setToolTipText("Durch Anklicken kann ein neuer Antrag erzeugt und nach Best\u00e4tigung an Ihre zust\u00e4ndige Beh\u00f6rde geschickt werden.");
		button.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		button.setCursor(new Cursor(button.getDisplay(), SWT.CURSOR_HAND));
		button.setFont(getBoldButtonFont(parent));
		button.setText("Antrag senden");
		button.setForeground(new Color(Display.getDefault(), new RGB(0, 47, 92)));
		button.setLayoutData(createFormData(43, 0, 100, 57));
		button.addControlListener(new ControlListener() {
			private Font font;
			@Override
			public void controlResized(ControlEvent e) {
				// The font follows the button height: at 50 px height the size is round(50*0.4) =
				// 20. A new Font is created on every resize and the previous one is disposed.
				Font old = font;
				font = new Font(button.getDisplay(), new FontData("BoldFont", (int)Math.round(button.getBounds().height*0.4), SWT.BOLD));
				button.setFont(font);
				if (old != null) {
					old.dispose();
				} else {
					e.widget.addDisposeListener(new DisposeListener() {
						@Override
						public void widgetDisposed(DisposeEvent d) {
							font.dispose();
						}
					});
				}
			}
			@Override
			public void controlMoved(ControlEvent e) {}
		});
		// Visibility is decided once at creation from the activation policy.
		button.setVisible(isButtonActivationAllowed());
		// A listener set before this is attached here; SWT rejects a null listener.
		if (mouseListener != null) {
			button.addMouseListener(mouseListener);
		}
		return button;
	}

	/**
	 * Invertiert den Enabled-Status des Buttons
	 */
	public void toggleEnabled() {
		if(button != null) {
			button.setEnabled(!button.isEnabled());
		}
	}

	/**
	 * Setzt den MouseListener fuer den Button
	 * @param mouseListener: zu verwendender MouseListener
	 */
	public void addMouseListener(MouseListener mouseListener) {
		this.mouseListener = mouseListener;
		if(button != null) {
			// Calling this again after creation adds another listener to the button, while the
			// field keeps only the latest.
			button.addMouseListener(mouseListener);
		}
	}
}
