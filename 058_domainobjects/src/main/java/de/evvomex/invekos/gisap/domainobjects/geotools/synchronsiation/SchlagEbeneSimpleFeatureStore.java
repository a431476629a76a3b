package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStoreWrapper;
import de.evvomex.invekos.gisap.features.SimpleFeatureTypeFromBeanCreator;

import java.awt.RenderingHints;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.geotools.data.DataAccess;
import org.geotools.data.DefaultResourceInfo;
import org.geotools.data.FeatureListener;
import org.geotools.data.FeatureReader;
import org.geotools.data.Query;
import org.geotools.data.QueryCapabilities;
import org.geotools.data.ResourceInfo;
import org.geotools.data.Transaction;
import org.geotools.data.memory.MemoryFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.filter.FidFilterImpl;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

/**
 * Dieser {@link SimpleFeatureStore} stellt die Schläge der gebundenen
 * {@link SchlagEbene} als Features bereit und delegiert an den
 * {@link #getWrappedStore gewrappten} {@link GISAPSimpleFeatureStore}.
 * <ul>
 * <li>Die gelieferten Features besitzen die Attribute des Schlags sowie ein
 * ebeneID-Attribut.
 * </ul>
 */
public class SchlagEbeneSimpleFeatureStore implements SimpleFeatureStore, GISAPSimpleFeatureStoreWrapper {

	/**
	 * Extra attribute added to the feature type before the schema is built, and filled per feature
	 * from the Schlag's calculated ebene ID.
	 */
	private static final String EBENE_ID_ATTRIBUTE_NAME = "ebeneID";

	private static final Logger logger = Logger.getLogger(SchlagEbeneSimpleFeatureStore.class);

	private final SchlagEbene<?> schlagEbene;

	private final GISAPSimpleFeatureStore wrappedStore;

	private final SimpleFeatureTypeFromBeanCreator featureTypeCreator;

	private final SchlagEbeneToShapefileFeatureConverter featureConverter;

	private final SchlagFromFeatureFactory<?> domainObjectFactory;

	private final SchlagEbeneFeatureTypeCache schlagEbeneFeatureTypeCache;

	/**
	 * Ist dieses Flag gesetzt, ignoriert der Store den nächsten Geometrie-Änderungs-Aufruf.
	 */
	private boolean ignoreOnlyTheNextModifyFeaturesCall;

	public SchlagEbeneSimpleFeatureStore(SchlagEbene<?> schlagEbene, GISAPSimpleFeatureStore wrappedStore,
			SimpleFeatureTypeFromBeanCreator featureTypeCreator, SchlagEbeneToShapefileFeatureConverter featureFactory,
			SchlagFromFeatureFactory<?> domainObjectFactory,
			SchlagEbeneFeatureTypeCache schlagEbeneFeatureTypeCache) {
		this.schlagEbene = schlagEbene;
		this.wrappedStore = wrappedStore;
		this.featureTypeCreator = featureTypeCreator;
		this.featureConverter = featureFactory;
		this.domainObjectFactory = domainObjectFactory;
		this.schlagEbeneFeatureTypeCache = schlagEbeneFeatureTypeCache;
	}

	/**
	 * Konvertiert die Features in Schlag-Features und fügt diese dem
	 * gewrappten Store hinzu.
	 * 
	 * @see de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore#addFeatures(org.geotools.feature.
	 *      FeatureCollection)
	 */
	public List<FeatureId> addFeatures(FeatureCollection<SimpleFeatureType, SimpleFeature> schlagEbeneFeatureCollection)
			throws IOException {

		FeatureCollection<SimpleFeatureType, SimpleFeature> convertedFeatureCollection = featureConverter
				.convertFeatureCollection(schlagEbeneFeatureCollection);

		return wrappedStore.addFeatures(convertedFeatureCollection);
	}

	/**
	 * Löscht die Features im gewrappten Store.
	 * 
	 * @see de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore#removeFeatures(org.opengis.filter.
	 *      Filter)
	 */
	public void removeFeatures(Filter filter) throws IOException {
		wrappedStore.removeFeatures(filter);
	}

	public void modifyFeatures(Name[] attributeNames, Object[] attributeValues, Filter filter) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Übernimmt eine geänderte Geometrie in den zugehörigen Schlag der
	 * SchlagEbene und berechnet dessen Größen-Attribute neu. Nur das
	 * Geometrie-Attribut wird unterstützt.
	 */
	public void modifyFeatures(Name attributeName, Object value, Filter filter) throws IOException {

		// Only the wrapped store's geometry attribute is accepted, and this check runs before the
		// skip flag is read, so a rejected call never uses up a pending skip.
		if (!attributeName.equals(wrappedStore.getSchema().getGeometryDescriptor().getName())) {
			throw new UnsupportedOperationException(
					"Nur Geometrie-Attribut wird unterstützt. Nicht Attribut " + attributeName.getLocalPart());
		}

		// The flag covers exactly one geometry call, whichever feature its filter selects. It is
		// reset here, and that call's geometry is applied to no Schlag.
		if (ignoreOnlyTheNextModifyFeaturesCall) {
			ignoreOnlyTheNextModifyFeaturesCall = false;
			return;
		}

		// The filter must be a FidFilterImpl, or the cast throws ClassCastException. Only the
		// first ID of its set is used, so with several IDs only one Schlag gets the geometry. An
		// empty set throws NoSuchElementException.
		FidFilterImpl fidFilter = (FidFilterImpl)filter;
		String featureIDOfChangedSchlag = (String) fidFilter.getFidsSet().iterator().next();

		ISchlag schlag = schlagEbene.getFlaecheForFeatureID(featureIDOfChangedSchlag);

		// The value must be a Geometry. The Schlag recalculates its size attributes from it.
		schlag.setGeometryAndRecalculateGroessenAttributes((Geometry) value);
	}

	/**
	 * Wird nicht unterstützt.
	 * 
	 * @see org.geotools.data.simple.SimpleFeatureStore#modifyFeatures(java.lang.String, java.lang.Object,
	 *      org.opengis.filter.Filter)
	 */
	public void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException {
		throw new UnsupportedOperationException();
	}

	public void modifyFeatures(String[] names, Object[] attributeValues, Filter filter) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Wird nicht unterstützt.
	 * 
	 * @throws UnsupportedOperationException
	 *             immer!
	 */
	public void setFeatures(FeatureReader<SimpleFeatureType, SimpleFeature> reader) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Setzt die Transaktion NICHT; es gilt immer die Transaktion des
	 * gewrappten Stores.
	 * 
	 * @see org.geotools.data.FeatureStore#setTransaction(org.geotools.data.Transaction)
	 */
	public void setTransaction(Transaction transaction) {
		// nicht setzen
	}

	public Transaction getTransaction() {
		return wrappedStore.getTransaction();
	}

	public Name getName() {
		return wrappedStore.getName();
	}

	/**
	 * Bounds come from getFeatures over all Schläge, which clones every one. The IOException is
	 * rethrown unchecked because getInfo cannot declare it.
	 */
	public ResourceInfo getInfo() {
		DefaultResourceInfo resourceInfo = new DefaultResourceInfo();

		try {
			resourceInfo.setBounds(getBounds());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

		ResourceInfo wrappedStoreInfo = wrappedStore.getInfo();
		resourceInfo.setCRS(wrappedStoreInfo.getCRS());
		resourceInfo.setDescription(wrappedStoreInfo.getDescription());
		resourceInfo.setKeywords(wrappedStoreInfo.getKeywords());
		resourceInfo.setName(wrappedStoreInfo.getName());

		try {
			// If the schema URI cannot be built, only a warning is logged and the info is returned
			// without a schema.
			resourceInfo.setSchema(new URI("https://www.vendor.example/gisap/" + wrappedStoreInfo.getName()));
		} catch (URISyntaxException e) {
			logger.warn("URI for resource info could not be bcreated.");
		}

		resourceInfo.setTitle(wrappedStoreInfo.getTitle());

		return resourceInfo;
	}

	public DataAccess<SimpleFeatureType, SimpleFeature> getDataStore() {
		return wrappedStore.getDataStore();
	}

	public QueryCapabilities getQueryCapabilities() {
		return wrappedStore.getQueryCapabilities();
	}

	public void addFeatureListener(FeatureListener listener) {
		wrappedStore.addFeatureListener(listener);
	}

	public void removeFeatureListener(FeatureListener listener) {
		wrappedStore.removeFeatureListener(listener);
	}

	/**
	 * Liefert den FeatureType der Schlag-Features. Ist im Cache noch kein
	 * Schema vorhanden, wird es erzeugt und dort abgelegt.
	 * 
	 * @see org.geotools.data.simple.SimpleFeatureStore#getSchema()
	 */
	public SimpleFeatureType getSchema() {

		// The check-then-create on the cache runs under this instance's lock, so it serialises
		// only callers of this store.
		synchronized (this) { // sicherstellen, dass
			// nur 1 Thread den FeatureType initialisiert

			String wrappedStoreFeatureTypeName = getSchemaName();

			// The cache key is the local name of the wrapped store's schema, so stores that wrap
			// feature types with the same name share one schema.
			if (!this.schlagEbeneFeatureTypeCache.containsSchemaForKey(wrappedStoreFeatureTypeName)) {
				initSchema();
			}

			return this.schlagEbeneFeatureTypeCache.getSchema(wrappedStoreFeatureTypeName);
		}
	}

	private String getSchemaName() {
		this.schlagEbene.getDomainObjectClass().getName();
		return wrappedStore.getSchema().getName().getLocalPart();
	}

	/**
	 * Erzeugt das Schema aus der Domain-Objekt-Klasse der SchlagEbene
	 * (zusätzlich mit ebeneID-Attribut) und legt es im Cache ab.
	 */
	public void initSchema() {

		logger.debug("Creating schema for domain object class " + this.schlagEbene.getDomainObjectClass());

		/*
		 * Der Wrapped Store muss natürlich auch schon initialisiert worden sein und einen Schema besitzen!
		 */
		this.featureTypeCreator.addBinding(EBENE_ID_ATTRIBUTE_NAME, String.class);

		// The ebeneID binding is registered just before this, so the built type holds it in
		// addition to the bean properties. getSchemaName reads the wrapped store's schema, so that
		// store must already have one.
		try {
			String wrappedStoreFeatureTypeName = getSchemaName();
			SimpleFeatureType schema = this.featureTypeCreator.buildFeatureType(this.schlagEbene.getDomainObjectClass(),
					wrappedStoreFeatureTypeName);
			this.schlagEbeneFeatureTypeCache.storeSchema(wrappedStoreFeatureTypeName, schema);

			logger.debug("Created schema: " + schema);
			logger.debug("Default geometry descriptor: " + schema.getGeometryDescriptor());

		} catch (Exception e) {
			logger.debug("Error creating schema", e);
			throw new RuntimeException("Could not create schema", e);
		}
	}

	public ReferencedEnvelope getBounds() throws IOException {
		return getBounds(Query.ALL);
	}

	public ReferencedEnvelope getBounds(Query query) throws IOException {
		// Computed over the in-memory copy from getFeatures, so every call clones all matching
		// Schläge.
		return getFeatures(query).getBounds();
	}

	/**
	 * The filter is evaluated against each Schlag's own wrapped feature: no clone is made, and the
	 * ebeneID attribute is not set here.
	 */
	public int getCount(Query query) throws IOException {
		int count = 0;

		Collection<ISchlag> schlaege = getSchlaege();
		for (ISchlag schlag : schlaege) {
			SimpleFeature schlagFeature = (SimpleFeature)schlag.getWrappedFeature();
			if (query.getFilter().evaluate(schlagFeature)) {
				count++;
			}
		}

		return count;
	}

	public Set<RenderingHints.Key> getSupportedHints() {
		return wrappedStore.getSupportedHints();
	}

	public SimpleFeatureCollection getFeatures() throws IOException {
		return getFeatures(Filter.INCLUDE);
	}

	/**
	 * Liefert die Features des Stores.
	 * 
	 * <p>
	 * Es wird immer eine INMEMORY-Kopie der Features zurückgeliefert, die als
	 * DomainObject-Decorators vorliegen.
	 * 
	 * @see de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSimpleFeatureWrapper
	 * @see org.geotools.data.simple.SimpleFeatureStore#getFeatures(org.opengis.filter.Filter)
	 */
	public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
		// A new collection is built on every call. Its features wrap clones from
		// createCloneDetachedFromStore, not the Ebene's Schläge themselves.
		MemoryFeatureCollection result = new MemoryFeatureCollection(getSchema());

		Collection<ISchlag> schlaege = getSchlaege();
		for (ISchlag schlag : schlaege) {
			SimpleFeature schlagFeature = createSimpleFeatureFromSchlag(schlag);
			// The filter sees the converted feature, including ebeneID.
			if (filter.evaluate(schlagFeature)) {
				result.add(schlagFeature);
			}
		}

		return (SimpleFeatureCollection)result;
	}

	/**
	 * Copies the Ebene's Schläge under this store's lock, so callers iterate a snapshot rather
	 * than the Ebene's own collection.
	 */
	private synchronized Collection<ISchlag> getSchlaege() {
		return new ArrayList<ISchlag>(this.schlagEbene.alleSchlaege());
	}

	/**
	 * Erzeugt ein Feature zum Schlag aus einem vom Store gelösten Klon des
	 * Schlags und setzt dessen ebeneID.
	 */
	SimpleFeature createSimpleFeatureFromSchlag(ISchlag schlag) {

		// The cast requires the factory's Schläge to be FeatureBasedDomainObjects.
		FeatureBasedDomainObject clonedSchlag = (FeatureBasedDomainObject)createCloneDetachedFromStore(schlag);

		SimpleFeature result = new DomainObjectSimpleFeatureWrapper(clonedSchlag, getSchema());
		// ebeneID is calculated on the original Schlag, not on the clone.
		result.setAttribute(EBENE_ID_ATTRIBUTE_NAME, schlag.calculateEbeneID());

		return result;
	}

	/**
	 * Klont den Schlag über einen Klon seines Features und weist ggf. einen
	 * Klon des zugewiesenen niederen Schlags zu.
	 */
	private ISchlag createCloneDetachedFromStore(ISchlag schlag) {

		SimpleFeature clonedWrappedSchlagFeature = wrappedStore.cloneFeature((SimpleFeature)schlag.getWrappedFeature());
		ISchlag clonedSchlag = domainObjectFactory.createSchlag(clonedWrappedSchlagFeature);

		// niedere Ebene: nur, wenn im ebenen-Schlag referenziert
		ISchlag niedererSchlag = schlagEbene.getNiedererSchlagByID(schlag.getIDOfAssignedNiedererSchlag());
		// The niederer Schlag is looked up by the ID assigned to the original. If none is found,
		// the clone keeps no niederer Schlag. If one is found, it is built from its wrapped
		// feature by the factory and not cloned through the store.
		if (niedererSchlag != null) {
			ISchlag clonedNiedererSchlag = domainObjectFactory
					.createNiedererSchlag((SimpleFeature)niedererSchlag.getWrappedFeature());
			clonedSchlag.assignNiedererSchlag(clonedNiedererSchlag);
		}

		return clonedSchlag;
	}

	/**
	 * Liefert alle Features, die den Filter des Query erfüllen.
	 */
	public SimpleFeatureCollection getFeatures(Query query) throws IOException {
		// Only the query's filter is applied. Other Query settings such as property names, sorting
		// or max features have no effect.
		return getFeatures(query.getFilter());
	}

	public GISAPSimpleFeatureStore getWrappedStore() {
		return wrappedStore;
	}

	/**
	 * Lets a caller make the next accepted geometry modifyFeatures call a no-op. The flag is not
	 * tied to a feature ID.
	 */
	public void ignoreOnlyTheNextModifyFeaturesCall() {
		this.ignoreOnlyTheNextModifyFeaturesCall = true;
	}
	
	

	/**
	 * Liefert einen neuen Schlag, gefüllt mit den Attributen eines Features
	 * aus dem Schlag-Layer.
	 */
	ISchlag createSchlagFromLayerFeature(SimpleFeature featureFromSchlagLayer) throws IOException {
		return this.featureConverter.createNewSchlagDomainObjectFilledWithFeatureAttributes(featureFromSchlagLayer);
	}

}
