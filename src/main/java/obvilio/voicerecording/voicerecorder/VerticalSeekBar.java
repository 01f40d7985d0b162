/*
 * Makes a SeekBar that runs vertically: it draws, measures and sizes itself as a horizontal bar
 * turned a quarter turn, and maps touch height to progress on its own.
 */
package obvilio.voicerecording.voicerecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    // Draw rotated so the bar runs from bottom to top
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.rotate(-90.0f);
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    // Width and height are swapped to match the rotated drawing
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // Swaps the new and old widths with the heights, so the base class lays out its track
        // along the view's height.
        super.onSizeChanged(i2, i, i4, i3);
    }

    public VerticalSeekBar(Context context) {
        super(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Maps the touch height to progress, with the top being the maximum
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Other actions, such as cancel, are consumed without moving the thumb.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // The top maps to max and the bottom to 0. With max 3000 and height 600, a touch at y 150
        // gives 3000 - 750 = 2250.
        setProgress(getMax() - ((int) ((((float) getMax()) * event.getY()) / ((float) getHeight()))));
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return true;
    }

    @Override
    public synchronized void setProgress(int i) {
        super.setProgress(i);
        // Re-running the size logic after each change repositions the thumb in the rotated frame,
        // also when progress is set from code.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
