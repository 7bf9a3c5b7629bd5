/*
 * Checks the heartbeat manager, single-instance providers, component factories and the values that
 * DelegatingCallback resolves. Heartbeats are recorded with flushHeartbeatsAsync and drained with
 * getHeartbeatsTask, whose result is gzip-compressed JSON in URL-safe Base64 that unzip() decodes.
 * The other tests cover the precedence of the data-collection flag, the version strings chosen by
 * VersionExtractor kind, and the order in which trace sections and calls happen during resolve and
 * forward.
 */
package app.heartbeat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Base64;

import app.bonustime.callbacks.DelegatingCallback;
import app.di.ScopedProvider;
import app.di.SingleInstanceProvider;
import components.Component;
import components.Registry;
import core.FirebaseApp;
import datacollection.DataCollectionState;
import deferred.DeferredHandler;
import inject.Provider;
import platform.VersionExtractor;
import useragent.UserAgentInfo;
import useragent.UserAgentList;
import versions.LibraryVersion;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private static final String KEY = "firebase_data_collection_default_enabled";
    /**
     * This is the drained JSON once the store holds no heartbeats.
     */
    private static final String EMPTY = "{\"heartbeats\":[],\"version\":\"2\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void singleInstanceKeepsFirstValueEvenNull() {
        int[] calls = {0};
        // The factory runs once even though it returns null. Afterwards the delegate is dropped,
        // and wrapping the provider again returns the same provider.
        Provider p = SingleInstanceProvider.of(() -> { calls[0]++; return null; });
        assertNull(p.get());
        assertNull(p.get());
        assertEquals(1, calls[0]);
        assertNull(((SingleInstanceProvider) p).delegate);
        assertSame(p, SingleInstanceProvider.of((ScopedProvider) p));
    }

    @Test(expected = IllegalStateException.class)
    public void recursiveCallWithOtherValueThrows() {
        Provider[] p = new Provider[1];
        int[] n = {0};
        // The first call re-enters get, which returns "x". The outer call then tries to return
        // "x!", a different value, and that throws.
        p[0] = SingleInstanceProvider.of(() -> n[0]++ == 0 ? p[0].get() + "!" : "x");
        p[0].get();
    }

    private HeartbeatManager manager(Set<String> consumers) {
        // The key "k" means every manager here shares one store. Runnable::run runs the work on
        // the calling thread, so the tasks are complete on return.
        return new HeartbeatManager(app, "k", consumers,
                () -> new UserAgentInfo("app", new UserAgentList("ui", "db")), Runnable::run);
    }

    private static String unzip(Object b64) throws Exception {
        // The alphabet check rules out '+', '/' and '='. The flags 11 combine Android's URL_SAFE,
        // NO_WRAP and NO_PADDING for decoding.
        assertTrue(((String) b64).matches("[A-Za-z0-9_-]+"));
        byte[] zipped = Base64.decode((String) b64, 11);
        return new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), "UTF-8");
    }

    @Test
    public void flushRecordsTodayOnceAndDrainEmptiesStore() throws Exception {
        HeartbeatManager m = manager(Set.of("c"));
        m.flushHeartbeatsAsync();
        // The second flush on the same day adds no date, because each agent keeps a set of days.
        m.flushHeartbeatsAsync();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("{\"heartbeats\":[{\"agent\":\"app ui db\",\"dates\":[\"" + day.format(new Date())
                + "\"]}],\"version\":\"2\"}", unzip(m.getHeartbeatsTask().getResult()));
        // The first drain removes the heartbeats, so the second returns the empty JSON.
        assertEquals(EMPTY, unzip(m.getHeartbeatsTask().getResult()));
    }

    @Test
    public void nothingRecordedWithoutConsumersOrWhileLocked() throws Exception {
        // A manager with no consumers records nothing.
        manager(Set.of()).flushHeartbeatsAsync();
        UserManager um = app.getSystemService(UserManager.class);
        shadowOf(um).setUserUnlocked(false);
        HeartbeatManager m = manager(Set.of("c"));
        m.flushHeartbeatsAsync();
        // While the user is locked, the task's result is an empty string rather than JSON.
        assertEquals("", m.getHeartbeatsTask().getResult());
        shadowOf(um).setUserUnlocked(true);
        // After unlocking, the shared store is empty, which shows that neither flush above stored
        // a day.
        assertEquals(EMPTY, unzip(m.getHeartbeatsTask().getResult()));
    }

    @Test
    public void factoryBuildsStoreAndRegistryComponent() {
        // Kind 0 builds the heartbeat store, and kind 2 hands back the registry it was given.
        assertTrue(new ComponentFactory(0, app, "k").get() instanceof HeartbeatStore);
        Registry r = new Registry(task -> task.registry);
        assertSame(r, new ComponentFactory(2, (components.ComponentContainer) t -> null, r).get());
    }

    @Test
    public void dataCollectionPreferenceThenMetaDataThenTrue() {
        ComponentFactory f = new ComponentFactory(new FirebaseApp("k", t -> null), app);
        // With no meta-data and no preference, collection counts as enabled.
        assertTrue(((DataCollectionState) f.get()).enabled);
        Bundle meta = new Bundle();
        meta.putBoolean(KEY, false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        assertFalse(((DataCollectionState) f.get()).enabled);
        // The device-protected preference for key "k" overrides the meta-data value.
        app.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:k", 0).edit().putBoolean(KEY, true).commit();
        assertTrue(((DataCollectionState) f.get()).enabled);
    }

    private String version(int kind) {
        // Kind 1 resolves the extractor with name "lib" into a LibraryVersion.
        Object v = new DelegatingCallback(1, "lib", new VersionExtractor(kind)).resolve(t -> app);
        return ((LibraryVersion) v).version;
    }

    @Test
    public void resolveTracesFactoryAndReadsVersions() {
        // The factory reports whether section "sec" is open while it runs. The next assertion
        // shows the section is closed afterwards.
        Component c = new Component(t -> ShadowTrace.getCurrentSections().contains("sec"));
        assertEquals(true, new DelegatingCallback(0, "sec", c).resolve(t -> app));
        assertFalse(ShadowTrace.getCurrentSections().contains("sec"));
        // Kinds 23 and 22 yield "21" and "34". Kind 0 gives the installer package, which is empty
        // until one is set.
        assertEquals("21", version(23));
        assertEquals("34", version(22));
        assertEquals("", version(0));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.store");
        assertEquals("com.store", version(0));
    }

    @Test
    public void deviceTypeFirstMatchWins() {
        String[] features = {"television", "watch", "automotive", "embedded"};
        String[] values = {"tv", "watch", "auto", "embedded"};
        assertEquals("", version(24));
        // Features are added from embedded back to television, and each newly added one wins. So
        // the order checked is tv, watch, auto, embedded.
        for (int i = 3; i >= 0; i--) {
            shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type." + features[i], true);
            assertEquals(values[i], version(24));
        }
    }

    @Test
    public void forwardReachesTargetThenArgument() {
        List<String> seen = new ArrayList<>();
        DeferredHandler a = p -> seen.add("a" + p.get()), b = p -> seen.add("b" + p.get());
        // forward calls the target first and then the argument handler, and both read the same
        // provider.
        new DelegatingCallback(0, a, b).forward(() -> "v");
        assertEquals(List.of("av", "bv"), seen);
    }
}
