/* Stand-in for the framework's authorization manager, which cannot be had: records and logs the default grants. */
package pt.bratevex.dif.controller.security.managers;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class AuthorizationManager implements IAuthorizationManager {

	private final List<String> grants = new ArrayList<String>();

	@Override
	public synchronized void grantDefaultAccessToGroup(String groupID, Entity entityType, String entityID, boolean isPublic) {
		String grant = groupID + " -> " + entityType + ":" + entityID;
		grants.add(grant);
		DIFLogger.getLogger().info("Default access granted: " + grant);
	}

	/** The grants made, as "group -> TYPE:id". */
	public synchronized List<String> getGrants() {
		return new ArrayList<String>(grants);
	}
}
