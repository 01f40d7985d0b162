package app.audio;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;
import android.widget.SeekBar;

/**
 * Two static helpers, one for seek bar drawing and one for path-based animation.
 */
public abstract class AudioViewUtils {
    public static void disableSplitTrack(SeekBar seekBar) {
        // With split track off, the track is drawn straight under the thumb instead of leaving a
        // gap around it.
        seekBar.setSplitTrack(false);
    }

    public static ObjectAnimator createPathAnimator(Object obj, Property property, Path path) {
        // With a null converter, the property must take PointF values, which are produced from
        // points along the path.
        return ObjectAnimator.ofObject(obj, property, null, path);
    }
}
