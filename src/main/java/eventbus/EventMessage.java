package eventbus;

/** The message posted on the EventBus between screens: a code and what goes with it. */
public class EventMessage<T> {
    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getEventType() {
        return code;
    }

    public T getData() {
        return data;
    }

    /** The data when it is a number, such as an error code; 0 otherwise. */
    public int getValue() {
        return data instanceof Integer ? (Integer) data : 0;
    }
}
