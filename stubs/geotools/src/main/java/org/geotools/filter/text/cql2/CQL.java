/* Stand-in for GeoTools (not the real library): reads and writes OGC CQL: comparisons, LIKE, IS NULL, BETWEEN, IN, AND/OR/NOT, parentheses, INCLUDE/EXCLUDE and BBOX. */
package org.geotools.filter.text.cql2;

import java.util.ArrayList;
import java.util.List;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.filter.CompareFilterImpl;
import org.geotools.filter.GeometryFilterImpl;
import org.opengis.filter.And;
import org.opengis.filter.BinaryLogicOperator;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.Id;
import org.opengis.filter.Not;
import org.opengis.filter.PropertyIsLike;
import org.opengis.filter.PropertyIsNull;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.expression.Literal;
import org.opengis.filter.expression.PropertyName;
import org.opengis.filter.spatial.BBOX;
import org.opengis.geometry.BoundingBox;

public final class CQL {

	private CQL() {
	}

	/**
	 * Parses only the forms listed above. GeoTools' CQL also reads arithmetic operands (+, -, *,
	 * /), spatial predicates such as INTERSECTS with WKT geometries, and temporal predicates such
	 * as BEFORE and DURING. Here a token like a+1 becomes a property name, and the other forms end
	 * in a CQLException; this includes the OPERATOR(a, b) text that toCQL writes for spatial
	 * filters other than BBOX.
	 */
	public static Filter toFilter(String cqlPredicate) throws CQLException {
		Parser parser = new Parser(cqlPredicate);
		Filter filter = parser.orExpression();
		if (parser.peek() != null) {
			throw new CQLException("Unexpected '" + parser.peek() + "' in: " + cqlPredicate);
		}
		return filter;
	}

	public static String toCQL(Filter filter) {
		if (filter == Filter.INCLUDE) {
			return "INCLUDE";
		}
		if (filter == Filter.EXCLUDE) {
			return "EXCLUDE";
		}
		if (filter instanceof BinaryLogicOperator) {
			String op = filter instanceof And ? " AND " : " OR ";
			StringBuilder text = new StringBuilder();
			for (Filter child : ((BinaryLogicOperator) filter).getChildren()) {
				text.append(text.length() == 0 ? "" : op).append('(').append(toCQL(child)).append(')');
			}
			return text.toString();
		}
		if (filter instanceof Not) {
			return "NOT (" + toCQL(((Not) filter).getFilter()) + ")";
		}
		if (filter instanceof CompareFilterImpl) {
			CompareFilterImpl compare = (CompareFilterImpl) filter;
			return toCQL(compare.getExpression1()) + " " + compare.getOperator() + " " + toCQL(compare.getExpression2());
		}
		if (filter instanceof PropertyIsLike) {
			PropertyIsLike like = (PropertyIsLike) filter;
			String pattern = like.getLiteral().replace(like.getWildCard(), "%").replace(like.getSingleChar(), "_");
			return toCQL(like.getExpression()) + (like.isMatchingCase() ? " LIKE " : " ILIKE ") + quote(pattern);
		}
		if (filter instanceof PropertyIsNull) {
			return toCQL(((PropertyIsNull) filter).getExpression()) + " IS NULL";
		}
		if (filter instanceof BBOX) {
			BoundingBox b = ((BBOX) filter).getBounds();
			return "BBOX(" + toCQL(((BBOX) filter).getExpression1()) + ", " + b.getMinX() + "," + b.getMinY() + ","
					+ b.getMaxX() + "," + b.getMaxY() + ")";
		}
		if (filter instanceof GeometryFilterImpl) {
			GeometryFilterImpl spatial = (GeometryFilterImpl) filter;
			return spatial.getOperator() + "(" + toCQL(spatial.getExpression1()) + ", " + toCQL(spatial.getExpression2()) + ")";
		}
		if (filter instanceof Id) {
			StringBuilder text = new StringBuilder("IN (");
			boolean first = true;
			for (Object id : ((Id) filter).getIDs()) {
				text.append(first ? "" : ", ").append(quote(String.valueOf(id)));
				first = false;
			}
			return text.append(")").toString();
		}
		return String.valueOf(filter);
	}

	private static String toCQL(Expression expression) {
		if (expression instanceof PropertyName) {
			return ((PropertyName) expression).getPropertyName();
		}
		if (expression instanceof Literal) {
			Object value = ((Literal) expression).getValue();
			if (value instanceof Number || value instanceof Boolean) {
				return String.valueOf(value);
			}
			if (value instanceof org.locationtech.jts.geom.Geometry) {
				return value.toString();
			}
			return quote(String.valueOf(value));
		}
		return String.valueOf(expression);
	}

	private static String quote(String text) {
		return "'" + text.replace("'", "''") + "'";
	}

	/** Recursive-descent parser over a token list. */
	private static final class Parser {

		private final FilterFactory ff = CommonFactoryFinder.getFilterFactory();
		private final String source;
		private final List<String> tokens = new ArrayList<>();
		private int position;

		Parser(String source) throws CQLException {
			this.source = source;
			int i = 0;
			while (i < source.length()) {
				char c = source.charAt(i);
				if (Character.isWhitespace(c)) {
					i++;
				} else if (c == '\'') {
					StringBuilder text = new StringBuilder("'");
					i++;
					while (true) {
						if (i >= source.length()) {
							throw new CQLException("Unterminated string in: " + source);
						}
						if (source.charAt(i) == '\'') {
							if (i + 1 < source.length() && source.charAt(i + 1) == '\'') {
								text.append('\'');
								i += 2;
								continue;
							}
							i++;
							break;
						}
						text.append(source.charAt(i++));
					}
					tokens.add(text.toString());
				} else if (c == '"') {
					int end = source.indexOf('"', i + 1);
					if (end < 0) {
						throw new CQLException("Unterminated name in: " + source);
					}
					tokens.add(source.substring(i + 1, end));
					i = end + 1;
				} else if ("<>=!".indexOf(c) >= 0) {
					String two = i + 1 < source.length() ? source.substring(i, i + 2) : "";
					if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=")) {
						tokens.add(two);
						i += 2;
					} else {
						tokens.add(String.valueOf(c));
						i++;
					}
				} else if ("(),".indexOf(c) >= 0) {
					tokens.add(String.valueOf(c));
					i++;
				} else {
					int start = i;
					while (i < source.length() && !Character.isWhitespace(source.charAt(i))
							&& "<>=!(),'".indexOf(source.charAt(i)) < 0) {
						i++;
					}
					tokens.add(source.substring(start, i));
				}
			}
		}

		String peek() {
			return position < tokens.size() ? tokens.get(position) : null;
		}

		private boolean keyword(String word) {
			String next = peek();
			if (next != null && !next.startsWith("'") && next.equalsIgnoreCase(word)) {
				position++;
				return true;
			}
			return false;
		}

		private String next() throws CQLException {
			String next = peek();
			if (next == null) {
				throw new CQLException("Unexpected end of: " + source);
			}
			position++;
			return next;
		}

		private void expect(String token) throws CQLException {
			String next = next();
			if (!next.equals(token)) {
				throw new CQLException("Expected '" + token + "' but found '" + next + "' in: " + source);
			}
		}

		Filter orExpression() throws CQLException {
			List<Filter> parts = new ArrayList<>();
			parts.add(andExpression());
			while (keyword("OR")) {
				parts.add(andExpression());
			}
			return parts.size() == 1 ? parts.get(0) : ff.or(parts);
		}

		private Filter andExpression() throws CQLException {
			List<Filter> parts = new ArrayList<>();
			parts.add(notExpression());
			while (keyword("AND")) {
				parts.add(notExpression());
			}
			return parts.size() == 1 ? parts.get(0) : ff.and(parts);
		}

		private Filter notExpression() throws CQLException {
			if (keyword("NOT")) {
				return ff.not(notExpression());
			}
			return primary();
		}

		private Filter primary() throws CQLException {
			if ("(".equals(peek())) {
				int mark = position;
				position++;
				try {
					Filter inner = orExpression();
					expect(")");
					return inner;
				} catch (CQLException e) {
					// a parenthesised arithmetic operand, not a predicate
					position = mark;
				}
			}
			if (keyword("INCLUDE")) {
				return Filter.INCLUDE;
			}
			if (keyword("EXCLUDE")) {
				return Filter.EXCLUDE;
			}
			if (keyword("BBOX")) {
				expect("(");
				Expression geometry = ff.property(next());
				double[] c = new double[4];
				for (int i = 0; i < 4; i++) {
					expect(",");
					c[i] = Double.parseDouble(next());
				}
				String srs = null;
				if (",".equals(peek())) {
					position++;
					srs = next().replace("'", "");
				}
				expect(")");
				return ff.bbox(geometry, c[0], c[1], c[2], c[3], srs);
			}
			Expression left = expression();
			if (keyword("IS")) {
				boolean not = keyword("NOT");
				if (!keyword("NULL")) {
					throw new CQLException("Expected NULL in: " + source);
				}
				Filter isNull = ff.isNull(left);
				return not ? ff.not(isNull) : isNull;
			}
			boolean not = keyword("NOT");
			if (keyword("LIKE") || keyword("ILIKE")) {
				boolean matchCase = !tokens.get(position - 1).equalsIgnoreCase("ILIKE");
				String pattern = next();
				if (!pattern.startsWith("'")) {
					throw new CQLException("LIKE needs a string pattern in: " + source);
				}
				Filter like = new org.geotools.filter.LikeFilterImpl(left, pattern.substring(1), "%", "_", "\\", matchCase);
				return not ? ff.not(like) : like;
			}
			if (keyword("BETWEEN")) {
				Expression low = expression();
				if (!keyword("AND")) {
					throw new CQLException("Expected AND in BETWEEN of: " + source);
				}
				Expression high = expression();
				Filter between = ff.and(ff.greaterOrEqual(left, low), ff.lessOrEqual(left, high));
				return not ? ff.not(between) : between;
			}
			if (keyword("IN")) {
				expect("(");
				List<Filter> alternatives = new ArrayList<>();
				do {
					alternatives.add(ff.equals(left, expression()));
				} while (",".equals(peek()) && next() != null);
				expect(")");
				Filter in = alternatives.size() == 1 ? alternatives.get(0) : ff.or(alternatives);
				return not ? ff.not(in) : in;
			}
			if (not) {
				throw new CQLException("Unexpected NOT in: " + source);
			}
			String op = next();
			Expression right = expression();
			switch (op) {
			case "=":
				return ff.equals(left, right);
			case "<>":
			case "!=":
				return ff.notEqual(left, right);
			case "<":
				return ff.less(left, right);
			case "<=":
				return ff.lessOrEqual(left, right);
			case ">":
				return ff.greater(left, right);
			case ">=":
				return ff.greaterOrEqual(left, right);
			default:
				throw new CQLException("Unknown operator '" + op + "' in: " + source);
			}
		}

		private Expression expression() throws CQLException {
			String token = next();
			if (token.startsWith("'")) {
				return ff.literal(token.substring(1));
			}
			if (token.equals("(")) {
				Expression inner = expression();
				expect(")");
				return inner;
			}
			if (token.matches("[-+]?\\d+")) {
				long value = Long.parseLong(token);
				return ff.literal(value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (Object) (int) value : (Object) value);
			}
			if (token.matches("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?")) {
				return ff.literal(Double.valueOf(token));
			}
			if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE")) {
				return ff.literal(Boolean.valueOf(token));
			}
			if ((token.equalsIgnoreCase("strLength") || token.equalsIgnoreCase("length")) && "(".equals(peek())) {
				position++;
				Expression argument = expression();
				expect(")");
				return new org.geotools.filter.LengthFunction(argument);
			}
			if ("(),=<>".contains(token) || token.equals("<=") || token.equals(">=") || token.equals("<>")) {
				throw new CQLException("Unexpected '" + token + "' in: " + source);
			}
			return ff.property(token);
		}
	}
}
