/*
 * Keeps one process-wide map from a class to its registered listeners, reached through
 * getInstance. add creates the list for a class on first use, and remove takes one listener out of
 * that list. notifyObserver calls each listener of the class in the order they were added, passing
 * back the same class and payload.
 */
package com.belranex.themestore.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners registered under a class (usually the listening screen's); notifyObserver tells only
 * those registered under the class it is given.
 */
public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private final Map<Class, List<ObserverListener>> mListeners = new HashMap<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void add(Class name, ObserverListener listener) {
        List<ObserverListener> listeners = mListeners.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(name, listeners);
        }
        listeners.add(listener);
    }

    public void remove(Class name, ObserverListener listener) {
        List<ObserverListener> listeners = mListeners.get(name);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void notifyObserver(Class name, Object object) {
        List<ObserverListener> listeners = mListeners.get(name);
        if (listeners != null) {
            // Iterates over a copy, so a listener that removes itself during its callback causes
            // no ConcurrentModificationException; a listener added twice is called twice.
            for (ObserverListener listener : new ArrayList<>(listeners)) {
                listener.observerUpData(name, object);
            }
        }
    }
}
