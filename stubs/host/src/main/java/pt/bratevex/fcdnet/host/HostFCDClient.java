/* Stand-in for the deploying host's FCD client: the access control groups, from the settings fcdnet.teacherGroups and fcdnet.managerGroups. */
package pt.bratevex.fcdnet.host;

import java.util.Arrays;
import java.util.List;

import pt.bratevex.fcdnet.business.IFCDClient;

public class HostFCDClient implements IFCDClient {

	@Override
	public List<String> getAccessControlGroupsForManager() {
		return Arrays.asList(System.getProperty("fcdnet.managerGroups", "funcionarios").split(","));
	}

	@Override
	public List<String> getAccessControlGroupsForTeacher() {
		return Arrays.asList(System.getProperty("fcdnet.teacherGroups", "docentes").split(","));
	}
}
