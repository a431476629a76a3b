/*
 * Builds the main menu view as a tree of SWT composites: an outer banner filling the view holds a
 * header label and a white inner panel, whose top strip carries a description text and a row of
 * five icon buttons and whose bottom area holds the module tiles and the send controls.
 * Collaborators arrive through static fields filled by injectDependencies, which must run before
 * createPartControl or syncMainMenuIcons. Font sizes, margins and button sizes are recomputed from
 * current bounds in resize listeners, and each replacement font is set on its widget before the
 * previous one is disposed. Button actions fire on mouse press and hand off to the injected
 * helpers, to dialogs or to the operating system.
 */
package de.evvomex.invekos.asdigital.views;

import de.evvomex.invekos.asdigital.Activator;
import de.evvomex.invekos.asdigital.help.ContactDetailsDialog;
import de.evvomex.invekos.asdigital.help.PdfDocsDialog;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.versand.AntragSendenButton;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

public class MainMenuView extends ViewPart {
	public static final String ID = "de.evvomex.invekos.asdigital.views.MainMenuView";
	/**
	 * Shared by all instances of the view and assigned only in injectDependencies; they stay null
	 * until that has run, and every use below depends on them.
	 */
	private static PdfDocsDialog pdfDocsDialog;
	private static SessionInfoContainer sic;
	private static MainViewTiles mainMenuTiles;
	private static MainMenuViewUtil mainMenuViewUtil;
	private static AntragSendenButton antragSendenButton;

	private Composite innerbanner;
	private Composite metabanner;
	private Composite comp_innermostBottom;
	private Composite comp_innermostTop;
	private Composite innermostTop_text;
	private Composite innermostTop_header;
	private Composite innermostTop_buttons;
	private Composite modulesComp;

	private Composite comp_antrag;

	private Button bpostfach;

	/**
	 * Fonts created by this view for the header label and the description text; each resize builds
	 * a new one, installs it and only then disposes the old one.
	 */
	private Font headerFont;
	private Font textFont;

	private static final Logger logger = Logger.getLogger(MainMenuView.class);

	public static void injectDependencies(PdfDocsDialog pdfDocsDialog,
			SessionInfoContainer sic, MainViewTiles mainMenuTiles,
			MainMenuViewUtil mainMenuViewUtil,
			AntragSendenButton antragSendenButton) {
		MainMenuView.pdfDocsDialog = pdfDocsDialog;
		MainMenuView.sic = sic;
		MainMenuView.mainMenuTiles = mainMenuTiles;
		MainMenuView.mainMenuViewUtil = mainMenuViewUtil;
		MainMenuView.antragSendenButton = antragSendenButton;
	}

	/**
	 * Refreshes the tiles' status icons and the mailbox button image; being static it can be
	 * called without a view reference, but it still needs the injected helpers.
	 */
	public static void syncMainMenuIcons() {
		mainMenuTiles.syncPlausiStatusIcons();
		mainMenuViewUtil.setImageForPostfach();
	}

	/**
	 * The constructor.
	 */
	public MainMenuView() {
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		// Order matters: each step adds children to composites made by an earlier one, the bottom
		// area's layout also receives the top composite, and the fill steps run last because they
		// populate the composites created before them.
		createCompositeMetabanner(parent);
		createInnerComposite();
		createCompInnermostTop();
		createCompInnermostBottom();
		createHeaderComposite();
		fillCompInnermostTop();
		fillCompInnermostBottom();
	}

	private void createCompositeMetabanner(Composite composite) {
		metabanner = new Composite(composite, SWT.BORDER);
		metabanner.setVisible(true);
		FormLayout metabanner_layout = new FormLayout();
		metabanner_layout.marginHeight = 10;
		metabanner_layout.marginWidth = 0;
		metabanner_layout.spacing = 10;
		metabanner.setLayout(metabanner_layout);
		metabanner.setLayoutData(createFormData(0, 0, 100, 100));
		mainMenuViewUtil.setGeneralBackground(metabanner);
	}

	private void createInnerComposite() {
		// The inner panel is a child of the outer banner and is placed by its FormLayout, next to
		// the header composite, which is also a child of the outer banner.
		innerbanner = new Composite(metabanner, SWT.BORDER);
		innerbanner.setBackground(new Color(Display.getDefault(), new RGB(255,
				255, 255)));
		FormLayout innerbanner_layout = new FormLayout();
		innerbanner_layout.marginHeight = 5;
		innerbanner_layout.marginWidth = 5;
		innerbanner_layout.spacing = 5;
		innerbanner.setLayout(innerbanner_layout);
		innerbanner.setLayoutData(createFormData(17, 10, 90, 95));
	}

	private void createCompInnermostTop() {
		comp_innermostTop = new Composite(innerbanner, 132);

		final FormLayout innermostTop_layout = new FormLayout();
		// The composite was just created, so its bounds are zero and these margins start at 0; the
		// resize listener below recomputes them, e.g. 1000x200 gives marginHeight 6, marginWidth
		// 10 and spacing 2.
		innermostTop_layout.marginHeight = (int) Math
				.round(comp_innermostTop.getBounds().height * 0.03);
		innermostTop_layout.marginWidth = (int) Math
				.round(comp_innermostTop.getBounds().width * 0.01);
		innermostTop_layout.spacing = (int) Math
				.round(comp_innermostTop.getBounds().height * 0.01);

		comp_innermostTop.setLayout(innermostTop_layout);

		comp_innermostTop.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				innermostTop_layout.marginHeight = (int) Math
						.round(comp_innermostTop.getBounds().height * 0.03);
				innermostTop_layout.marginWidth = (int) Math
						.round(comp_innermostTop.getBounds().width * 0.01);
				innermostTop_layout.spacing = (int) Math
						.round(comp_innermostTop.getBounds().height * 0.01);
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});
		comp_innermostTop.setLayoutData(createFormData(0, 0, 100, 15));
	}

	private void createCompInnermostBottom() {
		comp_innermostBottom = new Composite(innerbanner, 4);
		comp_innermostBottom.setBackgroundMode(SWT.INHERIT_FORCE);
		comp_innermostBottom.setVisible(true);

		// The helper also receives the top composite, which is why createCompInnermostTop must run
		// first.
		mainMenuViewUtil.setLayoutForCompositeInnermostBottom(
				comp_innermostBottom, comp_innermostTop);
	}

	private void fillCompInnermostTop() {
		createButtonsComposite();
		createTextComposite();
		createIcons();
	}

	private void createHeaderComposite() {

		// Parented to the outer banner rather than the inner panel, so the header sits in the
		// outer FormLayout beside the inner panel.
		innermostTop_header = new Composite(metabanner, SWT.NONE);
		GridLayout headerLayout = new GridLayout(1, false);
		headerLayout.marginBottom = 10;
		headerLayout.marginHeight = 10;
		innermostTop_header.setLayout(headerLayout);

		final Label headerLabel = new Label(innermostTop_header, SWT.LEFT);
		mainMenuViewUtil.setHeaderLabelText(headerLabel);
		headerLabel.setForeground(new Color(innermostTop_header.getDisplay(),
				255, 255, 255));

		innermostTop_header.setLayoutData(createFormData(10, 10, 77, 15));
		innermostTop_header.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				Font oldFont = headerFont;
				// The font height is 59% of the header composite's height, e.g. 50 pixels gives
				// round(29.5) = 30; the label gets the new font before the old one is disposed.
				headerFont = new Font(innermostTop_header.getDisplay(),
						new FontData("BoldFont", (int) Math
								.round(innermostTop_header.getBounds().height * .59),
								SWT.BOLD));
				headerLabel.setFont(headerFont);
				if (oldFont != null) {
					oldFont.dispose();
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {

			}
		});
		// The initial font is stored in headerFont so that the first resize disposes it; it is
		// built from the bounds at creation time and is replaced once a resize reports new ones.
		headerLabel.setFont(headerFont = new Font(innermostTop_header.getDisplay(),
				new FontData("BoldFont", (int) Math.round(innermostTop_header
						.getBounds().height * .59), SWT.BOLD)));

	}

	private void createButtonsComposite() {
		innermostTop_buttons = new Composite(comp_innermostTop, 1140850688);

		// Five columns, one for each button created in createIcons, filled in creation order.
		GridLayout comp_buttons_layout = new GridLayout(5, false);
		comp_buttons_layout.marginTop = 0;
		innermostTop_buttons.setLayout(comp_buttons_layout);
		innermostTop_buttons.setVisible(true);

		innermostTop_buttons.setLayoutData(createFormData(10, 70, 100, 100));

	}

	private void createTextComposite() {
		innermostTop_text = new Composite(comp_innermostTop, 4);
		final FormLayout innermostTopLayout = new FormLayout();

		innermostTop_text.setLayout(innermostTopLayout);

		// Read-only, word-wrapping text whose content the helper fills from sic.getAntragsJahr()
		// at the end of this method.
		final StyledText textheader = new StyledText(innermostTop_text,
				SWT.WRAP | SWT.READ_ONLY);
		textheader.setWordWrap(true);
		final FormData comptextlayout = createFormData(10, 0, 65, 100);

		innermostTop_text.setLayoutData(comptextlayout);

		// This composite and the text widget react to resizes with the same steps, so the font is
		// rebuilt whichever of the two changes size; redraw repaints the text with the new font.
		innermostTop_text.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {

				comptextlayout.height = (int) Math
						.round(innermostTop_text.getBounds().height * 0.03);
				comptextlayout.width = (int) Math
						.round(innermostTop_text.getBounds().width * 0.01);

				setTextFont(textheader);
				textheader.redraw();
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		textheader.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {

				comptextlayout.height = (int) Math
						.round(innermostTop_text.getBounds().height * 0.03);
				comptextlayout.width = (int) Math
						.round(innermostTop_text.getBounds().width * 0.01);

				setTextFont(textheader);
				textheader.redraw();

			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		textheader.setForeground(new Color(innermostTop_text.getDisplay(), 0,
				47, 92));
		// Sets a font once at creation so the text has one before any resize; the bounds are read
		// at that moment.
		setTextFont(textheader);

		mainMenuViewUtil.setDescriptionTextInHeader(textheader,
				sic.getAntragsJahr());

	}

	/**
	 * The font height is 13% of the text composite's height, truncated rather than rounded: 115
	 * pixels gives 14.95, which becomes 14. As with the header, the new font is set before the old
	 * one is disposed.
	 */
	private void setTextFont(StyledText textheader) {
		Font oldFont = textFont;
		textFont = new Font(innermostTop_text.getDisplay(), new FontData(
				"BoldFont", (int) (innermostTop_text.getBounds().height * .13),
				SWT.BOLD));
		textheader.setFont(textFont);
		if (oldFont != null) {
			oldFont.dispose();
		}
	}

	private void createIcons() {
		// The creation order of these five buttons is their left-to-right order in the five-column
		// grid.
		final Button bclose = new Button(innermostTop_buttons, SWT.PUSH);
		final Button bcontact = new Button(innermostTop_buttons, SWT.PUSH);
		final Button bdocs = new Button(innermostTop_buttons, SWT.PUSH);
		final Button bantragsdaten = new Button(innermostTop_buttons, SWT.PUSH);
		// Kept in a field and handed to the helper before its image is set through
		// setImageForPostfach.
		bpostfach = new Button(innermostTop_buttons, SWT.PUSH);

		mainMenuViewUtil.setButtonPostfach(bpostfach);

		innermostTop_buttons.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				// Every button gets the same size: width/4 uses integer division, then 4 is
				// subtracted and the result is multiplied by 0.8 and rounded, and the height is
				// 70% of the row; e.g. 400x50 gives (100 - 4) * 0.8 = 76.8, so each button is
				// 77x35.
				bdocs.setSize((int) Math.round((innermostTop_buttons
						.getBounds().width / 4 - 4 * 1)*0.8), (int) Math
						.round(innermostTop_buttons.getBounds().height * 0.7));

				bcontact.setSize((int) Math.round((innermostTop_buttons
						.getBounds().width / 4 - 4 * 1)*0.8), (int) Math
						.round(innermostTop_buttons.getBounds().height * 0.7));
				bantragsdaten.setSize((int) Math.round((innermostTop_buttons
						.getBounds().width / 4 - 4 * 1)*0.8), (int) Math
						.round(innermostTop_buttons.getBounds().height * 0.7));
				bclose.setSize((int) Math.round((innermostTop_buttons
						.getBounds().width / 4 - 4 * 1)*0.8), (int) Math
						.round(innermostTop_buttons.getBounds().height * 0.7));
				bpostfach.setSize((int) Math.round((innermostTop_buttons
						.getBounds().width / 4 - 4 * 1)*0.8), (int) Math
						.round(innermostTop_buttons.getBounds().height * 0.7));
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});
		// All image loads share one try block: a failure skips the remaining images and is only
		// logged, and the click handlers below are attached either way.
		try {
			ImageDescriptor id = Activator
					.getImageDescriptor("icons/exit.png");
			bclose.setImage(id.createImage());

			id = Activator.getImageDescriptor("icons/pdf32.png");
			bdocs.setImage(id.createImage());

			id = Activator.getImageDescriptor("icons/contact_details32.png");
			bcontact.setImage(id.createImage());

			id = Activator.getImageDescriptor("icons/antragsdaten32.png");
			bantragsdaten.setImage(id.createImage());

			mainMenuViewUtil.setImageForPostfach();
		} catch (Exception ex) {
			logger.error("Fehler beim Setzen eines Bildes im Hauptmenü!", ex);
		}
		manageButtonClose(bclose);
		manageButtonDocs(bdocs);
		manageButtonContact(bcontact);
		manageButtonAntragsdaten(bantragsdaten);
		manageButtonPostfach(bpostfach);

	}

	/**
	 * modulesComp must exist first because the send composites are placed in it, and the tiles are
	 * added to it last.
	 */
	private void fillCompInnermostBottom() {
		createCompositeForModules();
		createCompositeAntragSenden();
		createAndFillCompositeSendenButtons();
		mainMenuTiles.initializeTiles(modulesComp);
	}

	private void createCompositeAntragSenden() {
		// With FormAttachment percentages this panel spans the right 30% and the top 45% of
		// modulesComp.
		comp_antrag = new Composite(modulesComp, SWT.NONE);
		comp_antrag.setBackground(new Color(Display.getDefault(), new RGB(255,
				255, 255)));
		FormData antragFormData = new FormData();
		antragFormData.top = new FormAttachment(0, 0);
		antragFormData.left = new FormAttachment(70, 0);
		antragFormData.bottom = new FormAttachment(45, 0);
		antragFormData.right = new FormAttachment(100, 0);
		comp_antrag.setLayoutData(antragFormData);
		mainMenuViewUtil.setLayoutForComposite(comp_antrag);
		antragSendenButton.createButton(comp_antrag);
	}

	private void createAndFillCompositeSendenButtons() {
		mainMenuViewUtil.createAndFillSendButtonsComposite(modulesComp);
	}

	private Composite createCompositeForModules() {
		// Attached at 0% and 100% on all four sides, so it fills comp_innermostBottom.
		modulesComp = new Composite(comp_innermostBottom, 4);
		FormData modulesFormData = new FormData();
		modulesFormData.top = new FormAttachment(0, 0);
		modulesFormData.left = new FormAttachment(0, 0);
		modulesFormData.bottom = new FormAttachment(100, 0);
		modulesFormData.right = new FormAttachment(100, 0);
		modulesComp.setLayoutData(modulesFormData);

		final FormLayout modulesLayout = new FormLayout();
		modulesLayout.marginHeight = 0;
		modulesLayout.marginWidth = 0;
		modulesLayout.spacing = 0;

		modulesComp.setLayout(modulesLayout);

		// The resize listener only sets the same zero values again, so the module area never gains
		// margins or spacing.
		modulesComp.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				modulesLayout.marginHeight = 0;
				modulesLayout.marginWidth = 0;
				modulesLayout.spacing = 0;
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});
		return modulesComp;
	}

	/**
	 * Each icon button gets a hand cursor and a tooltip and acts in mouseDown, so the action runs
	 * on press; mouseUp and double clicks are ignored.
	 */
	private void manageButtonPostfach(Button bpostfach) {
		bpostfach
				.setCursor(new Cursor(bpostfach.getDisplay(), SWT.CURSOR_HAND));
		bpostfach.setToolTipText("Postfach anzeigen");
		bpostfach.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				mainMenuViewUtil.showPostbox();
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	private void manageButtonAntragsdaten(Button bantragsdaten) {
		bantragsdaten.setCursor(new Cursor(bantragsdaten.getDisplay(),
				SWT.CURSOR_HAND));
		bantragsdaten.setToolTipText("Antragsdaten anzeigen");
		bantragsdaten.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// Program.launch opens the user's desktop folder, as returned by the session info,
				// with whatever program the operating system associates with it.
				Program.launch(sic.getSpecificUserDesktopDir());
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	private void manageButtonContact(Button bcontact) {
		bcontact.setCursor(new Cursor(bcontact.getDisplay(), SWT.CURSOR_HAND));
		bcontact.setToolTipText("Kontaktdaten anzeigen");
		bcontact.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// The contact dialog is parented to a new top-level Shell rather than to the
				// view's shell.
				ContactDetailsDialog dialog = new ContactDetailsDialog(
						new Shell());
				dialog.create();
				dialog.open();
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	private void manageButtonDocs(Button bdocs) {
		bdocs.setCursor(new Cursor(bdocs.getDisplay(), SWT.CURSOR_HAND));
		bdocs.setToolTipText("weitere Hilfsdokumente öffnen");
		bdocs.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// The injected PdfDocsDialog builds and shows its dialog on each press.
				pdfDocsDialog.createDialog();
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	private void manageButtonClose(Button bclose) {
		bclose.setCursor(new Cursor(bclose.getDisplay(), SWT.CURSOR_HAND));
		bclose.setToolTipText("Anwendung verlassen");
		bclose.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// A yes/no question guards the exit: only YES closes the shell that holds the
				// button, while NO or closing the box leaves the application running.
				MessageBox messageBox = new MessageBox(bclose.getShell(),
						SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				messageBox.setText("Anwendung schließen");
				messageBox
						.setMessage("Wollen Sie die Anwendung wirklich verlassen?");
				int reaction = messageBox.open();
				// if yes
				if (reaction == SWT.YES) {
					bclose.getShell().close();
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
	}

	/**
	 * The arguments go to the helper unchanged in the order top, left, right, bottom, and every
	 * call above follows that order.
	 */
	private FormData createFormData(Object top, Object left, Object right,
			Object bottom) {
		return mainMenuViewUtil.createFormData(top, left, right, bottom);
	}

	/**
	 * Left empty, so activating the view moves focus to none of its widgets.
	 */
	public void setFocus() {
	}
}
