/* Stand-in for the framework's AbstractCalcField, which cannot be had: a grid column computed from each record. */
package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.utils.config.ConfigurationException;

public abstract class AbstractCalcField {

	/** What the column adds to the page; none here, in a new list that subclasses add to. */
	public List<IDocumentContribution> getContributions(IDIF2TagExecutionContext tag, String calcFieldID) throws ConfigurationException {
		return new ArrayList<IDocumentContribution>();
	}

	/** The column's text for one record. */
	public abstract String getValue(Object record, String calcFieldID);
}
