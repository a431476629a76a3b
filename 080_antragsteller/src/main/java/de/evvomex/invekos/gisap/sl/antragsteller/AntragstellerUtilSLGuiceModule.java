/*
 * Makes Guice supply AntragstellerUtilSL wherever AntragstellerUtil is injected, and its
 * @Singleton annotation keeps one shared instance.
 */
package de.evvomex.invekos.gisap.sl.antragsteller;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.antragsteller.AntragstellerUtil;

public class AntragstellerUtilSLGuiceModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		bind(AntragstellerUtil.class).to(AntragstellerUtilSL.class);		
	}
}
