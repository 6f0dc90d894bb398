/* Stand-in for the framework's Decode, which cannot be had: a grid column showing the label of an attribute's value. */
package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class Decode extends AbstractCalcField {

	private final String attribute;

	private final Map<String, String> labels;

	public Decode(String attribute, Map<String, String> labels) {
		this.attribute = attribute;
		this.labels = labels;
	}

	/** keysAndLabels: "key,label,key,label". */
	public Decode(String attribute, String keysAndLabels) {
		this.attribute = attribute;
		this.labels = new LinkedHashMap<String, String>();
		String[] parts = keysAndLabels.split(",");
		for (int i = 0; i + 1 < parts.length; i += 2)
			labels.put(parts[i], parts[i + 1]);
	}

	/** The label of the record's value, or the value itself when it has none. */
	@Override
	public String getValue(Object record, String calcFieldID) {
		String value = ((IBeanAttributes) record).getAttributeAsString(attribute);
		return labels.getOrDefault(value, value);
	}
}
