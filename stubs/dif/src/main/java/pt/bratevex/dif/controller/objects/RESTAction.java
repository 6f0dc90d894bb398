/* Stand-in for the framework's RESTAction, which cannot be had. */
package pt.bratevex.dif.controller.objects;

public enum RESTAction {
	GET, POST, PUT, DELETE
}
