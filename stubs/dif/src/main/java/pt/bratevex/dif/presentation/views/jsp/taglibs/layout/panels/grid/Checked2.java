/* Stand-in for the framework's Checked2, which cannot be had: a grid column showing one of two labels. */
package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class Checked2 extends AbstractCalcField {

	private final String attribute;

	private final String checkedValue;

	private final String checkedLabel;

	private final String uncheckedLabel;

	public Checked2(String attribute, String checkedValue, String checkedLabel, String uncheckedLabel) {
		this.attribute = attribute;
		this.checkedValue = checkedValue;
		this.checkedLabel = checkedLabel;
		this.uncheckedLabel = uncheckedLabel;
	}

	/** checkedLabel when the attribute's text equals checkedValue, else uncheckedLabel. */
	@Override
	public String getValue(Object record, String calcFieldID) {
		return checkedValue.equals(((IBeanAttributes) record).getAttributeAsString(attribute)) ? checkedLabel : uncheckedLabel;
	}
}
