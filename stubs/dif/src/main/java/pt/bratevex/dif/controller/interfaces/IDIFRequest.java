/* Stand-in for the framework's IDIFRequest, which cannot be had: one HTTP request to a stage. */
package pt.bratevex.dif.controller.interfaces;

import java.util.Map;

import pt.bratevex.dif.controller.objects.RESTAction;

public interface IDIFRequest {

	/** The HTTP method of an AJAX request; null on a page request. */
	public RESTAction getRestAction();

	/** A query or form parameter, or a top-level attribute of the JSON body. */
	public Object getParameter(String name);

	/** The top-level attributes of the JSON body, as text (empty when there is no body). */
	public Map<String, String> getBodyAttributes();
}
