/*
 * Robolectric unit tests that each drive one piece of the app by itself: a broadcast registrar
 * subclass, the shared StoreViewModel and its factory, the vertical seek bar's touch mapping, the
 * full-height features list, and the path animator helper. The tests share only the Robolectric
 * Application in the app field and keep no other state between them.
 */
package obvilio.voicerecording.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.audio.AudioViewUtils;
import app.receiver.ReceiverRegistrar;
import app.store.StoreViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * Every test uses this application, so registeredFor counts receivers on the same context the
     * registrar registers with.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts each broadcast it gets by action, so the test can check which intents reached it and
     * how many times.
     */
    static class Recorder extends ReceiverRegistrar {
        final List<String> received = new ArrayList<>();

        Recorder(Application app) {
            super(null, new IntentFilter("PING"), app);
        }

        @Override
        public void onReceive(Intent intent) {
            received.add(intent.getAction());
        }
    }

    /**
     * Number of receivers Robolectric holds whose filters match an intent with this action.
     */
    int registeredFor(String action) {
        return shadowOf(app).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void registrarStaysRegisteredOnceWhileFlagOrListenersHold() {
        Recorder recorder = new Recorder(app);
        recorder.listeners.add("first");
        recorder.updateRegistration();
        recorder.listeners.add("second");
        recorder.setRegistered(true);
        assertEquals(1, registeredFor("PING"));
        // PONG does not match the PING filter, so only PING may reach the receiver.
        app.sendBroadcast(new Intent("PING"));
        app.sendBroadcast(new Intent("PONG"));
        // Broadcasts are delivered on the main looper, so it is idled before received is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("PING"), recorder.received);

        recorder.listeners.clear();
        // The flag set above still holds, so the receiver stays registered with no listeners left.
        recorder.updateRegistration();
        assertEquals(1, registeredFor("PING"));
        recorder.setRegistered(false);
        assertEquals(0, registeredFor("PING"));
        // Unregistering also drops the receiver reference.
        assertNull(recorder.receiver);
    }

    @Test
    public void storeViewModelComesFromFactoryAndIsClearedWithItsStore() {
        ViewModelStore store = new ViewModelStore();
        StoreViewModel model = new ViewModelProvider(store, StoreViewModel.factory).get(StoreViewModel.class);
        // Within one ViewModelStore the factory's model is created once and then reused.
        assertSame(model, new ViewModelProvider(store, StoreViewModel.factory).get(StoreViewModel.class));
        store.clear();
        // Clearing the store clears the model, which empties its store.
        assertEquals(0, model.store.size);
        assertNotSame(model, new ViewModelProvider(store, StoreViewModel.factory).get(StoreViewModel.class));
    }

    @Test
    public void verticalSeekBarMapsTouchHeightWithTopAtMax() {
        VerticalSeekBar bar = new VerticalSeekBar(app);
        bar.setMax(3000);
        // A 40 by 600 px bar with max 3000.
        bar.layout(0, 0, 40, 600);
        // A touch at y=150 maps to (600-150)/600*3000 = 2250, so the top edge gives max.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 150, 0));
        assertEquals(2250, bar.getProgress());
        // y=600 is the bottom edge: (600-600)/600*3000 = 0.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 600, 0));
        assertEquals(0, bar.getProgress());
        bar.setEnabled(false);
        // A disabled bar returns false and leaves progress at 0, even for a touch at the top that
        // would give max.
        assertFalse(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 0, 0)));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void featuresListMeasuresEveryRowAtFullHeight() {
        PermissionActivity entry = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The FeaturesListView is the first child of the content view in PermissionActivity's
        // layout.
        FeaturesListView list = (FeaturesListView) ((ViewGroup) entry.findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("Feature " + i);
        }
        list.setAdapter(new ArrayAdapter<>(entry, android.R.layout.simple_list_item_1, rows));
        // The height limit is only 100 px, far less than 30 rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        View row = list.getAdapter().getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // All 30 rows plus the 29 dividers between them, so the list ignores the AT_MOST limit and
        // is tall enough to need no scrolling.
        assertEquals(30 * row.getMeasuredHeight() + 29 * list.getDividerHeight(), list.getMeasuredHeight());
    }

    @Test
    public void pathAnimatorMovesPointAlongPath() {
        PointF[] point = {null};
        Property<Object, PointF> property = new Property<Object, PointF>(PointF.class, "point") {
            @Override
            public PointF get(Object target) {
                return point[0];
            }

            @Override
            public void set(Object target, PointF value) {
                // Keeps its own copy of each value the animator sets.
                point[0] = new PointF(value.x, value.y);
            }
        };
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 50);
        ObjectAnimator animator = AudioViewUtils.createPathAnimator(new Object(), property, path);
        // Halfway along the line from (0,0) to (100,50) is (50,25); the checks allow 0.5 px either
        // way.
        animator.setCurrentFraction(0.5f);
        assertEquals(50f, point[0].x, 0.5f);
        assertEquals(25f, point[0].y, 0.5f);
    }
}
