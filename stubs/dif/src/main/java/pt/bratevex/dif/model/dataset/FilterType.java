/* Stand-in for the framework's FilterType, which cannot be had: how a query filter compares. */
package pt.bratevex.dif.model.dataset;

public enum FilterType {
	/** The attribute's text equals the value. */
	EQUALS,
	/** The attribute's text is not in the comma-separated value list. */
	NOT_IN
}
