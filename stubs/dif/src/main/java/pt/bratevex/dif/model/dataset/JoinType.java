/* Stand-in for the framework's JoinType, which cannot be had: whether a query keeps rows whose relation is null. */
package pt.bratevex.dif.model.dataset;

public enum JoinType {
	/** Rows whose relation is null are dropped. */
	NORMAL,
	/** Rows whose relation is null are kept. */
	LEFT_OUTER_JOIN
}
