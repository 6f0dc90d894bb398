/* Stand-in for the framework's IInjectUserCreator, which cannot be had: creates the user injected into a stage. */
package pt.bratevex.dif.codegen.templates;

import java.io.Serializable;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

/** A user type that the host hands in for injection into stages. */
public interface IInjectUserCreator extends Serializable {

	/** The user of the request's session. */
	public IInjectUserCreator createUser(IDIFContext context);
}
