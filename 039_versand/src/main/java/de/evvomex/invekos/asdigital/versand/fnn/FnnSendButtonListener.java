/*
 * Connects the FNN send button to sending. createButton lets FnnSendenButton build the widget,
 * then attaches a mouse listener. When a single click is released, the listener asks
 * FnnDatenpaketHandler to create and send the FNN package.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.SendButtonListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class FnnSendButtonListener implements SendButtonListener {

    private FnnSendenButton fnnSendenButton;
    private FnnDatenpaketHandler fnnPaketHandler;
    
    @Inject
    public FnnSendButtonListener(FnnSendenButton fnnSendenButton, FnnDatenpaketHandler fnnPaketHandler) {
        this.fnnSendenButton = fnnSendenButton;
        this.fnnPaketHandler = fnnPaketHandler;
    }

    @Override
    public void createButton(Composite buttonComp) {
        Button sendenButton = fnnSendenButton.createButton(buttonComp);
        // Only mouse releases start a send. This listener does not react to selection events.
        sendenButton.addMouseListener(createFnnSendenListener());
    }

    private MouseListener createFnnSendenListener() {
        MouseListener mlSendeFnn = new MouseListener() {

            @Override
            public void mouseUp(MouseEvent e) {
                // SWT sets count to 1 on a plain click and to 2 on the second release of a double
                // click, so a double click sends exactly once.
                if (e.count == 1) {
                    generateFnnSenden();
                }
            }

            @Override
            public void mouseDown(MouseEvent e) {
                // nothing to do
            }

            // A double click starts no further send; its first release already did.
            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // nothing to do
            }
        };
        return mlSendeFnn;
    }

    private void generateFnnSenden() {
        fnnPaketHandler.startPackageCreationAndVersand();
    }

    public Font getBoldButtonFont(Composite parent) {
        // Each call allocates a new 11-point bold Font on the parent's display. The caller owns it
        // and must dispose it.
        return new Font(parent.getDisplay(), new FontData("BoldFont", 11, SWT.BOLD));
    }
}
