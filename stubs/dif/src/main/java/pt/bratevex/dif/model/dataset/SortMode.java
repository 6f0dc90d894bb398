/* Stand-in for the framework's SortMode, which cannot be had. */
package pt.bratevex.dif.model.dataset;

public enum SortMode {
	ASCENDING, DESCENDING
}
