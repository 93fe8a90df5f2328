/*
 * Callback that ObserverManager.notifyObserver invokes with the notified class and its payload.
 */
package com.belranex.themestore.observer;

public interface ObserverListener {
    void observerUpData(Class name, Object object);
}
