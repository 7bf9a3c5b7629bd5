/*
 * Serves as one adapter for many single-method callback interfaces: ad mediation, the consent SDK,
 * component registration, event persistence and deferred providers. Each instance holds a kind and
 * two untyped objects, target and argument, fixed at construction. Each method casts these to the
 * types it expects and forwards them to another method, so the caller must pair the constructed
 * values with the interface it registers the instance under. Only execute2, resolve and onComplete
 * branch on kind; the other methods ignore it.
 */
package app.bonustime.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.AdDisplay$a;
import com.fyber.fairbid.h3_2;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.t5;
import com.fyber.fairbid.xa;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzcr;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import adconsent.ConsentManager;
import app.banner.BannerListener;
import components.Component;
import components.ComponentFactory;
import consentflow.ConsentGathering;
import consentform.FormDismissedListener;
import consentform.InfoUpdateSuccessListener;
import deferred.DeferredHandler;
import deferred.DeferredProvider;
import fetching.FetchCallback;
import metrics.DropReason;
import net.branolia.pachinkobonustime.MainActivity;
import persistence.EventStore;
import persistence.Metadata;
import persistence.PersistedEvent;
import persistence.StoreFunction;
import platform.VersionExtractor;
import priorities.Priority;
import scheduling.Uploader;
import components.ComponentContainer;
import sync.CriticalSection;
import transport.EventBuilder;
import transport.EventInternal;
import transport.TransportContext;
import versions.LibraryVersion;

public final class DelegatingCallback implements InfoUpdateSuccessListener, ComponentFactory, t5, h3_2, BannerWrapper.OnSizeChangeListener, CriticalSection, StoreFunction, SettableFuture.Listener, DeferredHandler {
    /**
     * No types are checked here; a mismatch between these values and the method later invoked
     * surfaces as a ClassCastException at call time.
     */
    public DelegatingCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects the branch in execute2 (5), resolve (1) and onComplete (9, 10); other values take
     * each switch's default path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
	public void a(final ActivityProvider activityProvider, final MediationRequest mediationRequest) {
        // Forwards the mediation request and activity provider to the banner view, together with
        // the listener captured as argument.
        BannerView.a((BannerView) target, (BannerListener) argument, activityProvider, mediationRequest);
    }

    @Override
    public void accept(Object o) {
        // The incoming value is unboxed to int, so a null or non-Integer input throws before the
        // banner call.
        int impressionIndex = (int) o;
        Banner.a((BannerOptions) target, (Activity) argument, impressionIndex);
    }

    @Override
    public Object apply(Object openDatabase) {
        // Runs against an open database and returns up to config.loadBatchSize events: first those
        // at the query's own priority, then more from the remaining priorities in declaration
        // order. Each returned event then gets its rows from event_metadata attached.
        SQLiteDatabase database = (SQLiteDatabase) openDatabase;
        EventStore db = (EventStore)target;
        // The limit caps the total across all priorities, not the count for each priority.
        int limit = db.config.loadBatchSize;
        TransportContext query = (TransportContext)argument;
        ArrayList<PersistedEvent> events = db.loadEvents(database, query, limit);
        // Example: with limit 200 and 150 events at the requested priority, the first other
        // priority is asked for 50; if it returns all 50, the next iteration sees stillNeed 0 and
        // stops.
        for (Priority type : Priority.values()) {
            // The requested priority was already loaded above, so it is skipped rather than loaded
            // twice.
            if (type == query.priority) {
                continue;
            }
            int stillNeed = limit - events.size();
            if (stillNeed <= 0) {
                break;
            }
            TransportContext contextWithPriority = query.withPriority(type);
            events.addAll(db.loadEvents(database, contextWithPriority, stillNeed));
        }

        HashMap<Long, Set<Metadata>> metadataByEventId = new HashMap<>();
        // Builds a clause such as event_id IN (4,7,9) from the collected ids, with commas only
        // between entries, so all metadata comes back in a single query.
        StringBuilder where = new StringBuilder();
        where.append("event_id");
        where.append(" IN (");

        for (int i = 0; i < events.size(); i++) {
            where.append(events.get(i).id);
            if (i < events.size() - 1) {
                where.append(',');
            }
        }
        where.append(')');
        // The column order event_id, name, value matches the getLong(0), getString(1) and
        // getString(2) reads below.
        Cursor metadata = database.query("event_metadata",
                new String[]{"event_id", "name", "value"},
                where.toString(),
                null,
                null,
                null,
                null);

        // The finally block closes the cursor even when reading a row throws.
        try {
            while (metadata.moveToNext()) {
                long eventId = metadata.getLong(0);
                // Rows can arrive in any order, so each event id gets its own set, created on
                // first sight and filled as further rows for it appear.
                Set<Metadata> subset = metadataByEventId.get(eventId);
                if (subset == null) {
                    subset = new HashSet<Metadata>();
                    metadataByEventId.put(eventId, subset);
                }
                subset.add(new Metadata(metadata.getString(1), metadata.getString(2)));
            }
        } finally {
            metadata.close();
        }

        // A ListIterator lets each event be replaced in place, which keeps the order built above.
        ListIterator<PersistedEvent> it = events.listIterator();
        while (it.hasNext()) {
            PersistedEvent event = it.next();
            // Events with no metadata rows are returned unchanged.
            if (!metadataByEventId.containsKey(event.id)) {
                continue;
            }
            EventBuilder eventBuilder = event.event.toBuilder();
            for (Metadata meta : metadataByEventId.get(event.id)) {
                eventBuilder.addMetadata(meta.name, meta.value);
            }
            EventInternal ev = eventBuilder.build();
            // The rebuilt event keeps the original id and transport context; only the payload
            // gains the metadata pairs.
            it.set(new PersistedEvent(event.id, event.transportContext, ev));
        }

        return events;
    }

    @Override
    public Object execute2() {
        // Both branches do their work for side effects and return null.
        switch (kind) {
            case 5:
                EventStore eventStore = ((Uploader) target).eventStore;
                // getClass() has no effect here other than throwing NullPointerException when the
                // store is null.
                eventStore.getClass();
                Iterable iterable = ((Iterable)argument);

                Iterator iterator = iterable.iterator();
                // The delete runs only when there is at least one id, so an empty iterable issues
                // no statement.
                if (iterator.hasNext()) {
                    String query = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    eventStore.getDatabase().compileStatement(query).execute();
                }

                break;

            default:
                Uploader uploader = (Uploader) target;
                uploader.getClass();
                HashMap map = (HashMap)argument;
                // Each map entry's integer value is recorded on the metrics store together with
                // its string key and the INVALID_PAYLOD reason.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int val = (int) entry.getValue();
                    String key = (String) entry.getKey();
                    EventStore store = uploader.metricsStore;
                    store.recordLogEventDropped(val, DropReason.INVALID_PAYLOD, key);
                }
                break;
        }
        return null;
    }

    /**
     * Hands the provider to target first and then to argument, so both handlers receive it in that
     * order.
     */
    @Override
	public void forward(final DeferredProvider provider) {
		((DeferredHandler) target).forward(provider);
        ((DeferredHandler) argument).forward(provider);
	}

    @Override
    public Object resolve(ComponentContainer container) {
        // The default branch is written first but is still chosen only when kind is not 1.
        switch(kind) {
            default:
                String sectionName = (String) target;
                Component component = (Component) argument;
                // Runs the component's own factory inside a trace section named by target. The
                // finally block ends the section even if the factory throws, so begin and end
                // calls stay paired on this thread.
                try {
                    Trace.beginSection(sectionName);
                    return component.factory.resolve(container);
                } finally {
                    Trace.endSection();
                }

            case 1:
                // Case 1 builds a LibraryVersion named by target, with a value read from the app
                // context according to the extractor's kind; the value stays empty when the needed
                // information is missing.
                Context applicationContext = (Context) container.get(Context.class);
                int infoKind = ((VersionExtractor)argument).kind;
                String value = "";
                switch (infoKind) {
                    case 23:
                        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older
                        // devices leave the value empty.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;

                    case 24:
                        int apiLevel = Build.VERSION.SDK_INT;
                        // The checks run in this order and the first match wins, so a device
                        // reporting both television and watch features is reported as tv.
                        // Automotive is checked only from API 23, embedded only from API 26.
                        if (applicationContext.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        }
                        else if (applicationContext.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        }
                        else if (apiLevel >= Build.VERSION_CODES.M && applicationContext.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        }
                        else if (apiLevel >= Build.VERSION_CODES.O && applicationContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;

                    case 22:
                        ApplicationInfo appInfo = applicationContext.getApplicationInfo();
                        if (appInfo != null) {
                            value = String.valueOf(appInfo.targetSdkVersion);
                        }
                        break;

                    default:
                        // Any other kind reports the installer package, passed through
                        // FirebaseCommonRegistrar.a; when no installer is recorded the value stays
                        // empty.
                        String installer = applicationContext.getPackageManager().getInstallerPackageName(applicationContext.getPackageName());
                        if (installer != null) {
                            value = FirebaseCommonRegistrar.a(installer);
                        }
                }

                String componentName = (String) target;
                return new LibraryVersion(componentName, value);
        }
    }

    @Override
    public void onComplete(Object val, Throwable t) {
        // Kind 9 forwards a Boolean result to AdDisplay.a, kind 10 forwards an xa result to
        // MediationManager.a, and any other kind forwards a Boolean to AdapterPool.c. The
        // Throwable is passed along unchanged in all three.
        switch (kind) {
            case 9:
                Boolean visible = (Boolean)val;
                ActivityProvider.a_2 displayCallback = (AdDisplay$a) argument;
                AdDisplay.a((ActivityProvider) target, displayCallback, visible, t);
                break;

            case 10:
                FetchCallback fetchCallback = (FetchCallback)argument;
                MediationManager.a((MediationManager) target, fetchCallback, (xa)val, t);
                break;

            default:
                NetworkAdapter networkAdapter = (NetworkAdapter)argument;
                Boolean success = (Boolean)val;
                AdapterPool.c((AdapterPool) target, networkAdapter, success, t);
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ((ConsentManager) target).getClass();
        // The callback is built in mode 0 with the consent-gathering object, so its dismissal
        // leads to ad initialization when consent allows.
        ConsentResultCallback consentResultCallback = new ConsentResultCallback((ConsentGathering)argument, 0);
        final FormDismissedListener formListener = consentResultCallback;
        MainActivity activity = (MainActivity) ((ConsentManager) target).activity;
        // When ads can already be requested the form step is skipped, and the callback runs at
        // once with no error.
        if (zza.zza(activity).zzb().canRequestAds()) {
            formListener.onDismissed(null);
        }
        else {
            // Otherwise a request built from the activity and the callback goes to the consent SDK
            // object from zzc(), with the callback's onDismissed given as the second callback, so
            // the same handler is the one the SDK is handed.
            zzbn consentHandler = zza.zza(activity).zzc();
            zzcr.zza();
            zzbl request = new zzbl(activity, consentResultCallback);
            consentHandler.zzb(request, formListener::onDismissed);
        }
    }

    @Override
	public void onSizeChange(final int width, final int height) {
		// Forwards the new width and height, together with the captured view, to the banner view.
		BannerView.a((BannerView) target, (View) argument, width, height);
	}
}
