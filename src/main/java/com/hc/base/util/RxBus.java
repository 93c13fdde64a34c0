package com.hc.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by tag (the receiver's simple class name). Every register under a tag shares
 * one subject, so a post reaches all subscribers registered under that tag. Once {@link #watch}
 * follows the app's screens, a register ends when the screen it was made under (the one created
 * or shown last) is destroyed, so the pages of a recreated or closed screen get no more events.
 */
public class RxBus {

    private static RxBus instance;
    private final Map<String, Subject<Object>> subjects = new HashMap<>();
    private final Subject<Activity> destroyed = PublishSubject.create();
    private Activity current;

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

    public void watch(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                current = activity;
            }

            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            public void onActivityDestroyed(Activity activity) {
                current = current == activity ? null : current;
                destroyed.onNext(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public <T> Observable<T> register(String tag, Class<T> cls) {
        final Activity owner = current;
        return subject(tag).ofType(cls).takeUntil(destroyed.filter(new Predicate<Activity>() {
            @Override
            public boolean test(Activity activity) {
                return activity == owner;
            }
        }));
    }

    public void post(String tag, Object event) {
        subject(tag).onNext(event);
    }
}
