/* Stand-in for the framework's JavaScriptDocumentContribution, which cannot be had: JavaScript text a component adds to the page. */
package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;

public class JavaScriptDocumentContribution implements IDocumentContribution {

	private final String id;

	private final StringBuilder content = new StringBuilder();

	public JavaScriptDocumentContribution(String id) {
		this.id = id;
	}

	/** Appends the snippet to the contribution's text. */
	public void addJavaScriptSnippet(String snippet) {
		content.append(snippet);
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content.toString();
	}
}
