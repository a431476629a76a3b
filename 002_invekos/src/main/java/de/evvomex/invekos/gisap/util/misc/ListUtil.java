/*
 * Converts between comma-separated strings and lists. It parses the first integer, removes
 * duplicate entries, splits a string into a list and joins elements back together. Elements are
 * never trimmed, so "a, a" counts as two different values.
 */
package de.evvomex.invekos.gisap.util.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ListUtil {

	public Integer extractFirstIntegerFromCommaSeparatedList(String commaSeparatedListOfIntegers) {
		Integer firstIntegerFromList = null;
		if (commaSeparatedListOfIntegers != null) {
			String[] valuesFromList = commaSeparatedListOfIntegers.split(",");
			// Only the first entry is parsed, so "3,x" gives 3. An empty or space-padded first
			// entry throws NumberFormatException.
			firstIntegerFromList = Integer.parseInt(valuesFromList[0]);
		}
		return firstIntegerFromList;
	}

	public String eliminateDuplicatesFromCommaSeparatedList(String commaSeparatedListOfStrings) {
		String result = null;
		if (commaSeparatedListOfStrings != null) {

			String[] listAsArray = commaSeparatedListOfStrings.split(",");
			if (listAsArray == null)
				result = commaSeparatedListOfStrings;
			else {
				// LinkedHashSet keeps the first occurrence of each entry in its original order, so
				// "b,a,b" becomes "b,a".
				Set<String> listAsSet = new LinkedHashSet<>(Arrays.asList(listAsArray));
				result = String.join(",", listAsSet);
			}
		}
		return result;
	}

	public List<String> createListFromCommaSeparatedStrings(String commaSeparatedStrings) {
		List<String> result;
		if (commaSeparatedStrings == null || commaSeparatedStrings.isEmpty())
			result = new ArrayList<>();
		else {
			// String.split drops trailing empty entries, so "a,b," gives [a, b], while "a,,b"
			// keeps an empty middle entry.
			String[] listAsArray = commaSeparatedStrings.split(",");
			result = new ArrayList<>(Arrays.asList(listAsArray));
		}
		return result;
	}

	public <T> List<T> createListFromArgs(@SuppressWarnings("unchecked") T... elements) {
		List<T> list = new ArrayList<>();
		// A null varargs array throws NullPointerException here; null elements are added as they
		// are.
		for (T element : elements)
			list.add(element);
		return list;
	}

	public String createCommaSeparatedListFrom(String... elements) {
		return createCommaSeparatedListFrom(Arrays.asList(elements));
	}

	public String createCommaSeparatedListFrom(Collection<?> elements) {
		String commaSeparatedList = "";
		for (Object element : elements)
			commaSeparatedList += new StringBuilder().append(element).append(",").toString();
		if (!commaSeparatedList.isEmpty())
			commaSeparatedList = commaSeparatedList.substring(0, commaSeparatedList.length() - 1);
		return commaSeparatedList;
	}

}
