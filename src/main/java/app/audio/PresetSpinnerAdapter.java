package app.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class PresetSpinnerAdapter extends ArrayAdapter {
    public final MainActivity activity;

    public PresetSpinnerAdapter(MainActivity mainActivity, Context context, ArrayList arrayList) {
        // Unless another drop-down resource is set, both views inflate this single-TextView
        // layout, which the TextView casts in both methods rely on.
        super(context, android.R.layout.simple_spinner_item, arrayList);
        this.activity = mainActivity;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
        // The typeface is loaded from assets on every call. It is applied after the text
        // appearance, so it overrides that appearance's typeface.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
        textView.setAllCaps(true);
        return textView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Built the same way as a drop-down row.
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        textView.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        textView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
        textView.setAllCaps(true);
        return textView;
    }
}
