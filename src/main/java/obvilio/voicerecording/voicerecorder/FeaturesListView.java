/*
 * ListView that measures its height from its rows rather than its parent's limit.
 */
package obvilio.voicerecording.voicerecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FeaturesListView extends ListView {
    public FeaturesListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST; with this very large bound the list measures
        // tall enough for all rows.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
