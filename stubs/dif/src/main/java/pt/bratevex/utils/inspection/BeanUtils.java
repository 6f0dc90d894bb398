/* Stand-in for the framework's bean inspection helper, which cannot be had: reads and writes entity fields by name or dotted path. */
package pt.bratevex.utils.inspection;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.hibernate.Hibernate;

public final class BeanUtils {

	public static final String DATE_FORMAT = "dd-MM-yyyy";

	private BeanUtils() {
	}

	/** The field of the class or of a superclass whose name equals the given one ignoring case, or null. */
	public static Field findField(Class<?> type, String name) {
		for (Class<?> current = type; current != null; current = current.getSuperclass()) {
			for (Field field : current.getDeclaredFields()) {
				if (field.getName().equalsIgnoreCase(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}

	/** The value at a dotted path ("tableItemAtividade.descricao"); null when a step on the way is null. */
	public static Object getValue(Object bean, String path) {
		Object value = bean;
		for (String name : path.split("\\.")) {
			if (value == null) {
				return null;
			}
			// A lazy Hibernate proxy keeps its state in the entity behind it, not in its own fields
			value = Hibernate.unproxy(value);
			try {
				value = field(value.getClass(), name).get(value);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return value;
	}

	/** Sets one attribute (no dots) of the bean. */
	public static void setValue(Object bean, String name, Object value) {
		Object target = Hibernate.unproxy(bean);
		try {
			field(target.getClass(), name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Converts a request text to the given type; null or "" give null. */
	public static Object convert(String text, Class<?> type) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			if (type == String.class) {
				return text;
			} else if (type == Long.class) {
				return Long.valueOf(text);
			} else if (type == Boolean.class) {
				return Boolean.parseBoolean(text) || "on".equalsIgnoreCase(text);
			} else if (type == Date.class) {
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
				format.setLenient(false);
				ParsePosition position = new ParsePosition(0);
				Date date = format.parse(text, position);
				if (date == null || position.getIndex() != text.length()) {
					throw new IllegalArgumentException("Not a date (" + DATE_FORMAT + "): " + text);
				}
				return date;
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a number: " + text, e);
		}
		throw new IllegalArgumentException("Cannot convert to " + type.getName() + ": " + text);
	}

	/** The text of a value: dates as DATE_FORMAT, others by toString; null gives null. */
	public static String format(Object value) {
		if (value == null) {
			return null;
		}
		return value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : value.toString();
	}

	private static Field field(Class<?> type, String name) {
		Field field = findField(type, name);
		if (field == null) {
			throw new IllegalArgumentException("Unknown attribute " + name + " of " + type.getName());
		}
		return field;
	}
}
