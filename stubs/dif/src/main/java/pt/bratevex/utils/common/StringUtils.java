/* Stand-in for the framework's StringUtils, which cannot be had. */
package pt.bratevex.utils.common;

public class StringUtils {

	public static boolean isNotBlank(String text) {
		return text != null && !text.isBlank();
	}
}
