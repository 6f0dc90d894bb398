/*
 * Registers the application and, in its @Init method, calls FCDnetFactory.getSession and
 * FCDnetRules.getInstance first. It then grants default service access to the groups that
 * IFCDClient reports: teacher groups get producoesservice, and manager groups get the
 * configuration and management services.
 */
package pt.bratevex.fcdnet.entities;

import java.util.List;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.annotations.Registrable;
import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.fcdnet.business.IFCDClient;
import pt.bratevex.fcdnet.business.rules.FCDnetRules;
import pt.bratevex.fcdnet.model.FCDnetFactory;

@ApplicationDefinition(id = "fcdnet",
                       name = "FCDnet Application",
                       provider = "bratevex")
@Registrable
public class FCDnetApplication {

	@Init
	public void init() throws Exception {

		FCDnetFactory.getSession();
		FCDnetRules.getInstance();

		// This lookup sits outside the try, so a failure here ends init with an exception.
		IAuthorizationManager authorizationManager = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);
		IFCDClient fcdClient = null;
		// A missing IFCDClient is tolerated: the exception is only logged at debug level and
		// fcdClient stays null, so no group receives any grant.
		try {
			fcdClient = DIFIoCRegistry.getRegistry().getImplementation(IFCDClient.class);
		}
		catch (Exception e) {
			DIFLogger.getLogger().debug(e);
		}

		if (fcdClient != null) {
		  List<String> groups = fcdClient.getAccessControlGroupsForTeacher();
		  for (String groupID : groups)
			  authorizationManager.grantDefaultAccessToGroup(groupID, Entity.SERVICE, "producoesservice", false);

		  groups = fcdClient.getAccessControlGroupsForManager();
		  // Each manager group receives both services; the final false argument is the same for
		  // every grant.
		  for (String groupID : groups){
			  authorizationManager.grantDefaultAccessToGroup(groupID, Entity.SERVICE, "configuracaoproducoesservice", false);
			  authorizationManager.grantDefaultAccessToGroup(groupID, Entity.SERVICE, "gestaoproducoesservice", false);
		  }
		}
	}

}
