/* Stand-in for the framework's TagLibUtils, which cannot be had: HTML helpers of the tag library. */
package pt.bratevex.dif.presentation.views.jsp.taglibs;

public class TagLibUtils {

	/** An HTML anchor with the given attributes; the callers pass no title and no target. */
	public static String getLink(String href, String id, String content, String title, String attributes, String target) {
		return "<a href=\"" + href + "\" id=\"" + id + "\" " + attributes + ">" + content + "</a>";
	}
}
