package common.util.text.helper;

/**
 * Despite its name, a text helper of the key store: joins a path and the two parts after it.
 */
public final class AnalyticsTracker {

	public static String combine(StringBuilder builder, String first, String second) {
		return builder.append(first).append(second).toString();
	}
}
