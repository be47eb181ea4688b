/*
 * Drives the TakuAdManager singleton and checks that splash and feed callers still get an answer
 * when no ad arrives. The splash test counts no-ad callbacks across a load and a later show. The
 * feed test loads from two activities in turn and expects each callback exactly once. A second
 * load must therefore neither re-answer the first screen nor lose its own answer.
 */
package com.belvirex.biz_am.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import com.belvirex.basic.app.BasicApplication;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the Taku side does when the network has no ad: the fallbacks its callers take. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class TakuAdManagerTest {

    /**
     * Only onNoAdLoaded counts and every other callback is empty, so the counter shows exactly how
     * often the no-ad path ran.
     */
    private static TakuAdManager.SplashAdLoadListener countingNoAd(AtomicInteger noAd) {
        return new TakuAdManager.SplashAdLoadListener() {
            @Override public void onNoAdLoaded() { noAd.incrementAndGet(); }
            @Override public void onAdLoaded(boolean isMaterial) {}
            @Override public void onAdShow() {}
            @Override public void onAdClick() {}
            @Override public void onAdDismiss() {}
            @Override public void onAdLoadTimeout() {}
        };
    }

    @Test
    public void splashWithoutAdGoesOnToTheMainScreenOnLoadAndOnShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AtomicInteger noAd = new AtomicInteger();

        // The no-ad answer arrives once the main looper runs, which brings the count to 1.
        TakuAdManager.getInstance().loadSplashAd(activity, "splash-slot", 1080, 1920, countingNoAd(noAd));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, noAd.get());

        // showing a splash that never loaded reports no ad to the latest load's listener again
        TakuAdManager.getInstance().showSplashAd(activity, new FrameLayout(activity), null);
        // The count reaches 2 without idling, so the show call reports no ad right away.
        assertEquals(2, noAd.get());
    }

    @Test
    public void feedLoadedFromASecondScreenAnswersThatScreensCallback() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        AtomicInteger firstAnswers = new AtomicInteger();
        AtomicInteger secondAnswers = new AtomicInteger();

        // The callback is a Kotlin function type, so each Java lambda returns Unit.INSTANCE.
        TakuAdManager.getInstance().loadFeedAd(first, "feed-slot", 1080, -2, (view, error) -> {
            firstAnswers.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        TakuAdManager.getInstance().loadFeedAd(second, "other-feed-slot", 720, -2, (view, error) -> {
            secondAnswers.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Each screen's callback ran exactly once, and the second load did not take over the
        // first's callback.
        assertEquals(1, firstAnswers.get());
        assertEquals(1, secondAnswers.get());
    }
}
