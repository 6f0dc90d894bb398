/* Stand-in for the framework's template resources, which cannot be had: what the generated code of a stage calls. */
package pt.bratevex.dif.codegen.templates;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

public class TemplateResources {

	private static final TemplateResources INSTANCE = new TemplateResources();

	public static TemplateResources getInstance() {
		return INSTANCE;
	}

	/** The user of the context's session, created by the IInjectUserCreator that the host binds under this id. */
	public Object getInjectedUser(String userID, IDIFContext context) {
		return DIFIoCRegistry.getRegistry().getImplementation(IInjectUserCreator.class, userID).createUser(context);
	}
}
