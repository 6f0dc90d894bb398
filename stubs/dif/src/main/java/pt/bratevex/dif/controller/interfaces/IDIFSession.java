/* Stand-in for the framework's IDIFSession, which cannot be had: the HTTP session of one user. */
package pt.bratevex.dif.controller.interfaces;

public interface IDIFSession {

	public Object getAttribute(String name);

	public void addAttribute(String name, Object value);
}
