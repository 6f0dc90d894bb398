/* Stand-in for the framework's TagLibUtils, which cannot be had: HTML helpers of the tag library. */
package pt.bratevex.dif.presentation.views.jsp.taglibs;

public class TagLibUtils {

	/** An HTML anchor; title, attributes and target are left out when empty. */
	public static String getLink(String href, String id, String content, String title, String attributes, String target) {
		StringBuilder link = new StringBuilder("<a href=\"").append(href).append("\" id=\"").append(id).append('"');
		if (title != null && !title.isEmpty())
			link.append(" title=\"").append(title).append('"');
		if (attributes != null && !attributes.isEmpty())
			link.append(' ').append(attributes);
		if (target != null && !target.isEmpty())
			link.append(" target=\"").append(target).append('"');
		return link.append('>').append(content).append("</a>").toString();
	}
}
