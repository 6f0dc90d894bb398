/* Stand-in for the framework's ClassEnhancementContext, which cannot be had: the source added to the methods of generated classes. */
package pt.bratevex.dif.codegen.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClassEnhancementContext {

	private final Map<String, StringBuilder> enhancements = new LinkedHashMap<String, StringBuilder>();

	/** Appends Java source to a method of a generated class ("CGStageInstance" is the stage's subclass). */
	public void addEnhancement(String classID, String methodName, String source) {
		enhancements.computeIfAbsent(classID + "." + methodName, key -> new StringBuilder()).append(source).append('\n');
	}

	/** The source added to that method, empty when none. */
	public String getEnhancement(String classID, String methodName) {
		StringBuilder source = enhancements.get(classID + "." + methodName);
		return source == null ? "" : source.toString();
	}
}
