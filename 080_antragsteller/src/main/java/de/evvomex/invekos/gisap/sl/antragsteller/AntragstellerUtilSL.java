/*
 * Answers questions about the producer type by checking checkbox fields in an injected tuple list.
 * Each check walks a field-name list from the base class and returns true as soon as one trimmed
 * field is not empty.
 */
package de.evvomex.invekos.gisap.sl.antragsteller;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.antragsteller.AntragstellerUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.ifkplugin.TupellisteGA;
import de.saarland.lal.ifk.TupelListe;

@Singleton
public class AntragstellerUtilSL extends AntragstellerUtil
{
	private TupelListe tupellisteGA;
	
	@Inject
	public AntragstellerUtilSL(AppConfiguration appConf, @TupellisteGA TupelListe tupellisteGA)
	{
		super(appConf);
		this.tupellisteGA = tupellisteGA;
	}

	@Override
	public boolean isOekoOderKleinerzeuger()
	{
		boolean erfuellt = false;
		// Names are trimmed before lookup, so padded entries in the field list still match their
		// keys.
		for (String checkField : getGreeningTupelfields())
		{
			if (!istCheckboxLeer(tupellisteGA, checkField.trim()))
			{
				erfuellt = true;
				break;
			}
		}
		return erfuellt;
	}
	
	@Override
	protected boolean istCheckboxLeer(TupelListe tl, String key)
	{
		String value = null;
		value = tl.getValue(key, value);
		// Only a missing value or the exact string "0" counts as empty, so "1", "X" and even ""
		// all count as checked.
		if(value != null && !value.equals("0"))
		{
			return false;
		}
		else
			return true;
	}

	public boolean isKleinerzeuger()
	{
		for (String feld : getKleinerzeugerFelder())
		{
			if (!istCheckboxLeer(tupellisteGA, feld.trim()))
				return true;
		}
		return false;
	}

	public boolean isOekoerzeuger()
	{
		for (String feld : getOekoerzeugerFelder())
		{
			if (!istCheckboxLeer(tupellisteGA, feld.trim()))
				return true;
		}
		return false;
	}
}
