package result;

/**
 * Abstract source of a Result that ResultHolder.getResult queries on each call.
 */
public abstract class ResultProvider {
    public abstract Result getResult();
}
