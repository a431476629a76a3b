/*
 * Builds the rows of the attribute table from a container of bean objects and reports the rows
 * currently selected in a table view. getAllContent wraps each bean object of the container in a
 * row through the creator and passes each row the attribute accessors, which must be set
 * beforehand through setAttributeAccessors. When the retrieve policy forbids retrieval,
 * getAllContent returns an empty list. getSelectedContent delegates to the selection helper built
 * for one view id and falls back to an empty list on an I/O failure.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class BeanObjectTableContentProvider
implements TableContentProvider<BeanObjectTableContentRow>
{

	private final TableContentRetrievePolicy retrievePolicy;
	/**
	 * Not final and not set by the constructor; it stays null until setAttributeAccessors is
	 * called, and rows created before that receive null.
	 */
	private AttributeAccessors attributeAccessors;
	private final TableContentProviderCreator contentProviderCreator;
	private BeanObjectsInTableViewSelection beanObjectsSelection;
	private BeanObjectContainer<?> beanObjectContainer;
	private Logger logger = Logger.getLogger( BeanObjectTableContentProvider.class );

	@Inject
	public BeanObjectTableContentProvider( @Assisted TableContentRetrievePolicy retrievePolicy,
			@Assisted BeanObjectContainer<?> beanObjectContainer,
	        TableContentProviderCreator contentProviderCreator, @Assisted BeanObjectsInTableViewSelection beanObjectsSelection ) {

		this.retrievePolicy = retrievePolicy;
		this.beanObjectContainer = beanObjectContainer;
		this.contentProviderCreator = contentProviderCreator;
		this.beanObjectsSelection = beanObjectsSelection;
	}

	@Override
	public Collection<BeanObjectTableContentRow> getAllContent() throws Exception {
		List<BeanObjectTableContentRow> content = new ArrayList<>();

		if ( this.retrievePolicy.retrieveAllowed() )
			// No lazy initializing organizer, "normal" solution
		{
			for ( BeanObject object : this.beanObjectContainer.getBeanObjects() ) {
				// Rows follow the container's iteration order, one row per bean object.
				content.add( this.contentProviderCreator.createBeanObjectTableContentRow( object, this.attributeAccessors ) );
			}
			return content;
		}
		else
		{
			// Abschnittsweises Laden ist nicht umgesetzt, es wird ein leerer Inhalt zurueck gegeben.
			return content;
		}
	}

	@Override
	public Collection<BeanObjectTableContentRow> getSelectedContent() {
		Collection<BeanObjectTableContentRow> result = new ArrayList<>();
		try {
			Collection<BeanObjectTableContentRow> selectedObjects;
			selectedObjects = this.beanObjectsSelection.getSelectedObjects();
			// The helper's collection is returned as it is; the empty list above is used only on
			// failure.
			return selectedObjects;
		} catch ( IOException e ) {
			// The IOException is logged and swallowed, so callers never see it and get an empty
			// result instead.
			this.logger.error( "Fehler beim Ermitteln der Selektierten Tabellenzeilen!", e );
			return result;
		}
	}

	@Override
	public void setAttributeAccessors( AttributeAccessors attributeAccessors ) {
		this.attributeAccessors = attributeAccessors;
	}

}
