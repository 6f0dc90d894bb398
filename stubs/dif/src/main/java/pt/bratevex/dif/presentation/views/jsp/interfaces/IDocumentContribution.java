/* Stand-in for the framework's IDocumentContribution, which cannot be had: a piece of text a component adds to the page. */
package pt.bratevex.dif.presentation.views.jsp.interfaces;

public interface IDocumentContribution {

	public String getId();

	public String getContent();
}
