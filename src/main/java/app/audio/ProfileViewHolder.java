package app.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obvilio.voicerecording.voicerecorder.R;

/**
 * Holds the name text and icon views of one item_profile row, looked up once per inflated row.
 */
public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;

    public ProfileViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.profileNameView);
        this.imageView = (ImageView) view.findViewById(R.id.profileImageView);
    }
}
