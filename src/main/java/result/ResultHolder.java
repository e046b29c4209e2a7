package result;

/**
 * Process-wide single instance that asks its provider for a Result and returns null while the
 * provider is null.
 */
public class ResultHolder {
    private static final ResultHolder INSTANCE = new ResultHolder();
    private ResultProvider provider;

    private ResultHolder() {}

    public static final ResultHolder getInstance() {
        return INSTANCE;
    }

    public final Result getResult() {
        return provider != null ? provider.getResult() : null;
    }
}
