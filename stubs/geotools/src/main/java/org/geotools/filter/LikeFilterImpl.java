/* Stand-in for GeoTools (not the real library): pattern match on a string value. */
package org.geotools.filter;

import java.util.regex.Pattern;

import org.opengis.filter.PropertyIsLike;
import org.opengis.filter.expression.Expression;

public class LikeFilterImpl extends FilterImpl implements PropertyIsLike {

	private final Expression expression;
	private final String pattern;
	private final String wildCard;
	private final String singleChar;
	private final String escape;
	private final boolean matchCase;

	public LikeFilterImpl(Expression expression, String pattern, String wildCard, String singleChar, String escape,
			boolean matchCase) {
		this.expression = expression;
		this.pattern = pattern;
		this.wildCard = wildCard;
		this.singleChar = singleChar;
		this.escape = escape;
		this.matchCase = matchCase;
	}

	@Override
	public Expression getExpression() {
		return expression;
	}

	@Override
	public String getLiteral() {
		return pattern;
	}

	@Override
	public String getWildCard() {
		return wildCard;
	}

	@Override
	public String getSingleChar() {
		return singleChar;
	}

	@Override
	public boolean isMatchingCase() {
		return matchCase;
	}

	@Override
	public boolean evaluate(Object object) {
		Object value = expression.evaluate(object);
		if (value == null) {
			return false;
		}
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			String c = pattern.substring(i, i + 1);
			if (c.equals(escape) && i + 1 < pattern.length()) {
				regex.append(Pattern.quote(pattern.substring(i + 1, i + 2)));
				i++;
			} else if (c.equals(wildCard)) {
				regex.append(".*");
			} else if (c.equals(singleChar)) {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(c));
			}
		}
		int flags = matchCase ? Pattern.DOTALL : Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		return Pattern.compile(regex.toString(), flags).matcher(value.toString()).matches();
	}
}
