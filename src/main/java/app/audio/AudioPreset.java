package app.audio;

/**
 * One saved sound profile, with its fields in the order of the audio_settings columns.
 */
public final class AudioPreset {
    public final long id;
    public final String title;
    public final int volume;
    public final int loudnessGain;
    public final int bassStrength;
    public final int presetPosition;
    public final int firstBandLevel;
    public final int secondBandLevel;
    public final int thirdBandLevel;
    public final int fourthBandLevel;
    public final int fifthBandLevel;

    public AudioPreset(long id, String str, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        this.id = id;
        this.title = str;
        this.volume = i;
        this.loudnessGain = i2;
        this.bassStrength = i3;
        this.presetPosition = i4;
        this.firstBandLevel = i5;
        this.secondBandLevel = i6;
        this.thirdBandLevel = i7;
        this.fourthBandLevel = i8;
        this.fifthBandLevel = i9;
    }
}
