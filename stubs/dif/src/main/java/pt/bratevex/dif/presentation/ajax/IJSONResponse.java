/* Stand-in for the framework's IJSONResponse, which cannot be had: the answer of an @OnAJAX event. */
package pt.bratevex.dif.presentation.ajax;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

public interface IJSONResponse {

	/** Runs the request's REST action and returns what is written back, as a value Jackson can write. */
	public Object getResponse(IDIFContext context) throws Exception;
}
