package de.evvomex.invekos.asdigital.sl;

import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

import java.util.List;

import org.junit.Test;

/**
 * The GA plausi file is extended with the Querprüfungen in category IFK, which runs once per session;
 * the Querprüfungen are read in category FNN. Whichever form is opened first (SD or TVZ instead of GA),
 * FNN must run before IFK, or the GA plausi checks lack the Querprüfungen for the whole session.
 */
public class InitializerExecutionGroupsTest {

	@Test
	public void sdAndTvzRunFnnBeforeIfk() throws Exception {
		InitializerExecutionGroup sd = new InitializerExecutionGroup();
		new InitializerExecutionGroupForStammdaten(sd).initialize();
		InitializerExecutionGroup tvz = new InitializerExecutionGroup();
		new InitializerExecutionGroupForTierverzeichnis(tvz).initialize();

		for (List<String> groups : List.of(sd.getInitializerExecutionGroups(), tvz.getInitializerExecutionGroups())) {
			assertTrue(groups.toString(), groups.contains("FNN") && groups.indexOf("FNN") < groups.indexOf("IFK"));
		}
	}
}
