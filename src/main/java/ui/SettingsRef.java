package ui;

/**
 * The screen that showed a clicked profile and that profile's position in its list.
 */
public final class SettingsRef {
    public final Object host;
    public final int position;

    public SettingsRef(Object host, int position) {
        this.host = host;
        this.position = position;
    }
}
