/* Stand-in for the AndroidEventBus library (not served): a small working event bus. post(event, tag)
 * calls, on the main thread, each registered object's @Subscriber method of that tag whose one
 * parameter accepts the event. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private static final EventBus sDefault = new EventBus();
	private final List<Object> mSubscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return sDefault;
	}

	public synchronized void register(Object subscriber) {
		if (!mSubscribers.contains(subscriber))
			mSubscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		mSubscribers.remove(subscriber);
	}

	public void post(final Object event, final String tag) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					post(event, tag);
				}
			});
			return;
		}
		Object[] targets;
		synchronized (this) {
			targets = mSubscribers.toArray();
		}
		for (Object o : targets)
			for (Method m : o.getClass().getMethods()) {
				Subscriber s = m.getAnnotation(Subscriber.class);
				if (s != null && s.tag().equals(tag) && m.getParameterTypes().length == 1
						&& (event == null || m.getParameterTypes()[0].isInstance(event))) {
					try {
						m.invoke(o, event);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
	}
}
