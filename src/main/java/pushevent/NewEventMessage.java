package pushevent;

/** Posted on the EventBus when a device has made a new event, so the screens that list events look again. */
public class NewEventMessage {
}
