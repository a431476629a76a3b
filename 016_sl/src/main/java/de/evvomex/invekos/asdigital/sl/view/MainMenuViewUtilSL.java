/*
 * Builds the Saarland-specific parts of the main menu on top of MainMenuViewUtil: a composite
 * holding the send buttons, the header text and label, the banner colour, the logo path and the
 * postbox button image. createAndFillSendButtonsComposite creates and positions the composite,
 * adds the Stammdaten button, passes the composite to the SendButtonListenerContainer and then
 * adds the support-info button. Each of the two buttons gets a mouse listener that starts its send
 * action when a single click is released. Sending Stammdaten first asks StammdatenActivationUtil
 * whether it is allowed and otherwise only shows a hint. setButtonPostfach must be called before
 * setImageForPostfach, which reads that button.
 */
package de.evvomex.invekos.asdigital.sl.view;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.Activator;
import de.evvomex.invekos.asdigital.infodocuments.Postbox;
import de.evvomex.invekos.asdigital.infodocuments.command.PostboxCommandFactory;
import de.evvomex.invekos.asdigital.infodocuments.command.ShowPostboxCommand;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenActivationUtil;
import de.evvomex.invekos.asdigital.stammdaten.datenpaket.StammdatenVersandAction;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoSendAction;
import de.evvomex.invekos.asdigital.versand.SendButtonListenerContainer;
import de.evvomex.invekos.asdigital.versand.SupportinfoSendenButton;
import de.evvomex.invekos.asdigital.views.MainMenuViewUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Guice creates one instance per injector, so every caller shares this object and its fields.
 */
@Singleton
@SuppressWarnings("restriction")
public class MainMenuViewUtilSL extends MainMenuViewUtil {
	
	/**************************************************************************************
	 * Es existiert Dependency zu den Stammdaten:
	 * ===========================================
	 * Der Stammdatenversand wird von hier initiiert.
	 */
	
	private final Logger logger = Logger.getLogger(MainMenuViewUtilSL.class);

	private final IFKSLProxy stammdatenUtil;
	private final StammdatenVersandAction stammdatenVersandAction;
	private final StammdatenActivationUtil stammdatenActivationUtil;
	/**
	 * Static, so it holds the composite from the most recent call to
	 * createAndFillSendButtonsComposite, shared by all instances.
	 */
	private static Composite comp_sendButtons;
	/**
	 * Stays null until setButtonPostfach runs, and setImageForPostfach dereferences it without a
	 * check.
	 */
	private Button bpostfach;
	private final SendButtonListenerContainer sendButtonContainer;
	private final SupportinfoSendenButton supportinfoSendenButton;
	private final StammdatenSendenButton stammdatenSendenButton;

	/**
	 * All arguments come from Guice. ivkGisFileManager goes only to the superclass, and
	 * getLogoFile reads it back through the inherited field.
	 */
	@Inject
	public MainMenuViewUtilSL(IFKSLProxy stammdatenUtil, IvkGISFileManager ivkGisFileManager, StammdatenVersandAction stammdatenVersandAction, 
			StammdatenActivationUtil stammdatenActivationUtil, SendButtonListenerContainer sendButtonContainer, SupportinfoSendenButton technischerSupportSendenButton, StammdatenSendenButton stammdatenSendenButton) {
		super(ivkGisFileManager);
		this.stammdatenUtil = stammdatenUtil;
		this.stammdatenVersandAction = stammdatenVersandAction;
		this.stammdatenActivationUtil = stammdatenActivationUtil;
		this.sendButtonContainer = sendButtonContainer;
		this.supportinfoSendenButton = technischerSupportSendenButton;
		this.stammdatenSendenButton = stammdatenSendenButton;
	}
	
	
	/**
	 * The injected SupportinfoSendenButton helper creates the widget, and this method only
	 * attaches the click listener.
	 */
	private void addSupportinfoSendenButton(Composite comp) {
		Button supportInfoSendenButton = supportinfoSendenButton.createButton(comp);
		supportInfoSendenButton.addMouseListener(createSupportinfoSendenListener());
	}
	
	private void addStammdatenSendenButton(Composite comp) {
		Button stammdatenButton = stammdatenSendenButton.createButton(comp);
		stammdatenButton.addMouseListener(createStammdatenSendenListener());
	}
	
	/**
	 * Sending starts on the release of a single click, never on press or on a double-click.
	 */
	private MouseListener createStammdatenSendenListener() {
		MouseListener mlSendeAntrag = new MouseListener(){

			@Override
			public void mouseUp(MouseEvent e) {
				// For a double-click the second release arrives with count 2 and is ignored, so a
				// double-click sends only once.
				if (e.count == 1) {
					generateStammdatenSenden();
				}
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				// do nothing
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// do nothing
			}
			
		};
		return mlSendeAntrag;
	}
	
	/**
	 * Same trigger rule as the Stammdaten listener: release of a single click sends, press and
	 * double-click do nothing.
	 */
	private MouseListener createSupportinfoSendenListener() {
		MouseListener supportSenden = new MouseListener(){

			@Override
			public void mouseUp(MouseEvent e) {
				if (e.count == 1) {
					generateSupportinfoSenden();
				}
			}
		
			@Override
			public void mouseDown(MouseEvent e) {
				// do nothing
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// do nothing
			}
			
		};
		return supportSenden;
	}
	
	private void generateSupportinfoSenden() {
		// Each click gets a new action from the factory singleton instead of reusing one kept in a
		// field.
		SupportInfoSendAction supportSendInfoAction = SupportInfoFactory.getInstance().createSendTechnischerSupportInfoAction();
		supportSendInfoAction.sendSupportInfoFile();
	}
	
	private void generateStammdatenSenden() {
		// If activation is not allowed, the hint is the only effect and nothing is sent.
		if(!stammdatenActivationUtil.isStammdatenActivationAllowed())
			stammdatenActivationUtil.showHinweis();
		else {
			logger.info("STAMMDATEN-VERSAND WIRD GESTARTET...");
			// A null IFK only adds a log line. sendeStammdatenPaket below is called in both cases.
			if(stammdatenUtil.getIfk() == null) {
				logger.info("Stammdaten-Ansicht wurde noch nicht geladen. --> Lade Anwendungsbereich SD im Hintergrund und führe Plausiprüfung durch...");
			}
			stammdatenVersandAction.sendeStammdatenPaket();
		}				
	}
	
	public void createAndFillSendButtonsComposite(Composite modulesComp) {
		// Each call creates a new composite and replaces the static reference.
		comp_sendButtons = new Composite(modulesComp, SWT.NONE);
		comp_sendButtons.setBackground(new Color(Display.getDefault(), new RGB( 255, 255, 0xFF) ));
		FormData antragFormData = new FormData();
		// FormAttachment values are percentages of the parent. With a 1000x600 parent the
		// composite spans x 700 to 1000 and y 330 to 600, which is the lower-right area.
		antragFormData.top = new FormAttachment(55,0);
		antragFormData.left = new FormAttachment(70,0);
		antragFormData.bottom = new FormAttachment(100,0);
		antragFormData.right = new FormAttachment(100,0);
		comp_sendButtons.setLayoutData(antragFormData);
		// The inherited layout is set before any button is added to the composite.
		this.setLayoutForComposite(comp_sendButtons);
		
		// Stammdaten senden:
		addStammdatenSendenButton(comp_sendButtons);
		// Listeners receive the composite after the Stammdaten button exists and before the
		// support button is added.
		sendButtonContainer.notifyListeners(comp_sendButtons);
		
		// Technischer Support senden:
		addSupportinfoSendenButton(comp_sendButtons);
	}
	
	/**
	 * setzt gemäss vorgegebenem Text den Beschreibungstext im Header
	 * @param textheader
	 */
	public void setDescriptionTextInHeader(StyledText textheader, int jahr) {
		// The year is placed into the text as given. The string uses "\n" line breaks, with "\n\r"
		// before the second sentence.
		String text = "Die digitale Antragstellung "+jahr+" ermöglicht es Ihnen, die Daten für den Gemeinsamen Antrag (GA), den Flächennutzungs- " +
				"\nnachweis (FNN) und das Tierverzeichnis (TVZ) einzugeben. " +
				"\n\rWenn Sie die Daten in allen Bereichen fehlerfrei angegeben haben, können Sie Ihren Antrag erstellen und " +
				"\nautomatisch versenden.";
		textheader.setText(text);
		textheader.setWordWrap(true);
		textheader.setLineJustify(0, 1, true);
	}
	
	
	public void setGeneralBackground(Composite banner) {
		// Hintergrundfarbe des Banners soll auf IVK blau gesetzt werden:
		banner.setBackground(new Color(Display.getDefault(), new RGB( 0, 0x2F, 0x5C )));	
	}
	
	
	public String getLogoFile() {
		// The file name is appended directly, so the path lands inside the icon directory only if
		// getIconPath() ends with a separator.
		return ivkGisFileManager.getIconPath() + "logo2.jpg";
	}
	
	public void setHeaderLabelText(Label headerLabel) {
		headerLabel.setText("AS DIGITAL 2.0 - SAARLAND");
	}
	
	
	public void showPostbox() {
		ShowPostboxCommand command = PostboxCommandFactory.getInstance().createShowPostboxCommand();
		try {
			// The command is run with a null argument. Any exception is logged and swallowed, so a
			// failing postbox does not break the menu.
			command.run(null);
		} catch (Exception e) {
			logger.error("Fehler beim Öffnen der Postbox aus dem Hauptmenü raus!", e);
		}
	}
	
	
	public void setButtonPostfach(Button bpostfach) {
		this.bpostfach = bpostfach;
	}
	
	public void setImageForPostfach() {
		// syncExec runs the update on the UI thread and blocks the caller until it finishes, so
		// this may be called from a non-UI thread.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				String postfachImg = getImageForPostfach();
				// The icon name depends on the current Postbox status and is resolved under
				// "icons/" in the plugin.
				ImageDescriptor id = Activator.getImageDescriptor("icons/"+postfachImg);
				// Each call creates a new Image from the descriptor.
				bpostfach.setImage(id.createImage());
			}
		});
	}
	
	private String getImageForPostfach() {
		return Postbox.getInstance().getIconForCurrentPostboxStatus();
	}
	
	
}
