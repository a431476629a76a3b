package de.evvomex.invekos.gisap.domainobjects;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodeATest {

	/** Reading a factor that was never set threw NullPointerException. */
	@Test
	public void unsetGewichtungsfaktorIsNull() {
		assertNull(new CodeA().getGewichtungsfaktor());
	}
}
