package coroutines.main;

import org.jetbrains.annotations.NotNull;

public final class PropertyReader {
    /**
     * Reads a system property as a boolean; unset or unreadable gives the default.
     */
    public static boolean readBoolean(@NotNull String name, boolean defaultValue) {
        String value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
