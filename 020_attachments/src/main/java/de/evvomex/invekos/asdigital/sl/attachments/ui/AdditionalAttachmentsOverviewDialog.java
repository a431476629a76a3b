package de.evvomex.invekos.asdigital.sl.attachments.ui;

import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachment;
import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachments;
import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachmentsFileContentProvider;
import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.init.Activator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dieser Dialog bietet eine Übersicht über die von einem Anwender ausgewählten 
 * Anlagen. Er ermöglicht das Hinzufügen oder das Entfernen von Anlagendokumenten 
 * zum Anlagenpaket. 
 */
public class AdditionalAttachmentsOverviewDialog extends TitleAreaDialog {
	
    /**
     * The list the rows are built from. This dialog changes it in place: it removes attachments,
     * sets their types and notes, and reads the count after a file is added through the content
     * provider.
     */
    private AdditionalAttachments      additionalAttachments;
    private MessageBoxCreator               mbox;
    private AdditionalAttachmentsDialogFactory dialogFactory;

    /**
     * Used to log removals that the user has confirmed.
     */
    private Logger logger = Logger.getLogger(AdditionalAttachmentsOverviewDialog.class);
  
    /**
     * Holds all rows. It is disposed and rebuilt completely on every refresh.
     */
    private Composite                       inhaltComp;
    /**
     * The dialog's main composite. It stays in place across refreshes and becomes the parent of
     * each rebuilt inhaltComp.
     */
    private Composite                       composite;
    /**
     * Overwritten for every row, so after a build it holds the type text of the last attachment
     * only.
     */
    private StyledText                      typeAndBezeichnung;

    /**
     * Konstruktor des Übersichtsdialogs
     *
     * @param parentShell
     *          Shell des Dialogs
     * @param dialogFactory 
     */
    public AdditionalAttachmentsOverviewDialog(Shell parentShell, 
            AdditionalAttachments additionalAttachments, 
            MessageBoxCreator mbox,
            AdditionalAttachmentsDialogFactory dialogFactory) {
    	
        super(parentShell);
        this.additionalAttachments = additionalAttachments;
        this.mbox = mbox;
        this.dialogFactory = dialogFactory;
    }

    /**
     * Erstelle den Dialog und fülle ihn
     *
     * @param parent
     *          Parentcomposite
     *
     * @return parentComp
     *          Composite des Dialogs
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Parent Composite
        Composite parentComp = (Composite) super.createDialogArea(parent);
        
        // MainComposite und GridLayout erstellen
        createMainComposite(parentComp);
        return parentComp;
    }

    /**
     * Dient zum Erstellen des MainComposite im Dialog
     *
     * @param parent
     *          Parentcomposite
     */
    public void createMainComposite(Composite parent) {
        // Sets the shell text, title and message before any controls are created.
        setMessages(parent);

        // Main Composite erzeugen
        composite = new Composite(parent, SWT.BORDER);
        
        // Two columns with tight margins. The single child is inhaltComp, which is recreated on
        // each refresh.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 3;
        layout.marginWidth  = 3;
        layout.verticalSpacing = 2;
        layout.horizontalSpacing = 3;
        composite.setLayout(layout);

        GridData mainGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        mainGridData.horizontalIndent = 3;
        composite.setLayoutData(mainGridData);

        composite.setFont(parent.getFont());

        // Das folgende Composite enthält  die Liste der Anlagendokumente
        createInhalt(composite);
    }		

    private void setMessages(Composite parent) {

        parent.getShell().setText("Ausgewählte Anlagen");

        // Nachricht in der Kopfzeile des Dialogs
        setTitle("Ausgewählte Anlagen");

        // Nachricht unterhalb der Kopfzeile des Dialogs
        setMessage("Die folgenden Dokumente wurden ausgewählt:");
    }
    
    // Erstellt die Tabelle für die Auflistung der ausgewählten Dokumente 
    // in diesem Dialog
    private void createInhalt(Composite composite) {

        // Shellgröße auf den Bildschirm begrenzen
        super.constrainShellSize();

        // Fettschrift in der Höhe der aktuellen Schrift
        int height = composite.getFont().getFontData()[0].getHeight();
        // Bold font at the height of the current font. For example, a 9 point font gives a 9 point
        // bold header font.
        Font boldFont = new Font(composite.getDisplay(), new FontData( "BoldFont", height,  SWT.BOLD )); 
        Color c = new Color(Display.getCurrent(), 255, 255, 255);
        
        // Each attachment fills exactly five cells, in this order: file name, type, notes button,
        // edit button, delete button. The three header labels fill only three cells, so the
        // five-column separator starts a new row.
        inhaltComp = new Composite(composite, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
        inhaltComp.setBackground(c);
       
        // 5 Spalten: Der Dateiname, die Beschreibung, der Löschbutton, der Edit-Button 
        //  für den Anwender, um die Anlagenart zu ändern sowie ein Button, um Anmerkungen 
        // zum Dokument anzeigen oder eingeben zu können
        GridLayout inhaltLayout = new GridLayout(5, false);
        inhaltLayout.horizontalSpacing = 5;
        inhaltLayout.marginBottom = 3;
        inhaltLayout.marginTop = 3;
        inhaltLayout.marginLeft = 2;
        inhaltLayout.marginRight = 2;
        inhaltComp.setLayout(inhaltLayout);

        GridData labelData = new GridData();
        labelData.horizontalIndent = 10;
        
        // Spaltenköpfe und Trennlinie erzeugen
        Label labelLeft = new Label(inhaltComp, SWT.LEFT);
        labelLeft.setFont(boldFont);
        labelLeft.setText("Dokument");
        labelLeft.setBackground(c);

        Label labelCenter = new Label(inhaltComp, SWT.LEFT);
        labelCenter.setFont(boldFont);
        labelCenter.setText("Dokumenttyp/Beschreibung");
        labelCenter.setBackground(c);
        labelCenter.setData(labelData);

        Label labelRight = new Label(inhaltComp, SWT.LEFT);
        labelRight.setFont(boldFont);
        labelRight.setText("Weitere Angaben");
        labelRight.setBackground(c);
        labelRight.setData(labelData);

        Label separator = new Label(inhaltComp, SWT.SEPARATOR | SWT.HORIZONTAL);

        GridData separatorData = new GridData(GridData.FILL_HORIZONTAL);
        // Spans all five columns so that it acts as a divider between the header and the
        // attachment rows.
        separatorData.horizontalSpan = 5;
        separator.setLayoutData(separatorData);
        
        // Alle Anlagendokumente listenweise erzeugen
        
        GridData styledTextData = new GridData();
        styledTextData.verticalIndent = 10;
        
        for (AdditionalAttachment att : additionalAttachments)
        {
            // The notes listener below captures this reference, so each button edits its own
            // attachment.
            final AdditionalAttachment attachment = att;

            StyledText anlagenFilename = new StyledText(inhaltComp, SWT.READ_ONLY);
            anlagenFilename.setText(att.getAnlagenFile().getName());
            anlagenFilename.setBackground(c);
            anlagenFilename.setEditable(false);
            anlagenFilename.setData(styledTextData);
            
            typeAndBezeichnung = new StyledText(inhaltComp, SWT.READ_ONLY);
            String typeAndBezText = att.getAnlagenFileType().getTypAndBezeichnungForAnzeige();
            typeAndBezeichnung.setText(typeAndBezText);
            typeAndBezeichnung.setBackground(c);
            typeAndBezeichnung.setEditable(false);
            typeAndBezeichnung.setData(styledTextData);

            String anmerkung = att.getAnmerkung();
            
            Button additionalAngabenButton = new Button(inhaltComp, SWT.PUSH | SWT.SINGLE);
            additionalAngabenButton.setBackground(new Color(Display.getCurrent(), 255, 255, 255));

            // A note that is null or only whitespace counts as missing, and the button then offers
            // to enter one.
            if (anmerkung != null && !anmerkung.trim().isEmpty())
            {
                additionalAngabenButton.setText("Zeige Angaben");
            }
            else
            {
                additionalAngabenButton.setText("Angabe erfassen");
            }

            // This reacts only to a mouse press. Keyboard activation of the button does not open
            // the notes dialog.
            additionalAngabenButton.addMouseListener(new MouseListener()
            {   
                public void mouseUp(MouseEvent e) { }

                public void mouseDown(MouseEvent e)
                {
                    Shell shell = Display.getCurrent().getActiveShell();

                    // If no shell is active, a new top-level shell becomes the parent of the notes
                    // dialog.
                    if ( shell == null )
                    {
                        shell = new Shell();
                    }
                    ShowAnmerkungenDialog anmerkungDialog = new ShowAnmerkungenDialog(shell, attachment);
                    anmerkungDialog.create();
                    // The dialog blocks until it closes, so the refresh below shows the saved note
                    // and the new button text.
                    anmerkungDialog.open();
                    aktualisiereAnzeige();
                }

                public void mouseDoubleClick(MouseEvent e) {}  
            });

            // These two calls must stay after the notes button to fill columns four and five.
            createEditButton(att);
            createAnlageLoeschenBtn(att);
        }
    }
    
    /**
     * Wird beim Schließen der Shell aufgerufen und beendet den Dialog 
     * wie ein Abbruch.
     */
    @Override
    protected void handleShellCloseEvent() {
        // Der Anwender möchte den Dialog schließen, deshalb wird cancelPressed() aufgerufen
        cancelPressed();
    }

    /**
     * Adds the trash icon button for one attachment. After confirmation it removes that attachment
     * from the package.
     */
    public void createAnlageLoeschenBtn(AdditionalAttachment att)
    {
        final AdditionalAttachment attachment = att;
        Button deleteDetails = new Button(inhaltComp, SWT.PUSH);
        String bildPfad = "icons/papierkorb.png";
        ImageDescriptor imageDesc = Activator.getImageDescriptor(bildPfad);
        deleteDetails.setImage(imageDesc.createImage());
        
        deleteDetails.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The answer is read from mbox after this question returns, so these two calls
                // must stay in this order.
                mbox.showYesNoQuestionDialog(
                        "Wollen Sie die Anlage '"+attachment.getAnlagenFile().getName()+"' "
                        + "wirklich entfernen?", "Anlage entfernen?");
                        
                if (mbox.isUserAnswerYes())
                {
                    logger.info("Anwender bestätigt das Entfernen. "
                            + "Anlage '"+attachment.getAnlagenFile().getAbsolutePath()
                            + "' wird aus dem Anlagenpaket entfernt.");
                    additionalAttachments.removeAttachment(attachment);
                }
                
                // Sofern das Anlagenpaket noch min 1 Anlage enthält, wird 
                // der Dialog aktualisiert.
                if (additionalAttachments.getNumberOfAttachments() > 0)
                {
                    aktualisiereAnzeige();
                }
                else
                {
                    // Es gibt keine Anlage mehr. Der Dialog wird beendet. 
                    cancelPressed();
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) { }
        } );
    }

    /**
     * Damit kann der Anwender für die jeweils ausgewählte Anlagendatei 
     * die Anlagenart ändern/anpassen
     * @param att
     */
    public void createEditButton(AdditionalAttachment att)
    {
        // Adds the button that lets the user choose a different attachment type for this file.
        final AdditionalAttachment attachment = att;
        Button editDetailsBtn = new Button(inhaltComp, SWT.PUSH);
        editDetailsBtn.setToolTipText("Hier können Sie den Anlagentyp ändern");
        String bildPfad = "icons/edit.png";
        ImageDescriptor imageDesc = Activator.getImageDescriptor(bildPfad);
        editDetailsBtn.setImage(imageDesc.createImage());
        
        editDetailsBtn.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                AnlagenFileType ds = 
                        dialogFactory.createAdditionalAttachmentsFileTypeSelectionDialog();

                // A null result means no type was chosen, and the attachment keeps its current
                // type.
                if (ds != null)
                {
                    attachment.setAnlagenFileType(ds);
                    aktualisiereAnzeige();
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) { }
        });
    }
    
    
    /**
     * Diese Methode dient zur Aktualisierung der Anzeige. D.h. 
     * immer wenn der Anwender ein Dokument hinzufügt, entfernt 
     * oder er eine Änderung am Anlagendokumenttyp vorgenommen 
     * hat, wird diese Methode aufgerufen
     */
    private void aktualisiereAnzeige()
    {
        // Aktualisieren des Inhalts
        inhaltComp.dispose();
        // Lays out the composite without the disposed rows before createInhalt adds new ones.
        composite.layout(true, true);
        createInhalt(composite);
        
        composite.layout(true, true);

        // Fenstergroesse anpassen an den Inhalt
        composite.pack();
        // The shell grows or shrinks to fit the new number of rows.
        getShell().pack();
    }

    /**
     * Beende den Dialog wenn der User auf Cancel klickt
     */
    @Override
    protected void cancelPressed() {
        // Every cancel path ends here. This includes closing the window frame and removing the
        // last attachment, and all of them show the same info message after close.
        setReturnCode(CANCEL);
        close();
        mbox.showInfoDialog("Es wurden alle zuvor ausgewählten Anlagen entfernt. "
                + "Es wird somit kein Anlagenpaket versendet!");
    }

    /**
     * Hier werden der Button zum Hinzufügen einer Anlage und der OK-Button erzeugt
     */
    public void createButtonsForButtonBar(Composite parent) {

        // Button zum Hinzufügen einer Anlage
        createAnlageHinzufuegenButton(parent);
        
        // OK is the default button. Return on it calls okPressed directly.
        Button okButton = createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);
        
        okButton.addTraverseListener(new TraverseListener()
        {
            public void keyTraversed(TraverseEvent e)
            {
                if (e.detail == SWT.TRAVERSE_RETURN)
                {
                    okPressed();
                }
            }
        });
    }
    
    private void createAnlageHinzufuegenButton(Composite parent)
    {
        // A custom button id. Its action comes from the mouse listener alone and not from the
        // dialog's button handling.
        Button addBtn = createButton(parent, IDialogConstants.CLIENT_ID+1, "Anlage hinzufügen", false);

        addBtn.addMouseListener(new MouseListener() {   
            public void mouseUp(MouseEvent e) { }

            public void mouseDown(MouseEvent e)
            {
                // The count is compared before and after the file selection. The display is
                // rebuilt only if the count changed, so a cancelled selection leaves the rows as
                // they are.
                int counter = additionalAttachments.getNumberOfAttachments();

                // Anwender kann eine Anlage auswählen, die hinzugefügt wird:
                AdditionalAttachmentsFileContentProvider.getInstance().selectAndHandleNewAnlagenFile();

                // Dialog aktualisieren wenn der Anwender eine neue Anlage hinzugefügt hat
                if (additionalAttachments.getNumberOfAttachments() != counter)
                {
                    aktualisiereAnzeige();
                }
            }

            public void mouseDoubleClick(MouseEvent e) {}   
        });
    }

    /** 
     * Wenn der OK-Button in der Buttonleiste angeklickt wird, dann wird diese 
     * Methode aufgerufen
     * 
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    public void okPressed() {
        // Der Anwender möchte den Dialog beenden
        close();
    }
    

/**
 * A modal editor for the note of one attachment. The text is written back only when OK passes the
 * check.
 */
private class ShowAnmerkungenDialog extends TitleAreaDialog
{
    private AdditionalAttachment attachment;
    private Text textEingabe;

    public ShowAnmerkungenDialog(Shell parent, AdditionalAttachment attachment)
    {
        super(parent);
        this.attachment = attachment;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite parentComp = (Composite) super.createDialogArea(parent);
        createMainComposite(parentComp);
        return parentComp;
    }

    public void createMainComposite(Composite parent)
    {
        setMessages(parent);
        
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // A width hint of 150 for the dialog area. Its layout data is set here on the parent
        // composite.
        gridData.widthHint = 150;

        parent.setLayoutData(gridData);
        GridLayout gridLayout = new GridLayout(1, true);
        parent.setLayout(gridLayout);
       
        showAnmerkung(parent);
    }

    private void setMessages(Composite parent)
    {
        parent.getShell().setText("Weitere Angaben");

        // Nachricht in der Kopfzeile des Dialogs
        setTitle("Sie haben die folgenden Angaben gemacht: ");

        // Nachricht unterhalb der Kopfzeile des Dialogs
        setMessage("Anlage: \t\t"+attachment.getAnlagenFile().getName()
                +"\nAnlagentyp: \t" + attachment.getAnlagenFileType().getTypAndBezeichnungForAnzeige());
    }

    public void showAnmerkung(Composite compo ) {

        // Shellgröße auf den Bildschirm begrenzen
        super.constrainShellSize();

        textEingabe = new Text(compo, SWT.MULTI | SWT.BORDER | SWT.WRAP |
                SWT.V_SCROLL);
        textEingabe.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // A null note is replaced on the attachment by an empty string as soon as the dialog is
        // shown, even if it is later cancelled.
        if (attachment.getAnmerkung() == null)
        {
            attachment.setAnmerkung("");
            textEingabe.setText(attachment.getAnmerkung());
        }
        else
        {
            textEingabe.setText(attachment.getAnmerkung());
        }
    }

    public void createButtonsForButtonBar(Composite parent)
    {
        Button okButton = createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);

        okButton.addTraverseListener(new TraverseListener()
        {
            public void keyTraversed(TraverseEvent e)
            {
                if (e.detail == SWT.TRAVERSE_RETURN)
                {
                    okPressed();
                }
            }
        });
    }

    @Override
    public void okPressed()
    {
        // Prüfung, ob Angaben UNBEDINGT erforderlich sind. Wenn ja, wird 
        // geprüft, ob der Anwender eine Angabe auch gemacht hat
        if (attachment.getAnlagenFileType().isDescriptionByUserNeeded()
                && textEingabe.getText().isEmpty())
        {
            // The dialog stays open until the user enters something or closes it another way.
            setErrorMessage("Für den von Ihnen gewählten Anlagentyp ist die Angabe weiterer Informationen "
                    + "zwingend erforderlich. Bitte machen Sie weitere Angaben!");
        }
        else
        {
            // This is the only place where the entered text is stored.
            attachment.setAnmerkung(textEingabe.getText());
            close();
        }
    }

}
}
