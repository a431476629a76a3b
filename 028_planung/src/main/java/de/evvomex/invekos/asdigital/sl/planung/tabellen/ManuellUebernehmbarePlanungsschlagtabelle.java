package de.evvomex.invekos.asdigital.sl.planung.tabellen;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.tabellen.StaticTabellenkopfElemente;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Stellt die Tabellenkopf-Elemente der manuell übernehmbaren Planungsschläge bereit.
 * Ausgangspunkt sind die <code>Tabellenkopf</code> Elemente der <code>PlanungsschlagTabelle</code>,
 * ohne die Spalte "geplant" und ohne die Vorjahresspalten.
 * Zusätzlich wird eine schreibgeschützte Spalte angelegt, die anzeigt, ob der Datensatz
 * in den Antrag übernommen wurde.
 */
public class ManuellUebernehmbarePlanungsschlagtabelle extends StaticTabellenkopfElemente
{

	private final PlanungsschlagTabelle planungsschlagtabelle;

	@Inject
	public ManuellUebernehmbarePlanungsschlagtabelle(PlanungsschlagTabelle planungsschlagtabelle)
	{
		super();
		this.planungsschlagtabelle = planungsschlagtabelle;
	}

	@Override
	protected void initElemente()
	{
		// Keeps every column except the one with id "geplant" and those whose id ends in
		// "_vorjahr".
		List<Tabellenkopf> manuellUebernehmbareTabellenkopfList = planungsschlagtabelle.getKopfElement()
				.stream()
				.filter(k -> !k.getId().equals("geplant") &&
						!k.getId().endsWith("_vorjahr"))
				.collect(Collectors.toList());

		// Every kept column gets type 1000 before it is added to elemente.
		manuellUebernehmbareTabellenkopfList.forEach(k -> k.setTyp(1000));

		elemente.addAll(manuellUebernehmbareTabellenkopfList);

		// This runs after addAll, yet still reaches elemente because both lists hold the same
		// objects. If no column has id "schlagnr", no default sort column is set.
		manuellUebernehmbareTabellenkopfList.stream()
				.filter(k -> "schlagnr".equals(k.getId()))
				.forEach(k -> k.setDefaultSortColumn(true));

		// Appended after the copied columns. Its value is read from the view field "uebernommen".
		addNewReadOnlyTabellenkopfElementFor("ANT_NEU_ID", "übernommen", "IntegerSorter", 110, 997)
				.setViewFieldName("uebernommen");
	}
}
