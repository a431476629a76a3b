/*
 * During initialize(), attaches an SWT mouse listener to the injected send button. On a
 * single-click release, the listener gets the AntragActionFactory singleton, creates a new
 * Antragspaket workflow from it and starts it. No state is kept between clicks apart from the
 * button reference.
 */
package de.evvomex.invekos.asdigital.datenpakete.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragActionFactory;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketWorkflow;
import de.evvomex.invekos.asdigital.versand.AntragSendenButton;
import de.evvomex.invekos.gisap.init.Initializer;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Starts the Antrag package workflow once when the send button is released, also for a double click.
 */
public class InitializerAntragSendenButtonClicked implements Initializer {

	private final AntragSendenButton antragSendenButton;

    @Inject
    public InitializerAntragSendenButtonClicked(AntragSendenButton antragSendenButtonParm) {
    	this.antragSendenButton = antragSendenButtonParm;
    }

    @Override
    public void initialize() throws Exception {

    	antragSendenButton.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				// SWT sets count to 2 on the second release of a double click, so only the first
				// release, with count 1, starts the workflow.
				if (e.count == 1) {
					generateAntragSenden();
				}
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// A double click already started the workflow through its first mouseUp.
			}

			
		});
    	
    }

	private void generateAntragSenden() {

		AntragActionFactory factory = AntragActionFactory.getInstance();
		// A new workflow is created for each accepted click; none is reused.
		AntragspaketWorkflow antragspaketWorkflow = factory.createAntragspaketWorkflow();
		antragspaketWorkflow.startAntragspaketWorkflow();
	}
}
