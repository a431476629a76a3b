/*
 * Reads a CSV codelist file line by line into a Codeliste. setSourceFile stores the path; fill
 * then opens that file, hands the header line to the converter, and converts and adds each
 * remaining line in file order.
 */
package de.evvomex.invekos.gisap.dao.codeliste.csv;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.files.CsvLineReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class CodelisteDAOImpl<T extends CodelisteObject> implements CodelisteDAO<T>
{

    private String pathToSourceFile;
    private final CsvLineReader<T> converter;
    private final Logger logger;

    public CodelisteDAOImpl(CsvLineReader<T> converter)
    {
        logger = Logger.getLogger(CodelisteDAOImpl.class);
        this.converter = converter;
    }

    @Override
    public void fill(Codeliste<T> outputCodeliste) throws DAOException
    {
        // setSourceFile must have been called first. The reader is closed by try-with-resources on
        // both success and failure.
        try (BufferedReader reader = new BufferedReader(new FileReader(pathToSourceFile)))
        {
            // erste Zeile enthält die Spaltennamen
            converter.setCsvColumnNames(reader.readLine());

            // An empty file passes null as the column names and adds no rows.
            String line = reader.readLine();
            while (line != null)
            {
                T codelisteObject = converter.convert(line);
                outputCodeliste.add(codelisteObject);
                line = reader.readLine();
            }

        } catch (IOException | InstantiationException | IllegalAccessException e)
        {
            logger.error(e.getMessage(), e);
            throw new DAOException(e);
        }
    }

    @Override
    public void setSourceFile(String pathToSourceFile)
    {
        this.pathToSourceFile = pathToSourceFile;
    }
}
