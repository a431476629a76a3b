/*
 * Unit tests for the combination check of the codelist B validator. Before each test, Mockito
 * creates the three collaborators as mocks and injects them into the subclass under test. Empty,
 * null and single-code input are expected to pass without any stubbing. For the two-code cases,
 * the combinations provider is stubbed per code to return one allowed list, and the result is
 * checked for a matching list, a non-matching list and a wildcard list.
 */
package de.evvomex.invekos.gisap.ui.codelisteb.test;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.codelisteb.CodeBCombinationsProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class CodelisteBValidatorTest {

    /**
     * Built by initMocks in setUp through its constructor, so each test gets a fresh instance
     * wired to the mocks below.
     */
    @InjectMocks
    private CodelisteBValidatorCUT out;

    @Mock
    private AppConfiguration appConfiguration;
    @Mock
    private MessageBoxCreator mbox;
    @Mock
    private CodeBCombinationsProvider codeBCombinationsProvider;

    /**
     * Used only to turn comma-separated strings into the lists that the stubbed provider returns.
     */
    private final ListUtil listUtil = new ListUtil();

    @Before
    public void setUp() throws Exception {
        // Must run before each test, because without it the mock fields and out stay null.
        MockitoAnnotations.initMocks(this);
    }

    @Test
    public void emptyStringInputIsValidCombination() {
        Assert.assertTrue(out.checkForValidCombinations("", null));
    }

    @Test
    public void nullInputIsValidCombination() {
        Assert.assertTrue(out.checkForValidCombinations(null, null));
    }

    @Test
    public void singleCodeInputIsValidCombination() {
        Assert.assertTrue(out.checkForValidCombinations("CoolCodeB", null));
    }

    @Test
    public void twoCodesInputIsValidCombinationIfContainedInCombinationsProvider() {
        // A allows B and B allows A through its list "D,A", so the pair A,B is accepted.
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("A"))
        .thenReturn(this.createCombinationsListFor("B,C"));
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("B"))
        .thenReturn(this.createCombinationsListFor("D,A"));
        Assert.assertTrue(out.checkForValidCombinations("A,B", null));
    }

    /**
     * Wraps the single list that ListUtil builds from the string in an outer list, matching the
     * provider's list-of-lists return type; for example, "B,C" becomes one inner list holding B
     * and C.
     */
    private List<List<String>> createCombinationsListFor(final String commaSeparatedStringOfValidCodes) {
        List<List<String>> combinations = new ArrayList<List<String>>();
        combinations.add(this.listUtil.createListFromCommaSeparatedStrings(commaSeparatedStringOfValidCodes));
        return combinations;
    }

    @Test
    public void twoCodesInputIsInvalidCombinationIfNotInCombinationsProvider() {
        // B's list "C,D" does not contain A, so A,B must be rejected even though A allows B.
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("A"))
        .thenReturn(this.createCombinationsListFor("B,C"));
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("B"))
        .thenReturn(this.createCombinationsListFor("C,D"));
        Assert.assertFalse(out.checkForValidCombinations("A,B", null));
    }

    /**
     * test that one code can have a wildcard in its combination
     */
    @Test
    public void twoCodeInputIsValidIfOneCodeHasWildcardAsAllowedCombination() {
        // B's only entry is "*", which must allow A, and A allows B, so the pair passes.
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("A"))
        .thenReturn(this.createCombinationsListFor("B,C"));
        Mockito.when(codeBCombinationsProvider.getCombinationsForCode("B"))
        .thenReturn(this.createCombinationsListFor("*"));
        Assert.assertTrue(out.checkForValidCombinations("A,B", null));
    }
}
