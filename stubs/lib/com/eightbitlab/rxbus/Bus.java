package com.eightbitlab.rxbus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Replacement for RxBus's Bus (the library is not served): one bus for the process on an RxJava
 * subject; each event sent is handed to whoever observes the bus at that moment.
 */
public final class Bus {
    public static final Bus INSTANCE = new Bus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private Bus() {
    }

    public void send(Object event) {
        subject.onNext(event);
    }
}
