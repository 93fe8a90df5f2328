/*
 * Unit tests for two shared helpers: the hex formatting in FileMD5 and the per-class delivery in
 * ObserverManager.
 */
package com.belranex.themestore;

import com.belranex.themestore.observer.ObserverListener;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.util.FileMD5;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RulesTest {

    @Test
    public void anMd5KeepsItsLeadingZeros() throws Exception {
        File file = File.createTempFile("plugin", ".jar");
        Files.write(file.toPath(), "168".getBytes("UTF-8"));
        // The expected digest of "168" starts with two zeros, so a hex conversion that dropped
        // leading zeros would give 30 digits and fail.
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", FileMD5.getFileMD5(file));
        file.delete();
    }

    /**
     * main hears the first String notification, while other, registered under Integer, hears
     * nothing. After main is removed, "again" reaches no one, so the log is exactly [main
     * reflesh].
     */
    @Test
    public void onlyTheListenersOfTheNotifiedClassHear() {
        final List<String> heard = new ArrayList<>();
        ObserverListener main = new ObserverListener() {
            @Override
            public void observerUpData(Class name, Object object) {
                heard.add("main " + object);
            }
        };
        ObserverListener other = new ObserverListener() {
            @Override
            public void observerUpData(Class name, Object object) {
                heard.add("other " + object);
            }
        };
        ObserverManager.getInstance().add(String.class, main);
        ObserverManager.getInstance().add(Integer.class, other);
        ObserverManager.getInstance().notifyObserver(String.class, "reflesh");
        ObserverManager.getInstance().remove(String.class, main);
        ObserverManager.getInstance().notifyObserver(String.class, "again");
        // Removing both listeners keeps the singleton from carrying them into later tests.
        ObserverManager.getInstance().remove(Integer.class, other);
        assertEquals("[main reflesh]", heard.toString());
    }
}
