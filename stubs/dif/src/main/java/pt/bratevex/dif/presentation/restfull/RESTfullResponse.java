/* Stand-in for the framework's RESTfullResponse, which cannot be had: the answer a stage gives to a REST action. */
package pt.bratevex.dif.presentation.restfull;

public class RESTfullResponse {

	private final boolean success;

	private final Object data;

	public RESTfullResponse(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}
}
