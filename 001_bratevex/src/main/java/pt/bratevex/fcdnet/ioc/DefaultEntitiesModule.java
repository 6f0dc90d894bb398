/*
 * IoC module that wires the application's entity registration, model configuration and model
 * manager into the container.
 */
package pt.bratevex.fcdnet.ioc;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.dem.config.IEntityRegistration;
import pt.bratevex.dif.utils.configurations.IApplicationModelConfigurations;
import pt.bratevex.fcdnet.model.FCDNetApplicationModelConfiguration;
import pt.bratevex.fcdnet.model.FCDnetModelManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DefaultEntitiesModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {

		// Bound as a singleton under the id FCDNetEntities, so one EntityRegistrator instance does
		// the registration.
		binder.bind(IEntityRegistration.class, EntityRegistrator.class)
				.withId("FCDNetEntities").asSingleton();
		// Unlike the other two bindings, this one is marked with override for the
		// model-configuration interface.
		binder.bind(IApplicationModelConfigurations.class,
				FCDNetApplicationModelConfiguration.class).override();
		binder.bind(IModelManager.class, FCDnetModelManager.class).withId(
				FCDnetModelManager.MODEL_ID);
	}
}
