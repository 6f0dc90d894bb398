/*
 * Renders down and up links for each row of an FOS grid and contributes the ordenarFos JavaScript
 * function they call. A down link is always shown, and an up link is shown unless the row's order
 * is "1". The script looks the row up in extvar_fosProducaoGrid_store by parsing the id as an
 * integer, then stores '-1' or '+1' in its 'ordenar_fos' field. The links therefore only act on a
 * page where that store is defined.
 */
package pt.bratevex.fcdnet.entities.docentes.producoes.calcfields;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.JavaScriptDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.fcdnet.model.data.FosProducao;
import pt.bratevex.utils.config.ConfigurationException;

public class OrdenarFosProducaoCalc extends AbstractCalcField
{
	
	@InjectMessages
	Map<String, String> messages;
	
	
	public OrdenarFosProducaoCalc(Map<String, String> messages){
		this.messages = messages;
	}

	@Override
	public List<IDocumentContribution> getContributions(IDIF2TagExecutionContext tag, String calcFieldID) throws ConfigurationException
	{
		// Extends the base class's contribution list with the ordenarFos script instead of
		// replacing it.
		List<IDocumentContribution> contributions = super.getContributions(tag, calcFieldID);
		
		// Snippets
		JavaScriptDocumentContribution jsDocumentContribution = new JavaScriptDocumentContribution("ordenarFos");
		StringBuffer snippet = new StringBuffer();
		
		snippet.append("function ordenarFos(id, valor)\n");
		snippet.append("{\n");
		snippet.append("  var record = extvar_fosProducaoGrid_store.getById(parseInt(id));\n");
		// Wrapping the set in beginEdit/endEdit applies the 'ordenar_fos' change to the record as
		// one edit.
		snippet.append("  record.beginEdit();\n");
		snippet.append("  record.set('ordenar_fos', valor);\n");
		snippet.append("  record.endEdit();\n");
		snippet.append("}\n");

		jsDocumentContribution.addJavaScriptSnippet(snippet.toString());
		contributions.add(jsDocumentContribution);
		
		return contributions;
	}

	/**
	 * Returns null, so no field is named for ordering this column.
	 */
	public String getOrderByField()
	{
		return null;
	}

	public String getValue(Object record, String calcFieldID)
	{
		String result = "";
		
		// The cast requires a FosProducao record and throws for any other type. For example, id
		// "7" with ordem "1" yields only the down link, ordenarFos('7', '-1').
		FosProducao fos = (FosProducao) record;
		String id = fos.getAttributeAsString("id");
		String valorOrdem = fos.getAttributeAsString("ordem");
		
		result += TagLibUtils.getLink("javascript:ordenarFos('" + id + "', '-1')", "DOWN", "<img src=\"img/icon_ordenar_down.png\"/>", "", "class=\"borderNone\"", "");

	    // An order of "1" is the first position, so no up link is shown there. For example, order
	    // "2" gets both links.
	    if(!"1".equals(valorOrdem)){
	        result += " " + TagLibUtils.getLink("javascript:ordenarFos('" + id + "', '+1')", "UP", "&nbsp;<img src=\"img/icon_ordenar_up.png\"/>", "", "class=\"borderNone\"", "");
	    }
	    
	    return result;
	}
}
