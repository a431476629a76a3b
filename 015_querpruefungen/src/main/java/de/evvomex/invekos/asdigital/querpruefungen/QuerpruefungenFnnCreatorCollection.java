/*
 * Keeps the registered Fnn creators in insertion order so that QuerpruefungenGaFnn can iterate
 * them.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class QuerpruefungenFnnCreatorCollection
{
	private List<QuerpruefungenFnnCreator> creatorCollection;

	
	public QuerpruefungenFnnCreatorCollection()
	{
		creatorCollection = new ArrayList<QuerpruefungenFnnCreator>();
	
	}

	public static QuerpruefungenFnnCreatorCollection getInstance(){
		return instance;
	}

	/**
	 * Set by requestStaticInjection in QuerpruefungenGuiceModule, so getInstance returns null
	 * until that injector has been created.
	 */
	@Inject
	private static QuerpruefungenFnnCreatorCollection instance;

	public void addQuerpruefungenCreator(final QuerpruefungenFnnCreator creator)
	{
		creatorCollection.add(creator);
	}

	public List<QuerpruefungenFnnCreator> getQuerpruefungenCreatorCollection()
	{
		// Returns the live list rather than a copy.
		return creatorCollection;
	}

}
