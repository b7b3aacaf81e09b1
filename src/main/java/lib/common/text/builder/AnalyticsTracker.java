package lib.common.text.builder;

/**
 * Despite its name, a text helper of the licence log: a builder that starts with the given text.
 */
public final class AnalyticsTracker {

	public static StringBuilder builderOf(int offset, String text) {
		return new StringBuilder().insert(offset, text);
	}
}
