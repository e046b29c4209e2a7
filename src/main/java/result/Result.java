package result;

/**
 * A code and message pair, returned by ResultProvider.getResult.
 */
public class Result {
    public int code;
    public String message;
}
