/*
 * Holds four untyped arguments and a kind number, and run casts them for one of eleven branches.
 * Kinds 0 and 2 to 9 pass them straight to static helpers. Kind 1 hands an event to a named
 * transport backend and reports the outcome to a ScheduleCallback. Any other kind writes a
 * session's user id, custom keys and rollout list to session files. Because the arguments are
 * Object, the caller must order them as the chosen branch casts them, or run throws
 * ClassCastException.
 */
package app.banner;

import android.util.Log;

import backends.TransportBackend;

import callbacks.ScheduleCallback;

import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.eo;
import com.fyber.fairbid.fo;
import com.fyber.fairbid.j0_2;
import com.fyber.fairbid.j9;
import com.fyber.fairbid.m1;
import com.fyber.fairbid.m9;
import com.fyber.fairbid.ma;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.p9;
import com.fyber.fairbid.r1_2;
import com.fyber.fairbid.sdk.mediation.FairBidListenerHandler;
import com.fyber.fairbid.sdk.mediation.adapter.vungle.VungleAdapter;
import com.fyber.fairbid.t1;
import com.fyber.fairbid.tf;
import com.fyber.fairbid.x5;
import com.fyber.fairbid.xa;
import com.fyber.fairbid.zb;
import com.google.android.gms.ads.AdRequest;

import delivery.DeliveryBackend;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import metadata.SessionUserData;

import persistence.MetadataStore;
import persistence.UserDataJson;

import scheduling.EventScheduler;
import scheduling.SchedulingSection;

import transport.BackendContext;
import transport.Event;

import util.CloseUtils;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, with the four captured arguments.
 */
public final class SessionWriteTask implements Runnable {
    /**
     * The role of each slot differs per kind: for kind 1 owner is the EventScheduler, for the
     * default branch the SessionUserData, for kind 6 a List and for kinds 8 and 9 the
     * FetchOptions.
     */
    public final Object owner;
    public final Object input;
    public final Object detail;
    public final Object callback;

    /**
     * Selects the branch in run; values 0 to 9 are explicit cases, and every other value,
     * including negatives, falls to the session-write branch.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BannerView.a((BannerView) this.owner, (MediationRequest) this.input, (AdDisplay) this.detail, (xa) this.callback);
                return;
            }
            case 1: {
                BackendContext backendContext = (BackendContext) this.input;
                String eventsTransportBackendName = backendContext.backendName;
                ScheduleCallback submission = (ScheduleCallback) this.detail;
                Event payload = (Event) this.callback;
                EventScheduler scheduler = (EventScheduler) this.owner;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Looks the backend up by the context's name; an unknown name is reported to
                    // the callback as an IllegalArgumentException instead of being thrown.
                    TransportBackend transportBackend = scheduler.backendRegistry.get(eventsTransportBackendName);
                    if (transportBackend == null) {
                        String msg = "Transport backend '" + eventsTransportBackendName + "' is not registered";
                        logger.warning(msg);
                        submission.onSchedule(new IllegalArgumentException(msg));
                    } else {
                        // Treats every registered backend as a DeliveryBackend; any other type
                        // throws ClassCastException, which the catch below passes to the callback.
                        Event transformedEvent = ((DeliveryBackend) transportBackend).prepareEvent(payload);
                        // The prepared event, not the original payload, is scheduled inside the
                        // guard's critical section, and success is reported only after that
                        // section returns without throwing.
                        scheduler.guard.runCriticalSection(new SchedulingSection(scheduler, backendContext, transformedEvent, 0));
                        submission.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    submission.onSchedule(e);
                }
                return;
            }
            case 2: {
                j9.a((j9) this.owner, (FetchOptions) this.input, (AdRequest) this.detail, this.callback);
                return;
            }
            case 3: {
                m9.a((m9) this.owner, (FetchOptions) this.input, (AdRequest) this.detail, (p9) this.callback);
                return;
            }
            case 4: {
                r1_2.a((m1) this.owner, (List) this.input, (ma) this.detail, (r1_2) this.callback);
                return;
            }
            case 5: {
                tf.a((tf) this.owner, (zb) this.input, (InternalBannerOptions) this.detail, (SettableFuture) this.callback);
                return;
            }
            case 6: {
                x5.a((List) this.owner, (ma) this.input, (m1) this.detail, (t1) this.callback);
                return;
            }
            case 7: {
                FairBidListenerHandler.a((MediationStartedListener) this.owner, (NetworkAdapter) this.input, (String) this.detail, (j0_2) this.callback);
                return;
            }
            case 8: {
                VungleAdapter.a((FetchOptions) this.owner, (VungleAdapter) this.input, (fo) this.detail, (SettableFuture) this.callback);
                return;
            }
            case 9: {
                VungleAdapter.a((FetchOptions) this.owner, (VungleAdapter) this.input, (eo) this.detail, (SettableFuture) this.callback);
                return;
            }
            default: {
                // Persists the user id, the custom keys and the rollouts state of the session.
                SessionUserData session = (SessionUserData) this.owner;
                String userId = session.userIdReference.getReference();
                String sessionId = (String) this.input;
                MetadataStore metadataStore = session.metadataStore;
                // A null user id skips the user-data file entirely, leaving any earlier file
                // untouched.
                if (userId != null) {
                    File file = metadataStore.fileStore.getSessionFile(sessionId, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        // Building the JSON before opening the stream means a serialization error
                        // leaves the existing file as it was, since opening the stream truncates
                        // it.
                        String jsonString = new UserDataJson().put("userId", userId).toString();
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataStore.CHARSET));
                        bufferedWriter.write(jsonString);
                        bufferedWriter.flush();
                    } catch (Exception e2) {
                        // Errors are only logged; the branch carries on to write keys and rollouts
                        // regardless.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e2);
                    } finally {
                        // Runs whether or not the write succeeded; bufferedWriter is still null
                        // here if opening the file failed.
                        CloseUtils.closeOrLog(bufferedWriter, "Failed to close user metadata file.");
                    }
                }
                Map keys = (Map) this.detail;
                // Keys are written only when present, so an empty map leaves any existing key data
                // alone, unlike the rollouts below.
                if (!keys.isEmpty()) {
                    metadataStore.writeKeyData(sessionId, keys, false);
                }
                List rollouts = (List) this.callback;
                // The file is resolved before the empty check because both the delete path and the
                // write path need it.
                File file = metadataStore.fileStore.getSessionFile(sessionId, "rollouts-state");
                // An empty rollout list removes the rollouts file that an earlier run left.
                if (rollouts.isEmpty()) {
                    MetadataStore.deleteFileWithReason(file, "Rollout state is empty for session: " + sessionId);
                    return;
                }
                BufferedWriter bufferedWriter = null;
                try {
                    String jsonString = MetadataStore.serializeRollouts(rollouts);
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataStore.CHARSET));
                    bufferedWriter.write(jsonString);
                    bufferedWriter.flush();
                } catch (Exception e) {
                    Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                    MetadataStore.deleteFile(file);
                } finally {
                    CloseUtils.closeOrLog(bufferedWriter, "Failed to close rollouts state file.");
                }
                return;
            }
        }
    }

    /**
     * Argument order must match the casts of the chosen kind; for example the default kind expects
     * SessionUserData, a session id String, a Map of keys and a List of rollouts.
     */
    public SessionWriteTask(Object owner, Object input, Object detail, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.detail = detail;
        this.callback = callback;
    }
}
