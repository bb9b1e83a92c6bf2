package rxevents;

/** Sent on the RxBus when the message list has new results: whoever shows them refreshes. */
public class RefreshEvent {
}
