/*
 * Builds the push button for sending additional attachments. It is a Guice singleton whose static
 * instance field is injected so that getInstance can hand it out. createButton styles and places
 * the button and rescales its bold font to the button height on every resize. It shows the button
 * only when isButtonActivationAllowed returns true.
 */
package de.evvomex.invekos.asdigital.sl.attachments.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.AbstractSendButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Mithilfe dieses Buttons versendet der Nutzer zusätzliche Anlagen.
 */
@Singleton
public class AnlagenSendenButton extends AbstractSendButton {

    /**
     * Stays null, and getInstance returns null, until Guice has injected this static field.
     */
    @Inject
    private static AnlagenSendenButton instance;
    
    @Inject
    public AnlagenSendenButton(AnlagenSendenButtonActivationPolicy activationPolicy) {
        
        super(activationPolicy);
    }
    
    public static AnlagenSendenButton getInstance() {
        
        return instance;
    }
   
    /**
     * Der Button wird erzeugt
     * @param parent Composite in dem der Button platziert wird
     */
    @Override
	public Button createButton(Composite parent) {

        Button anlagenSendenButton = new Button(parent, SWT.PUSH | SWT.CENTER);        
        anlagenSendenButton.setToolTipText("Durch Anklicken können Sie "
                + "die Supportinformationen jederzeit an Ihre zuständige Behörde schicken. "
                + "Bitte wenden Sie sie vorab mit Ihrer Supportanfrage an das zuständige Supportteam.");
        anlagenSendenButton.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
        anlagenSendenButton.setCursor(new Cursor(parent.getDisplay(), SWT.CURSOR_HAND));
        anlagenSendenButton.setFont(getBoldButtonFont(parent));
        anlagenSendenButton.setForeground(new Color(Display.getDefault(), new RGB(0, 47, 92)));
        anlagenSendenButton.setLayoutData(createFormData(62, 0, 100, 76));
        anlagenSendenButton.setText("Zusätzliche Anlagen senden");
        
        // Schriftgröße an die Höhe des Buttons anpassen
        anlagenSendenButton.addControlListener(new ControlListener()
        {
            private Font resizedFont;

            @Override
            public void controlResized(ControlEvent e)
            {
                // The font size is 30 percent of the current button height, rounded. For example,
                // a height of 40 pixels gives 12.
                int fontSize = (int)Math.round(anlagenSendenButton.getBounds().height * 0.3);
                // The previous font is held back so it is disposed only after the button has
                // switched to the new one. On the first resize this is null, so the font from
                // getBoldButtonFont is not disposed here.
                Font oldFont = resizedFont;
                resizedFont = new Font(anlagenSendenButton.getDisplay(), 
                        new FontData( "BoldFont", fontSize, SWT.BOLD));
                anlagenSendenButton.setFont(resizedFont);
                if (oldFont != null) {
                    oldFont.dispose();
                }
            }

            @Override
            public void controlMoved(ControlEvent e) { }
        });
        

        // Visibility is decided once, when the button is created.
        anlagenSendenButton.setVisible(isButtonActivationAllowed());
        
        return anlagenSendenButton;
    }
}
