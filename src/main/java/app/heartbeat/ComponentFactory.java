/*
 * Supplies objects on demand through one provider whose integer type chooses what get builds from
 * the two stored references. Type 0 makes a new HeartbeatStore from a context and key. Type 1
 * works out whether data collection is on by default and returns the answer in a
 * DataCollectionState. Any other type hands a container and registry to the registry's factory.
 * Nothing is cached, so every get call builds a fresh object.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import components.ComponentContainer;
import components.Registry;
import content.ContextHelper;
import core.FirebaseApp;

public final class ComponentFactory implements inject.Provider {
    /**
     * Chooses the branch in get; first and second are cast to different types in each branch, so
     * they must match the type given.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ComponentFactory(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                return new HeartbeatStore((Context) this.first, (String) this.second);
            case 1:
                FirebaseApp firebaseApp = (FirebaseApp) this.second;
                String persistenceKey = firebaseApp.getPersistenceKey();
                events.HeartbeatInfo heartbeatInfo = (events.HeartbeatInfo) firebaseApp.components.get(events.HeartbeatInfo.class);
                datacollection.DataCollectionState dataCollectionState = new datacollection.DataCollectionState();
                Context context = (Context) this.first;
                // On API 24 and above the preferences are read through a device-protected storage
                // context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context = ContextHelper.createDeviceProtectedStorageContext(context);
                }
                // The preference file name ends with the app's persistence key, so each app
                // instance keeps its own setting.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
                // Precedence is a stored preference first, then the manifest meta-data flag, then
                // the default of true; for example, with no preference and meta-data false the
                // result is false.
                boolean enabled = true;
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    // If the package cannot be found, the exception is swallowed and the default
                    // of true stays in place.
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            BaseBundle bundle;
                            if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                                enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                dataCollectionState.enabled = enabled;
                return dataCollectionState;
            default:
                ComponentContainer componentContainer = (ComponentContainer) this.first;
                // Calling getClass throws a NullPointerException here if the container is null,
                // before the registry is touched.
                componentContainer.getClass();
                Registry registry = (Registry) this.second;
                return registry.factory.create(new restricted.InitTask(registry, componentContainer));
        }
    }

    /**
     * Shortcut for the data-collection case that puts the context in first and the app in second,
     * matching the casts in branch 1.
     */
    public ComponentFactory(FirebaseApp firebaseApp, Context context) {
        this.type = 1;
        this.second = firebaseApp;
        this.first = context;
    }
}
