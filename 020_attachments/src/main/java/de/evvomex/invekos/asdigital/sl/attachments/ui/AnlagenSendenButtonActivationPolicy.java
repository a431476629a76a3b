package de.evvomex.invekos.asdigital.sl.attachments.ui;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.ComponentActivationPolicy;

/**
 * Diese Klasse ist für die Freigabe des AnlagenSendenButtons verantwortlich. 
 * Der Button ist immer freigegeben.
 */
public class AnlagenSendenButtonActivationPolicy implements ComponentActivationPolicy  {
    
    @Inject
    public AnlagenSendenButtonActivationPolicy() {
    }
    
    /**
     * Always true, so the attachment send button is never hidden.
     */
    @Override
    public boolean activationAllowed() {
        
        return true;
    }
}
