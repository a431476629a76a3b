/*
 * Builds the rule-specific consistency checkers for Schläge. Each new checker gets the same three
 * injected helpers plus the rule's own parameters: GA field name, Kulturgruppe, Kulisse, codes,
 * result text and threshold. Every create method returns a fresh instance, so per-rule values live
 * in the checker objects while all of them share the helpers. The factory holds only those helper
 * references and does nothing beyond construction.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;

/**
 * Guice creates one factory per injector, so every checker it builds shares the same GaChecker,
 * SchlagKulissenChecker and QuerpruefungUtil objects.
 */
@Singleton
public class QuerpruefungCheckerFactory
{
	private GaChecker gaChecker;
	private SchlagKulissenChecker schlagChecker;
	private QuerpruefungUtil querpruefungUtil;


	/**
	 * All three helpers come from the injector and are stored unchanged. They are passed
	 * positionally to every checker constructor, so the argument order in the create methods must
	 * match each checker's constructor.
	 */
	@Inject
	public QuerpruefungCheckerFactory(final GaChecker gaChecker, final SchlagKulissenChecker schlagChecker, final QuerpruefungUtil querpruefungUtil)
	{
		super();
		this.gaChecker = gaChecker;
		this.schlagChecker = schlagChecker;
		this.querpruefungUtil = querpruefungUtil;
	}

	/**
	 * Returned as the common base type AbstractCommonConsistencyChecker, whereas most other create
	 * methods here return the concrete checker class.
	 */
	public AbstractCommonConsistencyChecker createQuerpruefungNoOverlapChecker(final String gaFeldname, final String ktg, final String kulisse, final String text, final Double schwellwert)
	{
		return new QuerpruefungenNoOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, ktg, kulisse, text, schwellwert);
	}

	public AbstractCommonConsistencyChecker createQuerpruefungOverlapChecker(final String gaFeldname, final String ktg, final String kulisse, final String text, final Double schwellwert)
	{
		return new QuerpruefungenOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, ktg, kulisse, text, schwellwert);
	}

	/**
	 * The two AUKM variants differ only in their rule. The NoOverlap checker reports its text when
	 * the GA field is ticked and enoughSchlagflaecheWithAukmCodes is false. The Overlap checker
	 * reports it when the field is not ticked and that test is true.
	 */
	public QuerpruefungenAukmGaOverlapChecker createQuerpruefungAukmGaOverlapChecker(final String gaFeldname, final String aukmCodes, final String text, final Double schwellwert)
	{
		return new QuerpruefungenAukmGaOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, aukmCodes, text, schwellwert);
	}

	public QuerpruefungenAukmGaNoOverlapChecker createQuerpruefungAukmGaNoOverlapChecker(final String gaFeldname, final String aukmCodes, final String text, final Double schwellwert)
	{
		return new QuerpruefungenAukmGaNoOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, aukmCodes, text, schwellwert);
	}

	/**
	 * subCodes and anlagenIDs are forwarded as single unparsed strings, exactly as the caller
	 * passes them.
	 */
	public QuerpruefungenSubcodeAnlagenNoOverlapChecker createQuerpruefungenSubcodeAnlagenNoOverlapChecker(final String gaFeldname, final String subCodes, final String anlagenIDs, final String text,
			final Double schwellwert)
	{
		return new QuerpruefungenSubcodeAnlagenNoOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, subCodes, anlagenIDs, text, schwellwert);
	}

	public QuerpruefungenSubcodeAnlagenOverlapChecker createQuerpruefungenSubcodeAnlagenOverlapChecker(final String gaFeldname, final String subCodes, final String anlagenIDs, final String text,
			final Double schwellwert)
	{
		return new QuerpruefungenSubcodeAnlagenOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, subCodes, anlagenIDs, text, schwellwert);
	}

	public QuerpruefungAnlagenNoOverlapChecker createQuerpruefungAnlagenNoOverlapChecker(final String gaFeldname, final String anlagenIDs, final String jaText, final Double schwellwert)
	{
		return new QuerpruefungAnlagenNoOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, anlagenIDs, jaText, schwellwert);

	}

	public QuerpruefungAnlagenOverlapChecker createQuerpruefungAnlagenOverlapChecker(final String gaFeldname, final String anlagenIDs, final String jaText, final Double schwellwert)
	{
		return new QuerpruefungAnlagenOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, anlagenIDs, jaText, schwellwert);
	}

	public QuerpruefungenKulissenKtgSubcodesNoOverlapChecker createKulissenKtgSubcodesNoOverlapChecker(final String gaFeldname, final String ktg, final String kulisse, final String subcodes,
			final String text, final Double schwellwert)
	{
		return new QuerpruefungenKulissenKtgSubcodesNoOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, ktg, kulisse, subcodes, text, schwellwert);
	}

	/**
	 * This method and createNoGAbutSubcodesChecker take no threshold; the GAbut checker passes
	 * null as schwellwert to its superclass.
	 */
	public QuerpruefungenGAbutNoSubcodesChecker createGAbutNoSubcodesChecker(String gaFeldname, String subcodes, String text)
	{
		return new QuerpruefungenGAbutNoSubcodesChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, subcodes, text);
	}

	public QuerpruefungenNoGAbutSubcodesChecker createNoGAbutSubcodesChecker(String gaFeldname, String subcodes, String text)
	{
		return new QuerpruefungenNoGAbutSubcodesChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, subcodes, text);

	}

	public QuerpruefungenKulissenKtgSubcodesOverlapChecker createKulissenKtgSubcodesOverlapChecker(final String gaFeldname, final String ktg, final String kulisse, final String subcodes,
			final String text, final Double schwellwert)
	{
		return new QuerpruefungenKulissenKtgSubcodesOverlapChecker(querpruefungUtil, gaChecker, schlagChecker, gaFeldname, ktg, kulisse, subcodes, text, schwellwert);

	}
}
