/*
 * Saves two option sets, checking that the second replaces the first (three rows remain, not
 * four). It then maps a song's qualities to stored options by bit rate: "BR320" finds "320"
 * (High), "BR64" finds nothing because the "64" option was replaced, and "BR128" finds "128"
 * (Low). The result is therefore High then Low, in the song's order, and an empty list maps to an
 * empty result.
 */
package com.obdato.musik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.AudioQualityOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored quality options (streaming and download quality, jobs 14 and 39): saving replaces the
 * old set, and a song's qualities ("BR128", "BR320" ...) find their option by bit rate, in the
 * song's order, without the ones that have none.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioQualityOptionsTest {

    private static AudioQualityOption option(long id, String name, String bitRate) {
        AudioQualityOption o = new AudioQualityOption();
        o.setMsqId(id);
        o.setMsqName(name);
        o.setBitRate(bitRate);
        return o;
    }

    private static AudioQuality quality(String bitRateCd) {
        AudioQuality q = new AudioQuality();
        q.setBitRateCd(bitRateCd);
        return q;
    }

    @Before
    public void setUp() {
        // The ActiveAndroid tables are initialized against each test's application before any
        // save.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void songQualitiesMatchTheStoredOptionsByBitRate() {
        AudioQualityOptionOffline.saveAudioQualityOptions(Arrays.asList(option(9, "Old", "64")));
        AudioQualityOptionOffline.saveAudioQualityOptions(Arrays.asList(
                option(1, "Low", "128"), option(2, "High", "320"), option(3, "Medium", "192")));
        // Three rows rather than four: the earlier set with bit rate "64" is gone.
        assertEquals(3, AudioQualityOptionOffline.getAll().size());

        List<AudioQualityOptionOffline> matched = AudioQualityOptionOffline.fromAudioQualities(new ArrayList<>(Arrays.asList(
                quality("BR320"), quality("BR64"), quality("BR128"))));
        // "BR64" is dropped because no stored option now has bit rate "64".
        assertEquals(2, matched.size());
        assertEquals("High", matched.get(0).getMsqName());
        assertEquals("Low", matched.get(1).getMsqName());

        assertTrue(AudioQualityOptionOffline.fromAudioQualities(new ArrayList<>()).isEmpty());
    }
}
