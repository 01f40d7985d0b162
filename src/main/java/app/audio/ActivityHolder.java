package app.audio;

/**
 * Called back when the name of the profile at the given list position is clicked.
 */
public interface ActivityHolder {
    void onProfileClicked(int position);
}
