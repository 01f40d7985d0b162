/*
 * Holds one saved profile as read from audio_settings, so that a row can be put back on the
 * screen. Apart from id and title, each field is a raw control position, not an effect value.
 * Volume, boost, bass and the five bands are slider progress, and presetPosition is the spinner
 * position.
 */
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

    public AudioPreset(long id, String title, int volume, int loudnessGain, int bassStrength, int presetPosition, int firstBandLevel,
            int secondBandLevel, int thirdBandLevel, int fourthBandLevel, int fifthBandLevel) {
        this.id = id;
        this.title = title;
        this.volume = volume;
        this.loudnessGain = loudnessGain;
        this.bassStrength = bassStrength;
        this.presetPosition = presetPosition;
        this.firstBandLevel = firstBandLevel;
        this.secondBandLevel = secondBandLevel;
        this.thirdBandLevel = thirdBandLevel;
        this.fourthBandLevel = fourthBandLevel;
        this.fifthBandLevel = fifthBandLevel;
    }
}
