/*
 * Abstract user creator that adds a teacher code, a teacher name and a teacher flag.
 */
package pt.bratevex.fcdnet.business;

import pt.bratevex.dif.codegen.templates.IInjectUserCreator;

@SuppressWarnings("serial")
public abstract class AbstractFCDTeacherUser implements IInjectUserCreator {

	public abstract Long getTeacherCode();
	
	public abstract String getTeacherName();
	
	public abstract Boolean isTeacher();
	
}
