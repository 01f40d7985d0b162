package app.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public final ActivityHolder activity;
    /**
     * Used for resources; the load task passes the same activity for this field and for the
     * activity field.
     */
    public final Context context;
    public final List items;

    public ProfileAdapter(MainActivity mainActivity, List list, MainActivity mainActivity2) {
        this.context = mainActivity;
        this.items = list;
        this.activity = mainActivity2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Equals the list size, so the list must not change without a new adapter or a change
        // notification.
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
        String title = ((AudioPreset) this.items.get(position)).title;
        TextView nameView = profileViewHolder.nameView;
        nameView.setText(title);
        // The icon is tinted with the theme color on every bind.
        int color = ContextCompat.getColor(this.context, R.color.themeColor);
        profileViewHolder.imageView.setColorFilter(color);
        // The position is captured at bind time; when a holder is reused, a new listener replaces
        // the old one.
        nameView.setOnClickListener(new ProfileClickListener(this, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Not attached here, because the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_profile, recyclerView, false);
        return new ProfileViewHolder(inflate);
    }
}
