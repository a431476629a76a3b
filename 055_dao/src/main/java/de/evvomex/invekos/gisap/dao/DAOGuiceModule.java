/*
 * Binds one ready-made CodelisteDAO per codelist element type, so injecting CodelisteDAO<Kulisse>
 * and the like yields that single shared instance. Five types are read from CSV through
 * CodelisteDAOImpl with a line reader. Four are read from XML through CodelisteDAOImplXml, which
 * is also given an XML class for its list. Each DAO keeps its source path as mutable state, so
 * every user of a binding sees the path last set through setSourceFile.
 */
package de.evvomex.invekos.gisap.dao;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;
import de.evvomex.invekos.gisap.dao.codeliste.csv.ErzeugerregionObjectReader;
import de.evvomex.invekos.gisap.dao.codeliste.csv.KorrekturcodeObjectReader;
import de.evvomex.invekos.gisap.dao.codeliste.xml.CodelisteDAOImplXml;
import de.evvomex.invekos.gisap.dao.codeliste.xml.CodelistenObjectReader;
import de.evvomex.invekos.gisap.dao.codeliste.xml.CodelistenStreifentypReader;
import de.evvomex.invekos.gisap.dao.codeliste.xml.XmlCodelisteKulturartengruppenADV;
import de.evvomex.invekos.gisap.dao.codeliste.xml.XmlCodelisteOevf;
import de.evvomex.invekos.gisap.dao.codeliste.xml.XmlCodelisteSaatgut;
import de.evvomex.invekos.gisap.dao.codeliste.xml.XmlCodelisteStreifentyp;
import de.evvomex.invekos.gisap.domainobjects.KulturartengruppenADV;
import de.evvomex.invekos.gisap.domainobjects.Oevf;
import de.evvomex.invekos.gisap.domainobjects.Saatgut;
import de.evvomex.invekos.gisap.domainobjects.Streifentyp;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturaktion;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.domainobjects.fnn.Kulisse;

public class DAOGuiceModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // The anonymous TypeLiteral subclass keeps the generic argument, so each CodelisteDAO<...>
        // is a separate binding key despite type erasure.
        CodelisteDAO<Kulisse> codelisteKulisse = new CodelisteDAOImpl<>(new CodelisteObjectReader<>(new Kulisse()));
        bind(new TypeLiteral<CodelisteDAO<Kulisse>>(){}).toInstance(codelisteKulisse);
        CodelisteDAO<Korrekturaktion> codelisteKorrekturaktion = new CodelisteDAOImpl<>(new CodelisteObjectReader<>(new Korrekturaktion()));
        bind(new TypeLiteral<CodelisteDAO<Korrekturaktion>>(){}).toInstance(codelisteKorrekturaktion);
        // Korrekturcode and Erzeugerregion use readers that take extra columns after code and
        // Bezeichnung. The other CSV lists use the generic two-column reader, seeded with a sample
        // element.
        CodelisteDAO<Korrekturcode> codelisteKorrekturcode = new CodelisteDAOImpl<>(new KorrekturcodeObjectReader());
        bind(new TypeLiteral<CodelisteDAO<Korrekturcode>>(){}).toInstance(codelisteKorrekturcode);
        CodelisteDAO<Erzeugerregion> codelisteErzeugerregion = new CodelisteDAOImpl<>(new ErzeugerregionObjectReader());
        bind(new TypeLiteral<CodelisteDAO<Erzeugerregion>>(){}).toInstance(codelisteErzeugerregion);
        CodelisteDAO<Erosionsklasse> codelisteErosionsklasse = new CodelisteDAOImpl<>(new CodelisteObjectReader<>(new Erosionsklasse()));
        bind(new TypeLiteral<CodelisteDAO<Erosionsklasse>>(){}).toInstance(codelisteErosionsklasse);
        // Each XML DAO pairs a reader seeded with a sample element with the XML class for that
        // list. Streifentyp uses its own reader type instead of CodelistenObjectReader.
        CodelisteDAO<Oevf> codelisteOevf = new CodelisteDAOImplXml<>(new CodelistenObjectReader<>(new Oevf()), XmlCodelisteOevf.class);
        bind(new TypeLiteral<CodelisteDAO<Oevf>>(){}).toInstance(codelisteOevf);
        CodelisteDAO<Saatgut> codelisteSaatgut = new CodelisteDAOImplXml<>(new CodelistenObjectReader<>(new Saatgut()), XmlCodelisteSaatgut.class);
        bind(new TypeLiteral<CodelisteDAO<Saatgut>>(){}).toInstance(codelisteSaatgut);
        CodelisteDAO<KulturartengruppenADV> codelisteKulturartengruppenADV = new CodelisteDAOImplXml<>(new CodelistenObjectReader<>(new KulturartengruppenADV()), XmlCodelisteKulturartengruppenADV.class);
        bind(new TypeLiteral<CodelisteDAO<KulturartengruppenADV>>(){}).toInstance(codelisteKulturartengruppenADV);
        CodelisteDAO<Streifentyp> codelisteStreifentyp = new CodelisteDAOImplXml<>(new CodelistenStreifentypReader(new Streifentyp()), XmlCodelisteStreifentyp.class);
        bind(new TypeLiteral<CodelisteDAO<Streifentyp>>(){}).toInstance(codelisteStreifentyp);
    }
}
