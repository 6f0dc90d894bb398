/* Stand-in for the deploying host's signed-in teacher user: the user that "/signin" kept in the session. */
package pt.bratevex.fcdnet.host;

import pt.bratevex.dif.codegen.templates.IInjectUserCreator;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.fcdnet.business.AbstractFCDTeacherUser;

@SuppressWarnings("serial")
public class HostTeacherUser extends AbstractFCDTeacherUser {

	private Long teacherCode;
	private String teacherName;
	private Boolean teacher;

	/** The user signed in with teacherCode, teacherName and teacher (true or false: staff working for that teacher). */
	@Override
	public IInjectUserCreator createUser(IDIFContext context) {
		if (context.getSession().getAttribute("user.teacherName") == null)
			throw new IllegalStateException("Nenhum utilizador autenticado");
		HostTeacherUser user = new HostTeacherUser();
		Object code = context.getSession().getAttribute("user.teacherCode");
		user.teacherCode = code == null || code.toString().isEmpty() ? null : Long.valueOf(code.toString());
		user.teacherName = (String) context.getSession().getAttribute("user.teacherName");
		user.teacher = Boolean.valueOf((String) context.getSession().getAttribute("user.teacher"));
		return user;
	}

	@Override
	public Long getTeacherCode() {
		return teacherCode;
	}

	@Override
	public String getTeacherName() {
		return teacherName;
	}

	@Override
	public Boolean isTeacher() {
		return teacher;
	}
}
