/*
 * Builds the FNN send push button in SWT with a fixed tooltip, white background, hand cursor, bold
 * font and dark blue text. Its FormData stretches it across the full width, between 5% and 19% of
 * the parent's height. A resize listener rescales the font to the button's height. The button is
 * shown only if the activation policy allows it when createButton runs.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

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
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

@Singleton
public class FnnSendenButton extends AbstractSendButton {

    /**
     * Guice fills a static field only when static injection is requested for this class. Until
     * then getInstance returns null.
     */
    @Inject
    private static FnnSendenButton instance;
    
    @Inject
    public FnnSendenButton(FnnSendButtonActivationPolicy activationPolicy) {
        super(activationPolicy);
    }
    
    public static FnnSendenButton getInstance() {
        return instance;
    }

    @Override
    public Button createButton(Composite parent) {
        Button button = new Button(parent, SWT.PUSH | SWT.CENTER);
        button.setToolTipText("Durch Anklicken können Sie die Angaben im FNN "
                + " jederzeit an Ihre zuständige Behörde schicken.");
        button.setBackground(
                new Color(Display.getDefault(), new RGB(255, 255, 255)));
        button.setCursor(new Cursor(parent.getDisplay(), SWT.CURSOR_HAND));
        button.setFont(getBoldButtonFont(parent));
        button.setForeground(new Color(Display.getDefault(), new RGB(0, 47, 92)));
        FormData formData = new FormData();
        // With a single argument, FormAttachment is a percentage of the parent. In a
        // 400-pixel-high parent, top at 5% and bottom at 19% place the button from y 20 to y 76.
        formData.top = new FormAttachment(5);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(19);
        button.setLayoutData(formData);
        button.setText("FNN senden");

        // Change size of label dependent of parent component when resized
        button.addControlListener(new ControlListener() {
            private Font resizedFont;

            public void controlResized(ControlEvent e) {
                Font oldFont = resizedFont;
                // The font size is 30% of the button height, rounded. For example, a 56-pixel-high
                // button gets 16.8, which rounds to a 17-point font.
                resizedFont = new Font(button.getDisplay(), new FontData(
                        "BoldFont", (int) Math.round(button.getBounds().height * 0.3),
                        SWT.BOLD));
                button.setFont(resizedFont);
                // The old font is disposed only after the new one is set, so the button never
                // holds a disposed font. On the first resize there is nothing to dispose.
                if (oldFont != null) {
                    oldFont.dispose();
                }
            }

            public void controlMoved(ControlEvent e) {

            }

        });
        // Visibility is decided once, when the button is built.
        button.setVisible(isButtonActivationAllowed());
        return button;
    }

}
