/* Stand-in for the framework's ParameterScope, which cannot be had: where a parameter's value comes from. */
package pt.bratevex.dif.dem.objects.parameters;

public enum ParameterScope {
	/** Read from the request. */
	STAGE,
	/** Read from the request, whatever stage it names. */
	GLOBAL_REQUEST,
	/** Read from the request, else from the HTTP session, where it is kept per stage. */
	SESSION
}
