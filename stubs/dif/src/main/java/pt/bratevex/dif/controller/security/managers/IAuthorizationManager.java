/* Stand-in for the framework's IAuthorizationManager, which cannot be had: grants access to entities. */
package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.dem.Entity;

public interface IAuthorizationManager {

	public void grantDefaultAccessToGroup(String groupID, Entity entityType, String entityID, boolean isPublic);
}
