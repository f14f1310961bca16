package app.infocenter;

/**
 * Debug switch of the package: when on, failures that are otherwise swallowed are printed.
 */
public final class DebugLog {
    public static boolean ENABLED = false;

    private DebugLog() {
    }
}
