package pt.bratevex.fcdnet.model.ioc;

import pt.bratevex.fcdnet.model.FCDnetServiceImpl;
import pt.bratevex.fcdnet.model.IFCDnetService;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/** Binds the model's service, one instance for the application. */
public class FCDnetModelModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		// Every lookup of IFCDnetService gets the same FCDnetServiceImpl, so any state it holds is
		// shared by all callers.
		binder.bind(IFCDnetService.class, FCDnetServiceImpl.class).asSingleton();
	}
}
