package com.hc.base.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by tag (the receiver's simple class name). Every register under a tag shares
 * one subject, so a post reaches all subscribers registered under that tag.
 */
public class RxBus {

    private static RxBus instance;
    private final Map<String, Subject<Object>> subjects = new HashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private synchronized Subject<Object> subject(String tag) {
        Subject<Object> subject = subjects.get(tag);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            subjects.put(tag, subject);
        }
        return subject;
    }

    public <T> Observable<T> register(String tag, Class<T> cls) {
        return subject(tag).ofType(cls);
    }

    public void post(String tag, Object event) {
        subject(tag).onNext(event);
    }
}
