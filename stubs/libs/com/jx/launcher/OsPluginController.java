package com.jx.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the watch launcher's AIDL interface (the launcher is the host program): the binder
 * that the launcher hands out for the bind intent com.jx.launcher / com.jx.launcher.aidl.watchplugin.
 */
public interface OsPluginController extends IInterface {

    int getCurPluginId(int type) throws RemoteException;

    void updateThemePlugin(int type, int id, String path) throws RemoteException;

    abstract class Stub extends Binder implements OsPluginController {
        private static final String DESCRIPTOR = "com.jx.launcher.OsPluginController";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OsPluginController asInterface(IBinder obj) {
            return obj == null ? null : (OsPluginController) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
