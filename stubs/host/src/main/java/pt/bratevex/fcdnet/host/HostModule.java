/* Stand-in for the deploying host's IoC module: binds its teacher user and its FCD client. */
package pt.bratevex.fcdnet.host;

import pt.bratevex.dif.codegen.templates.IInjectUserCreator;
import pt.bratevex.fcdnet.business.AbstractFCDTeacherUser;
import pt.bratevex.fcdnet.business.IFCDClient;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class HostModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IInjectUserCreator.class, HostTeacherUser.class).withId(AbstractFCDTeacherUser.class.getSimpleName());
		binder.bind(IFCDClient.class, HostFCDClient.class).asSingleton();
	}
}
