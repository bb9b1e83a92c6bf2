package request;

/**
 * Starts one native request and gives its request id, negative when it could not start.
 */
public interface RequestCall {
    int execute();
}
