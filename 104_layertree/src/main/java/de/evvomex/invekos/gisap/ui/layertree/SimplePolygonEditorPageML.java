package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.swt.graphics.Image;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.StyledLayerDescriptor;
import org.geotools.xml.styling.SLDParser;
import org.locationtech.udig.style.advanced.editorpages.SimplePolygonEditorPage;
import org.locationtech.udig.style.sld.editor.StyleEditor;
import org.locationtech.udig.ui.graphics.SLDs;

/**
 * Custom SLD editor page used to update the image icons.
 *
 */
public class SimplePolygonEditorPageML extends SimplePolygonEditorPage {

    /**
     * Called when "OK" or "Apply" button is clicked in the uDig Style editor dialog.
     * <pre>
     * 
     * 1. Load the SLD style into a Geotools Style 
     * 2. Pass the Style to <code>IconCreatorUtil</code> to create a new image icon
     * 3. Update the image icon in the viewer 
     * </pre>
     * 
     * @see org.locationtech.udig.style.sld.editor.StyleEditorPage#performApply()
     */
    @Override 
    public boolean performApply() {
    	
    	// Applies the edited style before it is read back as XML below.
    	super.applyStyle();
    	
    	String xml = StyleEditor.styleToXML(super.getSLD());
    	// The style is serialized to XML and parsed back in UTF-8, giving a separately parsed
    	// StyledLayerDescriptor for the icon.
    	StyledLayerDescriptor sld = XMLtoSLD(xml, "UTF-8");
    	
    	Style style = SLDs.getDefaultStyle(sld);
    	
    	// The style and the layer are stored on the singleton before createImageFromStyle is
    	// called.
    	IconCreatorUtil.getInstance().setChangedStyle(style);
    	IconCreatorUtil.getInstance().setChangedLayer(InvekosLayersView.getSelectedLayer());
    	Image image = IconCreatorUtil.getInstance().createImageFromStyle(style);
		
    	// Item has changed and redraw label with new ImageData
		((InvekosCheckboxTreeViewer)InvekosLayersView.getViewer()).updateImageDataForItem(super.getSelectedLayer(), image);

		// Always returns true, so the dialog gets no failure signal from this page.
		return true;
    }	

    /**
     * Parses the given SLD XML into a <code>StyledLayerDescriptor</code>.
     */
	private StyledLayerDescriptor XMLtoSLD(String xml, String encoding) {

		StyledLayerDescriptor sld;

		StyleFactory factory = CommonFactoryFinder.getStyleFactory();
		InputStream is = getXMLasInputStream(xml, encoding);

		if (is == null)
			return null;

		SLDParser stylereader = new SLDParser(factory, is);
		sld = stylereader.parseSLD();

		return sld;
	}

	private InputStream getXMLasInputStream(String xml, String encoding) {

		InputStream is = null;
		try {
			is = new ByteArrayInputStream(xml.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name becomes an unchecked exception with the original as its
			// cause. Every JVM supports "UTF-8", so the call above never reaches this.
			throw (RuntimeException) new RuntimeException().initCause(e);
		}

		return is;
	}

}
