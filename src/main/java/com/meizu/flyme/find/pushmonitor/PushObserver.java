/*
 * Callback contract polled by the push loop: onPush while alive, onFinish when all observers are
 * finished.
 */
package com.meizu.flyme.find.pushmonitor;

public interface PushObserver<T> {

    void onPush();

    void onFinish();

    boolean isAlive();
}
