/* Stand-in for the framework's authorization manager, which cannot be had: logs the default grants. */
package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class AuthorizationManager implements IAuthorizationManager {

	@Override
	public void grantDefaultAccessToGroup(String groupID, Entity entityType, String entityID, boolean isPublic) {
		DIFLogger.getLogger().info("Default access granted: " + groupID + " -> " + entityType + ":" + entityID);
	}
}
