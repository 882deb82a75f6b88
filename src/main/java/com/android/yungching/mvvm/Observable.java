/*
 * Keeps registered listeners in a concurrent queue that subclasses walk with for-each to notify
 * them. Its weakly consistent iterator lets listeners be added or removed during a walk without a
 * ConcurrentModificationException.
 */
package com.android.yungching.mvvm;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class Observable <T extends Event> implements Iterable<T> {
    private final ConcurrentLinkedQueue<T> mEvents = new ConcurrentLinkedQueue<T>();

    public void registerEvent(T event) {
        mEvents.add(event);
    }

    public void unregisterEvent(T event) {
        // Removes just one entry when the same listener was registered twice.
        mEvents.remove(event);
    }

    public void clearEvents() {
        mEvents.clear();
    }

    public int getEventCount() {
        return mEvents.size();
    }

    @Override
    public Iterator<T> iterator() {
        return mEvents.iterator();
    }
}
