package pt.bratevex.fcdnet.model;

import pt.bratevex.dif.controller.interfaces.IModelManager;

/** The FCDnet model's manager, bound in the IoC registry under {@link #MODEL_ID}. */
public class FCDnetModelManager implements IModelManager {

	/**
	 * The registry key; renaming it breaks lookups by this name.
	 */
	public static final String MODEL_ID = "FCDnetModel";
}
