/*
 * Reads an XML file and unmarshals it with JAXB into an object of the given class, building a new
 * JAXBContext on each call. Any failure, from opening the file to unmarshalling, is logged and
 * rethrown as an IOException wrapping the cause.
 */
package de.evvomex.invekos.gisap.files;

import java.io.FileReader;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class XmlFileToObjectLoader {
	private static final Logger logger = Logger.getLogger(XmlFileToObjectLoader.class);
	
	@SuppressWarnings("unchecked")
	public <T> T loadFileToObject(String absolutePathToFile, Class<T> classOfLoadedObject) throws IOException {
		T loadedObject = null;
		
		try (FileReader fr = new FileReader(absolutePathToFile);) {
			logger.debug("Loading " + absolutePathToFile);					
			JAXBContext context =
		    JAXBContext.newInstance(classOfLoadedObject);
		    Unmarshaller um = context.createUnmarshaller();
		    loadedObject = (T) um.unmarshal(fr);   		    
		} catch (Exception e) {
			logger.error("error loading " + absolutePathToFile, e);
			throw new IOException(e);
		} 	
		
		return loadedObject;
	}
}
