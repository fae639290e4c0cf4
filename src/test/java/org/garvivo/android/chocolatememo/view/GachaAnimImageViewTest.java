/*
 * Drives GachaAnimImageView under Robolectric by advancing the main looper's fake clock and
 * reading which drawable resource the view shows, to check frame timing and the end-of-animation
 * listener.
 */
package org.garvivo.android.chocolatememo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.garvivo.android.chocolatememo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GachaAnimImageViewTest {

    private final GachaAnimImageView view = new GachaAnimImageView(RuntimeEnvironment.getApplication(), null);

    /**
     * Runs every main-looper task due within millis and returns the current frame's resource id;
     * successive calls add up, so each assertion's time is cumulative.
     */
    private int frameAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startStepsThroughTheFramesAndKeepsTheLast() {
        view.start();
        // Frames change every 600 ms: 01 until 599, 02 at 600, 03 at 1200 and 04 at 1800, after
        // which 04 stays.
        assertEquals(R.drawable.img_capsule_01, frameAfter(599));
        assertEquals(R.drawable.img_capsule_02, frameAfter(1));
        assertEquals(R.drawable.img_capsule_03, frameAfter(600));
        assertEquals(R.drawable.img_capsule_04, frameAfter(600));
        assertEquals(R.drawable.img_capsule_04, frameAfter(5000));
    }

    @Test
    public void listenerHearsTheEndOnceAndCanReplay() {
        int[] finished = {0};
        view.setOnListener(() -> {
            finished[0]++;
            view.start();
        });
        view.start();
        frameAfter(1000);
        view.start();
        // Calling start again at 1000 ms leaves frame 02 showing instead of resetting to 01.
        assertEquals(R.drawable.img_capsule_02, frameAfter(0));
        frameAfter(1399);
        assertEquals(0, finished[0]);
        // The end arrives once, 2400 ms after the first start and 600 ms after frame 04, and the
        // listener's own start shows frame 01 right away.
        assertEquals(R.drawable.img_capsule_01, frameAfter(1));
        assertEquals(1, finished[0]);
    }

}
