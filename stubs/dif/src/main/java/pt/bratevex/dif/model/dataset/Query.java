/* Stand-in for the framework's Query, which cannot be had: filters, joins and sorts evaluated in memory over the rows of a data set. */
package pt.bratevex.dif.model.dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class Query<T extends IBeanAttributes> {

	/** Gives every row of the data set. */
	@FunctionalInterface
	public interface Source<T> {
		List<T> rows() throws DataSetException;
	}

	private final Source<T> source;
	private final List<Filter> filters = new ArrayList<>();
	/** Paths of the NORMAL joins; a LEFT_OUTER_JOIN drops nothing. */
	private final List<String> joins = new ArrayList<>();
	private final List<Sort> sorts = new ArrayList<>();

	public Query(Source<T> source) {
		this.source = source;
	}

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
	}

	public Query<T> equals(String attribute, String value) {
		return addFilter(new Filter(attribute, FilterType.EQUALS, value));
	}

	/** The relation is a path or a model relation whose toString() is its path. */
	public Query<T> addJoin(Object relation, JoinType type) {
		if (type == JoinType.NORMAL) {
			joins.add(relation.toString());
		}
		return this;
	}

	public Query<T> sortBy(String attribute) {
		return sortBy(attribute, SortMode.ASCENDING);
	}

	public Query<T> sortBy(String attribute, SortMode mode) {
		sorts.add(new Sort(mode, attribute));
		return this;
	}

	public List<T> asList() throws DataSetException {
		List<T> result = new ArrayList<>();
		for (T row : source.rows()) {
			if (matches(row)) {
				result.add(row);
			}
		}
		Comparator<T> order = (a, b) -> 0;
		for (Sort sort : sorts) {
			Comparator<T> bySort = (a, b) -> compare(a.getAttribute(sort.getAttribute()), b.getAttribute(sort.getAttribute()));
			order = order.thenComparing(sort.getMode() == SortMode.DESCENDING ? bySort.reversed() : bySort);
		}
		result.sort(order);
		return result;
	}

	public long count() throws DataSetException {
		return asList().size();
	}

	/** The first row after sorting, or null when there is none. */
	public T singleValue() throws DataSetException {
		List<T> rows = asList();
		return rows.isEmpty() ? null : rows.get(0);
	}

	private boolean matches(T row) {
		for (String join : joins) {
			if (row.getAttribute(join) == null) {
				return false;
			}
		}
		for (Filter filter : filters) {
			String value = row.getAttributeAsString(filter.getAttribute());
			if (filter.getType() == FilterType.EQUALS && (value == null || !value.equals(filter.getValue()))) {
				return false;
			}
			if (filter.getType() == FilterType.NOT_IN && Arrays.asList(filter.getValue().split(",")).contains(value)) {
				return false;
			}
		}
		return true;
	}

	/** Nulls first, otherwise the values' natural order. */
	@SuppressWarnings("unchecked")
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		return ((Comparable<Object>) a).compareTo(b);
	}
}
