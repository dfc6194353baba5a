package com.meizu.flyme.find.pushmonitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class PushObserverManager {
    private static PushObserverManager instance;

    private Vector<PushObserver> observers = new Vector<>();

    private PushObserverManager() {
    }

    /**
     * Lazily created on the first call, without locking.
     */
    public static PushObserverManager getInstance() {
        if (instance == null) {
            instance = new PushObserverManager();
        }
        return instance;
    }

    public void finishAll() {
        // A copy, as in notifyObservers: the push loop may remove an observer meanwhile.
        for (PushObserver observer : new ArrayList<>(observers)) {
            // Null entries are skipped rather than finished.
            if (observer == null) {
                continue;
            }
            observer.onFinish();
        }
        observers.clear();
    }

    public void addObserver(PushObserver observer) {
        observers.add(observer);
    }

    public void notifyObservers() {
        Log.d("PushObserverManager", "notifyObserver:" + Thread.currentThread().getName());

        // The loop walks a copy, so observers added meanwhile (from other threads) don't break it;
        // dead ones are removed from the Vector. Only live observers get onPush.
        Iterator<PushObserver> iterator = new ArrayList<>(observers).iterator();
        while (iterator.hasNext()) {
            PushObserver o = iterator.next();
            if (o.isAlive()) {
                o.onPush();
            } else {
                iterator.remove();
                removeObserver(o);
            }
        }
    }

    /**
     * Does nothing for an observer that is not registered. Only the first matching entry is
     * removed.
     */
    public void removeObserver(PushObserver observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }
}
