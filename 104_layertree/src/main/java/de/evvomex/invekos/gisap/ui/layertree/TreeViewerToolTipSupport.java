package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Zeigt ein Tooltip für die Layer oder die Layergruppe, an, über dem
 * die Maus gerade steht.
 */
public class TreeViewerToolTipSupport extends DefaultToolTip {

	private Logger logger = Logger.getLogger(TreeViewerToolTipSupport.class);
	
	private CheckboxTreeViewer treeViewer;

	public TreeViewerToolTipSupport(Control control) {
		super(control);
	}

	protected TreeViewerToolTipSupport(CheckboxTreeViewer viewer, int style,
			boolean manualActivation) {
		super(viewer.getControl(), style, manualActivation);
		this.treeViewer = viewer;
	}

	public static void enableFor(CheckboxTreeViewer viewer) {
		// Constructing the tooltip is enough to attach it to the viewer's control; no reference
		// has to be kept. Passing false means it activates automatically.
		new TreeViewerToolTipSupport(viewer, ToolTip.RECREATE, false);
	}

	public static void enableFor(CheckboxTreeViewer viewer, int style) {
		new TreeViewerToolTipSupport(viewer, style, false);
	}

	@Override
	protected Object getToolTipArea(Event event) {
		// Using the cell as the area makes the tooltip update when the mouse moves to another
		// cell.
		return treeViewer.getCell(new Point(event.x, event.y));
	}

	/**
	 * Creates a tooltip for a cell in the TreeViewer.
	 * 
	 * @param event
	 *            the event that caused the tip to display
	 * @param parent
	 *            the composite to use as a parent when creating the tip
	 * @return the composite that was created
	 */
	@Override
	protected Composite createToolTipContentArea(Event event, Composite parent) {
		// Get the cell over which the tip is being displayed
		ViewerCell cell = treeViewer.getCell(new Point(event.x, event.y));

		// Sub-classes should create the tip and return the composite
		return createViewerToolTipContentArea(event, cell, parent);
	}

	/**
	 * Creates a tool tip for the given cell.
	 * 
	 * @param event
	 *            the event that caused the tool tip to be displayed
	 * @param cell
	 *            the cell that requires a tool tip
	 * @param parent
	 *            the parent of the tool tip composite control
	 * @return the composite that provides tool tip information
	 */
	protected Composite createViewerToolTipContentArea(Event event, ViewerCell cell,
			Composite parent) {
		return super.createToolTipContentArea(event, parent);
	}

	@Override
	protected boolean shouldCreateToolTip(Event event) {
		ViewerCell cell = treeViewer.getCell(new Point(event.x, event.y));

		// The text is set here, before the content area is created, because the default content
		// area shows the text given to setText.
		if (cell != null && cell.getElement() != null) {
			logger.info("cell.getElement() ist nicht null --> ToolTip wird angezeigt!");
			
			if(cell.getElement() instanceof InvekosLayer){
				InvekosLayer ivkLayer = (InvekosLayer) cell.getElement();
				setText(getTooltipForLayer(ivkLayer));
			}
			if(cell.getElement() instanceof LayerGroup){
				LayerGroup layerGroup = (LayerGroup) cell.getElement();
				setText(layerGroup.getName());
			}
			
			// Any non-null element shows a tooltip. If the element is neither a layer nor a group,
			// the previous text stays.
			return true;
		}
		logger.info("cell ist null oder cell.getElement() ist null --> kein ToolTip!");
		return false;
	}

	/**
	 * Prüft ob unter <code>ivkLayer</code> eine vernünftige Beschreibing steht.
	 * Gibt ansonsten den Layernamen zurück!
	 * @param ivkLayer
	 */
	private String getTooltipForLayer(InvekosLayer ivkLayer) {
		String description = ivkLayer.getDescription(); 
		String tooltip = description; 
		
		// Falls back to the layer name when the description is null, empty or "bla" in any letter
		// case, e.g. "BLA".
		if(description == null || description.isEmpty() || "bla".equals(description.toLowerCase())){
			tooltip = ivkLayer.getName(); 
		}
		
		return tooltip;
	}
}
