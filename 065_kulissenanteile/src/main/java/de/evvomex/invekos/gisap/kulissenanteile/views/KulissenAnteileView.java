package de.evvomex.invekos.gisap.kulissenanteile.views;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * Diese View listet die Anteile von Kulissen innerhalb eines Schlags auf.
 */
public class KulissenAnteileView extends TabellenViewPart {

	private static Logger logger = Logger.getLogger(KulissenAnteileView.class);	
	
	private static Map<String, Double> kulissenAnteile;
	private static ISchlag schlag;
	
	public static final String ID = "de.evvomex.invekos.gisap.ui.kulissenanteile.views.KulissenAnteileView"; //$NON-NLS-1$
	
	private static Font boldFont;
	private static Font boldFontTable;
	private static Composite banner;
	private static Label headerText;
	
	private static Composite resultComp;
	private static ScrolledComposite scrolledComposite;
	
	private boolean isOpen;
	private ISchlag currentlyShownSchlag;
	
	private static KulissenAnteileView instance;
	
	/**
	 * The constructor.
	 */
	public KulissenAnteileView() {
		super();
		// Each construction overwrites the shared reference, so getInstance returns the most
		// recently constructed view, or null before the first one.
		instance = this;
	}
	
	/**
	 * Get instance of this view.
	 * @return instance of this view
	 */
	public static KulissenAnteileView getInstance() {
		return instance;
	}
	
	/**
	 * Set the Kulissenanteile and the Schlag to be shown by this view.
	 * 
	 * @param kulissenAnteile Anteile per Kulisse
	 * @param schlag Schlag the Anteile belong to
	 */
	public static void injectDependencies(Map<String, Double> kulissenAnteile, ISchlag schlag) {
		KulissenAnteileView.kulissenAnteile = kulissenAnteile;
		KulissenAnteileView.schlag = schlag;
	}
	
	@Override
	public void dispose() {
		
		// After disposal alreadyOpen reports false, and no Schlag counts as shown.
		isOpen = false;
		currentlyShownSchlag = null;
		
		super.dispose();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 * 
	 * @param parent Parent
	 */
	public void createPartControl(Composite parent) {
		isOpen = true;
		// Records the Schlag that was injected when the controls were built.
		currentlyShownSchlag = schlag;
		
		// Create our font to use with the labels and settings
		boldFont = new Font(parent.getDisplay(), new FontData("BoldFont", 12, SWT.BOLD)); //$NON-NLS-1$
		boldFontTable = new Font(parent.getDisplay(), new FontData("BoldFont", 11, SWT.BOLD)); //$NON-NLS-1$
		
		// This name is replaced by setPartName inside fillViewWithResult.
		this.setPartName("Schlagnummer");
		banner = new Composite(parent, SWT.NONE);
		banner.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		
		layout.marginHeight = 5;
		layout.marginWidth = 10;
		layout.numColumns = 1;
		banner.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		banner.setLayout(layout);
		
		Composite headerComp = new Composite(banner, SWT.NONE);
		headerComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL, GridData.VERTICAL_ALIGN_BEGINNING, true, false));
		
		GridLayout headerLayout = new GridLayout();
		headerLayout.marginHeight = 15;
		headerLayout.marginBottom = 10;
		headerLayout.marginWidth = 10;
		headerLayout.numColumns = 1;
		headerComp.setLayout(headerLayout);
		
		headerText = new Label(headerComp, SWT.BEGINNING);
		headerText.setFont(boldFont);
		
		GridData headerGridData = new GridData();
		headerGridData.grabExcessHorizontalSpace = true;
		headerGridData.horizontalAlignment = GridData.FILL;
		headerText.setLayoutData(headerGridData);
		
		scrolledComposite = new ScrolledComposite(banner, SWT.BORDER |
                SWT.V_SCROLL);
		scrolledComposite.setAlwaysShowScrollBars(true);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolledComposite.setLayout(new GridLayout());
		
		fillViewWithResult();
		
		ApplicationGIS.getToolManager().registerActionsWithPart(this);
	}
	
	/**
	 * Fill view with calculation-result.
	 */
	public void fillViewWithResult() {

		// Schlag must already be set through injectDependencies; this call dereferences it outside
		// the try block, so a null Schlag propagates to the caller instead of producing the error
		// label.
		this.setPartName();
		setCurrentlyShownSchlag(schlag);
		
		try {
			headerText.setText("Anteile Schlag " + schlag.getSchlagNummer() + " an sichtbaren Kulissen: " ); //$NON-NLS-1$
			
			resultComp = new Composite(scrolledComposite, SWT.FILL);
			// Two columns, Kulisse name and area; addSeparator spans both columns so the line runs
			// across the whole table.
			GridLayout resultLayout = new GridLayout(2, false);
			resultLayout.marginHeight = 5;
			resultLayout.marginWidth = 5;
			resultComp.setLayout(resultLayout);
			resultComp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
			resultComp.setVisible(true);

			Label titleColA = new Label(resultComp, SWT.FILL);
			titleColA.setFont(boldFontTable);
			titleColA.setText("Kulisse");
			
			Label titleColB = new Label(resultComp, SWT.FILL);
			titleColB.setFont(boldFontTable);
			titleColB.setText("Kulissenanteil in m\u00b2");
			
			addSeparator(resultComp);
			
			// Row order follows the map's key iteration order. A null value makes toString throw,
			// which the catch turns into the error label.
			for(String layer : kulissenAnteile.keySet()) {
				
				Label labelLayer = new Label(resultComp, SWT.FILL);
				labelLayer.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, true));
				labelLayer.setText(layer);
				
				Label labelAnteil = new Label(resultComp, SWT.RIGHT);
				labelAnteil.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, true));
				// The Double is printed unformatted, so 1234.5 appears as "1234.5".
				labelAnteil.setText(kulissenAnteile.get(layer).toString());
			}
			
			resultComp.layout(true);
			resultComp.layout();
			scrolledComposite.setContent(resultComp);
			scrolledComposite.layout();
			scrolledComposite.layout(true,true);
			resultComp.pack(true);
			resultComp.layout(true);
			resultComp.layout();
			// With vertical expansion on, the minimum size set below makes the vertical scrollbar
			// active only when the rows are taller than the visible area.
			scrolledComposite.setExpandVertical(true);
			resultComp.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			scrolledComposite.setMinSize(resultComp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		}
		catch (Exception e) {
			logger.error("Fehler beim Berechnen der Kulissenanteile!", e);
			// The error label is added to the banner below the scrolled area, not inside the
			// table.
			Label errorMsg = new Label(banner, SWT.BEGINNING);
			errorMsg.setFont(boldFont);
			errorMsg.setText("Ein unerwarteter Fehler ist aufgetreten! \n\nDetails:\n" + e.getMessage()); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * Add horizontal separator line to specified Composite.
	 * @param rootComp Root-Composite where to add the separator
	 */
	private static void addSeparator(Composite rootComp) {
		
		Label separator = new Label(rootComp, SWT.SEPARATOR |
				SWT.HORIZONTAL);
		GridData gd = new GridData (GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		separator.setLayoutData(gd);
	}
	
	/**
	 * Does nothing.
	 */
	public void setFocus() {
	}
	
	/**
	 * Sets the name of this view to the number of the shown Schlag.
	 */
	private void setPartName() {

		// For Schlag number 42 the title reads "Kulissenanteile Schlag 42".
		super.setPartName("Kulissenanteile Schlag " + schlag.getSchlagNummer()); //$NON-NLS-1$
	}
	
	/**
	 * Is this View already open?
	 * 
	 * @return true, if this View is already open, false otherwise.
	 */
	public boolean alreadyOpen() {
		return isOpen;
	}
	
	/**
	 * Get currently shown Schlag.
	 * 
	 * @return currently shown Schlag
	 */
	public ISchlag getCurrentlyShownSchlag() {
		return currentlyShownSchlag;
	}
	
	/**
	 * Set currently shown Schlag.
	 * 
	 * @param schlag Currently shown Schlag
	 */
	public void setCurrentlyShownSchlag(ISchlag schlag) {
		this.currentlyShownSchlag = schlag;
	}
}
