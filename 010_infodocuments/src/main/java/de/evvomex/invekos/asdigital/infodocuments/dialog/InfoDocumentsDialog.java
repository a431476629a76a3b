/*
 * Dialog that lists postbox documents in three side-by-side SWT lists (name, description, read
 * status) whose rows are kept aligned by index. createDialogArea builds the headers, the column
 * composites and the lists, then fills them, in that order. Selecting a row in any list selects
 * the same row in the other two. The OK button opens the selected file through
 * InfoDocumentsDialogUtil, records it in the postbox info file and marks its row read, while the
 * dialog stays open for further selections.
 */
package de.evvomex.invekos.asdigital.infodocuments.dialog;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

@Singleton
public class InfoDocumentsDialog extends TitleAreaDialog {

	/**
	 * Maps each document file to its description. The keys give the displayed name and are
	 * searched again in getFile to turn a selected name back into a file.
	 */
	private HashMap<File, String> infoDocuments;
	private MessageBoxCreator mbox;
	private InfoDocumentsDialogUtil dialogUtil;
	
	private Composite leftColumn;
	private Composite rightColumn;
	private Composite middleColumn;

	private org.eclipse.swt.widgets.List documentNamesList;
	private org.eclipse.swt.widgets.List documentBeschreibungList;
	private org.eclipse.swt.widgets.List documentStatusList;

	/**
	 * Created in the constructor on the parent shell's display and shared by all three header
	 * labels.
	 */
	private Font boldfontTableHeader;
	
	private Logger logger = Logger.getLogger(InfoDocumentsDialog.class);

	public InfoDocumentsDialog(Shell parentShell, HashMap<File, String> infoDocuments, MessageBoxCreator mbox, InfoDocumentsDialogUtil dialogUtil) {
		super(parentShell);
		this.infoDocuments = infoDocuments;
		this.mbox = mbox;
		this.dialogUtil = dialogUtil;
		boldfontTableHeader = new Font(parentShell.getDisplay(),new FontData( "BoldFont", 10, SWT.BOLD ));
		//dialog always on top
		this.setShellStyle(this.getShellStyle() | SWT.ON_TOP);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite parentComp = (Composite) super.createDialogArea(parent);
		
		createMainComposite(parentComp);

		return parentComp;
	}

	
	/**
	 * Order matters here. The column composites must exist before createColumnLists places the
	 * lists on them, and the lists must exist before fillInfoDocsList adds rows. Because the grid
	 * has three columns, the three header labels fill the first row and the three column
	 * composites fill the second.
	 */
	public void createMainComposite(Composite parent){
		setLoginMessages(parent);
		
		Composite composite = new Composite(parent,SWT.BORDER);
		GridLayout layout = new GridLayout(3, false);
		layout.horizontalSpacing = 2;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		
		GridData mainGridData = new GridData(SWT.FILL,SWT.FILL,true,true);
		mainGridData.horizontalIndent = 2;
		composite.setLayoutData(mainGridData);
		
		createColumnHeader(composite);
		createColumns(composite);
		createColumnLists();
		fillInfoDocsList();
		
		// Packing the inner composite first and then the parent sizes the dialog area to the
		// filled lists.
		composite.pack();
		parent.pack();
	}


	private void createColumnHeader(Composite composite) {
		Label leftColHeader = new Label(composite,SWT.LEFT);
		leftColHeader.setFont(boldfontTableHeader);
		leftColHeader.setText("Alle Dokumente");
		
		Label mitteColHeader = new Label(composite,SWT.LEFT);
		mitteColHeader.setFont(boldfontTableHeader);
		mitteColHeader.setText("Beschreibung");
		
		Label rightColHeader = new Label(composite,SWT.LEFT);
		rightColHeader.setFont(boldfontTableHeader);
		rightColHeader.setText("Status");
	}
	
	
	/**
	 * GridLayout places children in creation order. So leftColumn takes the first cell under Alle
	 * Dokumente, rightColumn the second under Beschreibung, and middleColumn the third under
	 * Status.
	 */
	private void createColumns(Composite composite){
		super.constrainShellSize();
		
		//white background
		Color c = new Color(Display.getCurrent(), 255, 255, 255);
	
		//left Column
		GridLayout columnLayoutLeft = new GridLayout(1, true);
		columnLayoutLeft.marginWidth = 1;
		columnLayoutLeft.marginHeight = 2;
		columnLayoutLeft.horizontalSpacing = 0;
		columnLayoutLeft.marginLeft = 2;
		GridData layoutDataLeft = new GridData(SWT.FILL,SWT.FILL,true,true);
		layoutDataLeft.verticalIndent = 3;
		leftColumn = new Composite(composite, SWT.BORDER | 0x80);
		leftColumn.setBackground(c);
		leftColumn.setLayout(columnLayoutLeft);
		leftColumn.setLayoutData(layoutDataLeft);
		
		//right Column
		GridData layoutDataRight = new GridData(SWT.FILL,SWT.FILL,true,true);
		layoutDataRight.verticalIndent = 3;
		GridLayout columnLayoutRight = new GridLayout(1, true);
		columnLayoutRight.marginWidth = 2;
		columnLayoutRight.marginHeight = 2;
		columnLayoutRight.horizontalSpacing = 0;
		columnLayoutRight.marginRight = 2;
		rightColumn = new Composite(composite,  SWT.BORDER | 0x80);
		rightColumn.setBackground(c);
		rightColumn.setLayout(columnLayoutRight);
		rightColumn.setLayoutData(layoutDataRight);
		
		//middle Column
		GridData layoutDataMiddle = new GridData(SWT.FILL,SWT.FILL,false,true);
		layoutDataMiddle.verticalIndent = 3;
		GridLayout columnLayoutMiddle = new GridLayout(1, false);
		columnLayoutMiddle.marginWidth = 0;
		columnLayoutMiddle.marginHeight = 0;
		columnLayoutMiddle.horizontalSpacing = 0;
		columnLayoutMiddle.marginRight = 0;
		middleColumn = new Composite(composite,  SWT.BORDER | 0x80);
		middleColumn.setBackground(c);
		middleColumn.setLayout(columnLayoutMiddle);
		middleColumn.setLayoutData(layoutDataMiddle);
	
	}
	
	
	/**
	 * All three lists are appended in the same loop, so row i in each list refers to the same
	 * file. HashMap iteration order is unspecified, so the rows follow no sort order. A file is
	 * shown as Gelesen when the postbox info file already has an entry for its name.
	 */
	private void fillInfoDocsList(){
		
		for (File f : infoDocuments.keySet()) {
			String name = f.getName();
			String description = infoDocuments.get(f);
			
			documentNamesList.add(name);
			documentBeschreibungList.add(description);
			
			if(dialogUtil.hasAlreadyBeenOpened(f)){
				documentStatusList.add("Gelesen");
			}else{
				documentStatusList.add("Ungelesen");
			}
			
		}
		
	}
	
	
	
	/**
	 * Each list gets a listener that copies its selection index to the other two lists. It also
	 * sets every list's tooltip to that list's selected text, so a long name or description can be
	 * read in full.
	 */
	private void createColumnLists(){
		//left Column
		documentNamesList = new org.eclipse.swt.widgets.List(leftColumn, SWT.SINGLE );
		
		
		//right Column
		documentBeschreibungList = new org.eclipse.swt.widgets.List(rightColumn, SWT.SINGLE );
		
		
		//middle Column
		documentStatusList = new org.eclipse.swt.widgets.List(middleColumn, SWT.SINGLE );
		
		
		//SET Selections
		documentBeschreibungList.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				int selectionIndex = documentBeschreibungList.getSelectionIndex();
				
				documentNamesList.setSelection(selectionIndex);
				documentStatusList.setSelection(selectionIndex);
				
				documentNamesList.setToolTipText(documentNamesList.getSelection()[0]);
				documentBeschreibungList.setToolTipText(documentBeschreibungList.getSelection()[0]);
				documentStatusList.setToolTipText(documentStatusList.getSelection()[0]);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		
		documentNamesList.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				int selectionIndex = documentNamesList.getSelectionIndex();
				
				documentBeschreibungList.setSelection(selectionIndex);
				documentStatusList.setSelection(selectionIndex);
				
				documentBeschreibungList.setToolTipText(documentBeschreibungList.getSelection()[0]);
				documentNamesList.setToolTipText(documentNamesList.getSelection()[0]);
				documentStatusList.setToolTipText(documentStatusList.getSelection()[0]);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		
		documentStatusList.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				int selectionIndex = documentStatusList.getSelectionIndex();
				
				documentBeschreibungList.setSelection(selectionIndex);
				documentNamesList.setSelection(selectionIndex);
				
				documentBeschreibungList.setToolTipText(documentBeschreibungList.getSelection()[0]);
				documentNamesList.setToolTipText(documentNamesList.getSelection()[0]);
				documentStatusList.setToolTipText(documentStatusList.getSelection()[0]);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
	}
	
	
	
	private void setLoginMessages(Composite parent){
		parent.getShell().setText("Informations-Dokumente");
		setTitle("Informations-Dokumente");
		setMessage("Es liegen die folgenden Dokumente für Sie bereit:");
	}
	
	@Override
	public void createButtonsForButtonBar(Composite parent) {
		// OK is relabelled Anzeigen and is the default button. Cancel is relabelled Nicht jetzt
		// and keeps the inherited handling, which closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, "Anzeigen", true);
		createButton(parent, IDialogConstants.CANCEL_ID,"Nicht jetzt", false);
	}
	
	
	@Override
    public void okPressed() {
		String[] selectedInfoDoc = documentNamesList.getSelection();
		// The index is read here so the status row at the same position can be set to Gelesen
		// after the document is opened.
		int currentIndex = documentNamesList.getSelectionIndex();
		
		if(selectedInfoDoc.length>1){
			setErrorMessage("Bitte nur ein Dokument auswählen!");
		}else if(selectedInfoDoc.length<1){
			setErrorMessage("Bitte ein Dokument auswählen, welches geöffnet werden soll!");
		}else{
			// The name is trimmed and matched against the map's file names. A name that exists in
			// more than one postbox folder resolves to whichever file getFile meets first.
			String selectedInfoDocument = selectedInfoDoc[0].trim();
				
			File selectedDoc = getFile(selectedInfoDocument);
			if(selectedDoc != null){
				// Opens the document, then stores its name and folder type in the postbox info
				// file, so hasAlreadyBeenOpened reports it as read the next time the lists are
				// filled.
				dialogUtil.openSelectedDocument(selectedDoc);
			
				logger.info("Aktualisiere postbox.info-Datei");
			
				dialogUtil.aktualisierePostboxInfofile(selectedDoc);
			
				documentStatusList.setItem(currentIndex, "Gelesen");
			
				
			}else{
				logger.error("Datei '" + selectedInfoDocument + "' nicht gefunden! Das Dokument kann daher nicht geöffnet werden!");
			}
			
			logger.info("Aktualisiere Dokumentliste...");
			
			// okPressed never calls super.okPressed, so the dialog stays open after a document is
			// shown. It closes here only when the name list holds no items.
			canDialogBeClosed();
		}

	}
	
	
	private void canDialogBeClosed(){
		//wenn dokumentList leer -> dialog schließen 
		if(documentNamesList.getItems().length == 0){
			close();
			mbox.showOKDialog("Es liegen keine weiteren Informations-Dokumente für Sie bereit!", "Keine weiteren Dokumente");
		}
	}


	/**
	 * Searches the map keys linearly by file name only. It returns null when no name matches,
	 * which okPressed logs as an error.
	 */
	private File getFile(String selectedInfoDocument) {
		
		for (File f : infoDocuments.keySet()) {
			if(f.getName().equals(selectedInfoDocument)){
				return f;
			}
		}
		return null;
	}
	
}
