/* Stand-in for the framework's Filter, which cannot be had: one condition of a query on an attribute path. */
package pt.bratevex.dif.model.dataset;

public class Filter {

	private final String attribute;
	private final FilterType type;
	private final String value;

	public Filter(String attribute, FilterType type, String value) {
		this.attribute = attribute;
		this.type = type;
		this.value = value;
	}

	public String getAttribute() {
		return attribute;
	}

	public FilterType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
