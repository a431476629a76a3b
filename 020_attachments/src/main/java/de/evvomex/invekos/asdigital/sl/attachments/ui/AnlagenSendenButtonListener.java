package de.evvomex.invekos.asdigital.sl.attachments.ui;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachmentsSendAction;
import de.evvomex.invekos.asdigital.sl.attachments.AnlagenPackageFactory;
import de.evvomex.invekos.asdigital.versand.SendButtonListener;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** 
 * Mit diesem Button werden zusätzliche Anlagen verschickt. 
 */
public class AnlagenSendenButtonListener implements SendButtonListener {

    private AnlagenSendenButton anlagenSendenButton;
    private AnlagenPackageFactory anlagenPackageFactory;
    
    @Inject
    public AnlagenSendenButtonListener(
            AnlagenSendenButton anlagenSendenButton,
            AnlagenPackageFactory anlagenPackageFactory) {

        this.anlagenSendenButton = anlagenSendenButton;
        this.anlagenPackageFactory = anlagenPackageFactory;
    }

    /**
     * Methode um einen Button mit Listener am Parent Composite zu erzeugen
     *
     * @param composite 
     *          Parent Composite
     */
    @Override
    public void createButton(Composite composite) {
        // The button comes from the injected singleton, and the send behaviour is attached here.
        Button anlagenButton = anlagenSendenButton.createButton(composite);
        anlagenButton.addMouseListener(createAnlagenSendenListener());
    }
    
    /** 
     * Erzeugt den MouseListener, der aufgerufen wird, wenn der AnlagenSendenButton 
     * gedrückt wird. 
     * 
     * @return Der erzeugte MouseListener
     */
    private MouseListener createAnlagenSendenListener() {
        
        // Sending is triggered once on the first mouse release of a click sequence, not on
        // mouse press, double click or keyboard selection.
        MouseListener mlAnlagenSenden = new MouseListener() {
            
            public void mouseUp(MouseEvent e) { 
                if (e.count == 1) {
                    generateAnlagenSenden();
                }
            }

            public void mouseDown(MouseEvent e) {}

            public void mouseDoubleClick(MouseEvent e) {}
        };  

        return mlAnlagenSenden;
    }
    
    /**
     * Diese Methode wird beim Drücken des Buttons 'Anlagen senden' aufgerufen
     */
    protected void generateAnlagenSenden() {

        // A new send action is created from the factory on every click.
        AdditionalAttachmentsSendAction supportSendInfoAction =
                anlagenPackageFactory.createSendAdditionalAttachmentsAction();

        supportSendInfoAction.sendAdditionalAttachmentsFile();
    }
}
