/*
 * Loads a code list from an XML file into a Codeliste. fill unmarshals the file with JAXB into the
 * XmlCodeliste subclass passed as xmlClass, converts every entry through the injected
 * CodelistenObjectReader and adds the results to the given list. setSourceFile must be called
 * before fill. setParam is optional; when it is set, fill keeps only entries whose
 * getFlurstuecksebene value, turned into a string, equals it. Caught errors are logged, not
 * rethrown, so after a failure the list holds whatever was added before it.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

@Singleton
public class CodelisteDAOImplXml<T extends CodelisteObject> implements CodelisteDAO<T> {

  private Logger logger = Logger.getLogger(CodelisteDAOImplXml.class);

  /**
   * Must be set before fill; if it names no existing regular file, fill adds nothing.
   */
  private String pathToSourceFile;

  private final CodelistenObjectReader<T> reader;
  private Class<?> xmlClass;
  /**
   * Null means no filtering, so every converted entry is added.
   */
  private String param;

  @SuppressWarnings("rawtypes")
  @Inject
  public CodelisteDAOImplXml(CodelistenObjectReader codelistenObjectReaderRP, Class<?> xmlClass) {
    reader = codelistenObjectReaderRP;
    this.xmlClass = xmlClass;
  }

  @Override
  public void setSourceFile(String pathToSourceFile) {
    this.pathToSourceFile = pathToSourceFile;
  }
  
  public void setParam(String param) {
	    this.param = param;
	  }

  @SuppressWarnings("unchecked")
  @Override
  public void fill(Codeliste<T> codeliste) throws DAOException {
    logger.debug("Einlesen der xml-Datei mit dem Unmarshaller ");
    
    try {
      JAXBContext context = JAXBContext.newInstance(xmlClass);
      Unmarshaller um = context.createUnmarshaller();

      if ((new File(pathToSourceFile)).isFile()) {

        // Externe Entitaeten werden nicht aufgeloest
        XMLInputFactory xif = XMLInputFactory.newFactory();
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        XmlCodeliste<XmlObject> xmlcodeliste;
        // The reader decodes the bytes as UTF-8 and is closed even if unmarshalling throws.
        try (InputStreamReader fis =
            new InputStreamReader(new FileInputStream(pathToSourceFile), "UTF-8")) {
          // The entity setting takes effect because parsing goes through a stream reader from that
          // factory rather than reading the file directly.
          xmlcodeliste = (XmlCodeliste<XmlObject>) um.unmarshal(xif.createXMLStreamReader(fis));
        }
        logger.debug("Einlesen mit Unmarshaller erfolgreich");

        for (XmlObject xmlElement : xmlcodeliste.getList()) {
          // Errors are caught per entry, so a failing entry is logged and skipped while the loop
          // goes on.
          try {
            T obj = reader.convertToDomainObject(xmlElement);
            if (param != null) {
			   	   Method m = xmlElement.getClass().getMethod("getFlurstuecksebene");
			   	   
			   	   if (m != null) {
			   		   // Example: with param "3", an entry whose getter returns 3 gives "3" and is
			   		   // added; a null return gives "null" and is dropped.
			   		   String p = String.valueOf((m.invoke(xmlElement)));
					   	  
					   	  if (param.equals(p)) {
					   		  codeliste.add(obj);
					   	  }
			   	   }
			     
		  } else {
			  codeliste.add(obj);
		  }
            
          } catch (InstantiationException e) {
            logger.error(
                "Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
          } catch (IllegalAccessException e) {
            logger.error(
                "Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
          } catch (InvocationTargetException e) {
        	  logger.error(
                      "Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
		} catch (NoSuchMethodException e) {
			  logger.error(
                      "Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
		}
        }
      }
    } catch (JAXBException | FileNotFoundException | XMLStreamException e) {
      logger.error("Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
    } catch (SecurityException e) {
      logger.error("Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
    } catch (IllegalArgumentException e) {
      logger.error("Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
    } catch (UnsupportedEncodingException e) {
      logger.error("Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
    } catch (IOException e) {
      logger.error("Fehler beim Einlesen von Codeliste '" + pathToSourceFile + "'", e);
    }
  }
}
