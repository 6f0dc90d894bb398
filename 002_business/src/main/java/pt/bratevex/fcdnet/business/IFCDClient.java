/*
 * Contract for supplying access-control group names, one list for managers and one for teachers.
 */
package pt.bratevex.fcdnet.business;

import java.util.List;

public interface IFCDClient {

	public List<String> getAccessControlGroupsForManager();
	
	public List<String> getAccessControlGroupsForTeacher();
	
}
