package de.evvomex.invekos.asdigital.sl.dao.impl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.dao.AntragstellerDAO;
import de.evvomex.invekos.gisap.sl.dao.impl.antragsteller.AntragstellerDAOImpl;

/**
 * Custom Guice module for dispatching the correct dao implementation to
 * "customize" the generic gis@p with as digital
 * 
 * 
 */
public class DAOImplAsDigitalSLGuiceModule extends AbstractModule {


	/**
	 * Binds the generic AntragstellerDAO to AntragstellerDAOImpl, so every injection of the
	 * interface receives that implementation.
	 */
	@Override
	protected void configure() {
		bind(AntragstellerDAO.class).to(AntragstellerDAOImpl.class);
	}
	
	
}
