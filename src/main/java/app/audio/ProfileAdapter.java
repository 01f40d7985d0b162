package app.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.z_2;

import compat.ResourceHelper;

import java.util.List;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class ProfileAdapter extends ItemAdapter {
    public final ActivityHolder activity;
    public final Context context;
    public final List items;

    public ProfileAdapter(MainActivity mainActivity, List list, MainActivity mainActivity2) {
        this.context = mainActivity;
        this.items = list;
        this.activity = mainActivity2;
    }

    @Override // recycler.ItemAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // recycler.ItemAdapter
    public final void bindHolder(ItemHolder holder, int i) {
        ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
        // Every element must be an AudioPreset; anything else fails this cast.
        String title = ((AudioPreset) this.items.get(i)).title;
        TextView nameView = profileViewHolder.nameView;
        nameView.setText(title);
        int color = ResourceHelper.getColor(this.context, R.color.themeColor);
        // The icon is tinted with the theme color on every bind.
        profileViewHolder.imageView.setColorFilter(color);
        // The listener keeps the position from bind time, which holds only while the list is
        // replaced whole, not changed in place.
        nameView.setOnClickListener(new z_2(this, i, 1));
    }

    @Override // recycler.ItemAdapter
    public final ItemHolder createHolder(RecyclerView recyclerView) {
        // attachToRoot is false because the recycler view adds the row itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_profile, recyclerView, false);
        return new ProfileViewHolder(inflate);
    }
}
