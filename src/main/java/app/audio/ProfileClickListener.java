package app.audio;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final int position;

    public ProfileClickListener(ProfileAdapter profileAdapter, int i) {
        this.adapter = profileAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.activity.onProfileClicked(this.position);
    }
}
