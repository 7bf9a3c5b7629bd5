/*
 * Checks that small glue classes pass each call on to the right ad SDK method, chosen by a kind
 * number and by the constructor values. The SDK methods are observed only through the "FairBid"
 * log tag. Each check builds the expected message with line() and compares it with the newest
 * entry that last() returns. A kind given a target of the wrong type fails with
 * ClassCastException, which several checks use to pin which argument a kind casts. Robolectric
 * supplies the application context and real views.
 */
package app.banner;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import actions.QueuedAction;
import app.ads.AdHolder;
import app.bonustime.callbacks.DelegatingCallback;
import app.tasks.TaskDispatcher;
import com.fyber.fairbid.*;
import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.common.lifecycle.*;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.sdk.mediation.adapter.mintegral.MintegralAdapter;
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkGlueTest {
    /**
     * One Robolectric application context serves every view made here, including the banner and
     * the LayoutTask children.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Most kinds below take this banner as their target, and its toString appears inside the
     * expected log lines.
     */
    private final BannerView banner = new BannerView(ctx);

    /**
     * String.valueOf turns null into "null", so line("x5.a", 1, null) gives "x5.a(1, null)" and a
     * call with no arguments gives "x5.a()".
     */
    private static String line(String call, Object... args) {
        return call + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")"));
    }

    /**
     * When nothing was logged, get(-1) throws, so a call that logs nothing fails the test instead
     * of matching an older line.
     */
    private static String last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FairBid");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void bannerListenerCallsBannerView() {
        DisplayResult r = new DisplayResult();
        // Kind 0 puts the banner in front of the listener's own arguments, giving
        // BannerView.a(banner, r, null, null).
        new BannerListener(banner, 0).a(r, null, null);
        assertEquals(line("BannerView.a", banner, r, null, null), last());
        // apply hands back its argument unchanged while it also logs the call with the banner in
        // front.
        assertEquals(2, new BannerListener(banner, 0).apply(2));
        assertEquals(line("BannerView.a", banner, 2), last());
        xa x = new xa();
        new BannerListener(banner, 0).onComplete(x, null);
        assertEquals(line("BannerView.a", banner, x, null), last());
        // The same onComplete with kind 7 goes to BannerView.b instead of BannerView.a.
        new BannerListener(banner, 7).onComplete(x, null);
        assertEquals(line("BannerView.b", banner, x, null), last());
    }

    @Test
    public void bannerTaskKinds() {
        // With the banner constructor, the int 7 is also passed on as the call's second argument.
        new BannerTask(banner, 7).run();
        assertEquals(line("BannerView.b", banner, 7), last());
        MintegralAdapter m = new MintegralAdapter();
        // The constructor taking the int first targets the adapter and logs MintegralAdapter.a(7,
        // m).
        new BannerTask(7, m).run();
        assertEquals(line("MintegralAdapter.a", 7, m), last());
    }

    @Test
    public void layoutTaskPlacesViewAtLeftTop() {
        View v = new View(ctx);
        // Kind 0 adds the child to the banner and places it by left and top, so x is 5 and y is 9.
        new LayoutTask(banner, v, 5, 9, 0).run();
        assertSame(banner, v.getParent());
        assertEquals(5f, v.getX(), 0f);
        assertEquals(9f, v.getY(), 0f);
        jc box = new jc(ctx);
        View w = new View(ctx);
        new LayoutTask(box, w, 3, 4, 2).run();
        assertSame(box, w.getParent());
        assertEquals(3f, w.getX(), 0f);
        // Kind 0 casts its container, so a plain FrameLayout fails with ClassCastException before
        // anything is added.
        assertThrows(ClassCastException.class, new LayoutTask(new FrameLayout(ctx), w, 0, 0, 0)::run);
    }

    @Test
    public void sessionWriteTaskKinds() {
        Object[] a = {List.of(1), new ma(), new m1(), new t1()};
        // The four constructor values reach x5.a in the same order in which they were given.
        new SessionWriteTask(a[0], a[1], a[2], a[3], 6).run();
        assertEquals(line("x5.a", a), last());
        // The array is indexed by kind. Kind 1 is not run in the loop, so its slot is empty.
        String[] calls = {"BannerView.a", "", "j9.a", "m9.a", "r1_2.a", "tf.a", "x5.a", "FairBidListenerHandler.a"};
        for (int k : new int[] {0, 2, 3, 4, 5, 6, 7}) {
            // With four null values, each kind logs its own call followed by four nulls.
            new SessionWriteTask(null, null, null, null, k).run();
            assertEquals(line(calls[k], null, null, null, null), last());
        }
        eo e = new eo();
        new SessionWriteTask(null, null, e, null, 9).run();
        assertEquals(line("VungleAdapter.a", null, null, e, null), last());
        // Kind 8 casts the third value to a type that eo is not, while kind 9 accepts it.
        assertThrows(ClassCastException.class, new SessionWriteTask(null, null, e, null, 8)::run);
    }

    @Test
    public void delegatingCallbackCalls() {
        BannerListener l = new BannerListener(banner, 0);
        ActivityProvider p = new ActivityProvider();
        // The two constructor values go in front of the callback's arguments, giving
        // BannerView.a(banner, l, p, null).
        new DelegatingCallback(0, banner, l).a(p, null);
        assertEquals(line("BannerView.a", banner, l, p, null), last());
        new DelegatingCallback(0, null, null).accept(3);
        assertEquals(line("Banner.a", null, null, 3), last());
        new DelegatingCallback(0, banner, null).onSizeChange(320, 50);
        assertEquals(line("BannerView.a", banner, null, 320, 50), last());
        AdDisplay$a d = new AdDisplay$a();
        // Kinds 9, 10 and 4 route onComplete to AdDisplay.a, MediationManager.a and AdapterPool.c.
        new DelegatingCallback(9, p, d).onComplete(true, null);
        assertEquals(line("AdDisplay.a", p, d, true, null), last());
        xa x = new xa();
        new DelegatingCallback(10, null, null).onComplete(x, null);
        assertEquals(line("MediationManager.a", null, null, x, null), last());
        new DelegatingCallback(4, null, null).onComplete(false, null);
        assertEquals(line("AdapterPool.c", null, null, false, null), last());
        // Kind 9 casts its second value to AdDisplay$a, so an ActivityProvider.a_2 throws only
        // when onComplete runs.
        DelegatingCallback wrong = new DelegatingCallback(9, p, new ActivityProvider.a_2() {});
        assertThrows(ClassCastException.class, () -> wrong.onComplete(true, null));
    }

    @Test
    public void taskDispatcherKinds() {
        // targets, kinds and calls are parallel arrays. The logged class need not match the
        // target's type: kind 19 with a dialog builder logs yl.a.
        Object[] targets = {banner, new MetadataStore.MetadataCallback() {}, new b1_2(), new ca(), new f2_2(),
            new NetworkAdapter(), new mj(), new p8(), new pb(), new q0_2(), new qb(), new qd(),
            new AlertDialog.Builder(ctx), new z0_2(), (QueuedAction) () -> {}, new AdapterPool(),
            new FairBidListener() {}, new AdapterStatusRepository(), new pl()};
        int[] kinds = {1, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 26, 17};
        String[] calls = {"BannerView.a", "MintegralInterceptor.a", "b1_2.a", "ca.a", "f2_2.a", "NetworkAdapter.a",
            "mj.a", "p8.b", "pb.a", "q0_2.a", "qb.a", "qd.a", "yl.a", "z0_2.a", "zj.a", "AdapterPool.a",
            "FairBidListenerHandler.a", "AdapterStatusRepository.a", "pl.a"};
        for (int i = 0; i < kinds.length; i++) {
            new TaskDispatcher(targets[i], kinds[i]).run();
            assertEquals(line(calls[i], targets[i]), last());
        }
        yf.a_2 data = new yf.a_2();
        int[] changes = {0};
        data.registerObserver(new DataSetObserver() {
            public void onChanged() {
            changes[0]++;
            }
        });
        // Kind 18 logs nothing. Instead it notifies the data set's observers exactly once.
        new TaskDispatcher(data, 18).run();
        assertEquals(1, changes[0]);
        // Kind 6 expects a b1_2 target, so the banner fails with ClassCastException.
        assertThrows(ClassCastException.class, new TaskDispatcher(banner, 6)::run);
    }

    @Test
    public void adHolderMakesDefaultConfigOnLoad() {
        // Loading AdHolder makes its default config. The count of one shows that this step logs
        // the single a_2 call.
        assertNotNull(AdHolder.DEFAULT_CONFIG);
        assertEquals(1, ShadowLog.getLogsForTag("FairBid").size());
        assertEquals(line("a_2", null, null, null, 21), last());
    }
}
