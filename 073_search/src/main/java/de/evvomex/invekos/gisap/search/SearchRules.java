/*
 * Holds the search settings read from the searchRules XML file, whose path comes from the injected
 * config, and exposes the FLIK prefix and the ALK feature source name. load() unmarshals the file
 * through JAXB into a SearchRulesInternal. Both getters only read from that object, so load() must
 * have succeeded before either getter is called.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.FileNotFoundException;
import java.io.FileReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

@Singleton
public class SearchRules {

	private IvkGISConfigFiles config;
	private SearchRulesInternal searchRulesInternal;
	private Logger logger = Logger.getLogger(SearchRules.class);

	/**
	 * Set either by Guice static injection or by setInstance; getInstance returns null until one
	 * of these has run.
	 */
	@Inject
	private static SearchRules instance;

	@Inject
	public SearchRules(IvkGISConfigFiles config) {
		this.config = config;
	}

	public static SearchRules getInstance() {
		return instance;
	}

	public static void setInstance(SearchRules instance) {
		SearchRules.instance = instance;
	}

	public void load() {
		FileReader fr = null;

		try {
			JAXBContext context = JAXBContext.newInstance(SearchRulesInternal.class);
			Unmarshaller um = context.createUnmarshaller();
			fr = new FileReader(this.config.getSearchRulesPath());
			// Externe Entitaeten und DTDs beim Einlesen nicht zulassen
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader xsr = xif.createXMLStreamReader(fr);
			this.searchRulesInternal = (SearchRulesInternal) um.unmarshal(xsr);
		} catch (JAXBException | FileNotFoundException | XMLStreamException e) {
			// A missing or malformed file is only printed and logged, and searchRulesInternal
			// keeps its previous value.
			e.printStackTrace();
			this.logger.error("Fehler beim Einlesen der searchRules.xml", e);
		}

	}

	public String getFlikPrefix() {
		return this.searchRulesInternal.getFlikPrefix();
	}

	public String getAlkFeatureSource() {
		return this.searchRulesInternal.getAlkFeatureSource();
	}

}
