/*
 * Gives Robolectric's Equalizer fixed answers: getDefaultParameter takes the parameter id from the
 * key's first int and a band or preset index from its second, and a successful preset write also
 * stores that preset's five band levels.
 */
package shadows;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for a phone's equalizer, for Robolectric (whose own Equalizer has no presets, a 0..0
 * level range and centre frequencies of 0): 5 bands at 60, 230, 910, 3600 and 14000 Hz, levels
 * -1500..1500 mB and a few named presets; choosing a preset puts its levels on the bands.
 */
@Implements(Equalizer.class)
public class ShadowPhoneEqualizer extends ShadowEqualizer {
    static final int[] CENTER_HZ = {60, 230, 910, 3600, 14000};
    static final String[] PRESET_NAMES = {"Normal", "Classical", "Dance", "Heavy Metal", "Pop"};
    static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {400, 100, 900, 300, 0},
            {-100, 200, 500, 100, -200},
    };

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
        int arg = param.limit() >= 8 ? param.getInt(4) : 0;
        switch (param.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) CENTER_HZ.length)));
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(ByteBuffer.wrap(concat(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
            case Equalizer.PARAM_BAND_LEVEL:
                // Any band index gets the same default of 0 mB.
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
            case Equalizer.PARAM_CENTER_FREQ:
                return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTER_HZ[arg] * 1000)));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESET_NAMES.length)));
            case Equalizer.PARAM_GET_PRESET_NAME:
                // Zero-terminated, as the caller reads up to the first 0 byte.
                return Optional.of(ByteBuffer.wrap((PRESET_NAMES[arg] + "\0").getBytes()));
            default:
                return super.getDefaultParameter(key);
        }
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        ByteBuffer key = ByteBuffer.wrap(param, 0, psize).order(ByteOrder.nativeOrder());
        if (status == 0 && key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < CENTER_HZ.length; band++) {
                byte[] bandKey = concat(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL), AudioEffect.intToByteArray(band));
                super.native_setParameter(8, bandKey, 2, AudioEffect.shortToByteArray(PRESET_LEVELS[preset][band]));
            }
        }
        return status;
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
