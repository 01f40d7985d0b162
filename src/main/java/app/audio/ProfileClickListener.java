/*
 * Binds one list row's position when it is created and passes a click on that row to the adapter's
 * activity, which opens that profile's dialog.
 */
package app.audio;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final int position;

    public ProfileClickListener(ProfileAdapter profileAdapter, int position) {
        this.adapter = profileAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.activity.onProfileClicked(this.position);
    }
}
