package app.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obvilio.voicerecording.voicerecorder.R;

import recycler.ItemHolder;

/**
 * Holds the name text and icon views of one item_profile row, looked up once per inflated row.
 */
public final class ProfileViewHolder extends ItemHolder {
    public final ImageView imageView;
    public final TextView nameView;

    public ProfileViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.profileNameView);
        this.imageView = (ImageView) view.findViewById(R.id.profileImageView);
    }
}
