/*
 * Wires the SL code list access. Each code list type gets one CodelisteDAOImpl built around the
 * reader for that type. The file locations and the Antragspaket info DAO are bound to their SL
 * implementations.
 */
package de.evvomex.invekos.gisap.sl.dao.impl;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.LandschaftselementTyp;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.sl.dao.AntragspaketInfoDAO;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.CodeAObjectReader;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.CodeBObjectReader;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.CodelisteFilesSL;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.GemarkungObjectReader;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.LeTypObjectReader;

/**
 * Binds the SL code list files and readers and the DAO of the Antragspaket history.
 */
public class DAOImplSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(CodelisteFiles.class).to(CodelisteFilesSL.class);
		// toInstance binds one DAO per code list type, created here rather than by the injector,
		// so every injection point gets the same object. TypeLiteral keeps the generic argument in
		// the key, so CodelisteDAO<CodeA> and CodelisteDAO<CodeB> are separate bindings.
		bind(new TypeLiteral<CodelisteDAO<CodeA>>(){}).toInstance(new CodelisteDAOImpl<>(new CodeAObjectReader(new CodeA())));
		bind(new TypeLiteral<CodelisteDAO<CodeB>>(){}).toInstance(new CodelisteDAOImpl<>(new CodeBObjectReader(new CodeB())));
		bind(new TypeLiteral<CodelisteDAO<Gemarkung>>(){}).toInstance(new CodelisteDAOImpl<>(new GemarkungObjectReader()));
		bind(new TypeLiteral<CodelisteDAO<LandschaftselementTyp>>(){}).toInstance(new CodelisteDAOImpl<>(new LeTypObjectReader(new LandschaftselementTyp())));
		bind(AntragspaketInfoDAO.class).to(AntragspaketInfoDAOImpl.class);
	}
}
