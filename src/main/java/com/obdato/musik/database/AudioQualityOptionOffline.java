/*
 * Keeps a local copy of the audio quality options, one row per option, and maps incoming
 * AudioQuality values onto those rows. saveAudioQualityOptions empties the table and inserts the
 * new list inside one transaction. fromAudioQualities loads all rows once and keeps, in input
 * order, the row that BitrateUtils.findMatchingOption returns for each quality. Rows compare and
 * hash by msqId alone.
 */
package com.obdato.musik.database;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.AudioQualityOption;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitrateUtils;
import unnamed.Logger;
import unnamed.PreferenceManager;

@Table(name = "AudioQualityOptionOffline")
public class AudioQualityOptionOffline extends Model {

    @Column(name = "bitRate")
    private String bitRate;

    @Column(name = "description")
    private String description;

    @Column(name = "filesize")
    private String filesize;

    @Column(name = "msqId")
    private long msqId;

    @Column(name = "msqName")
    private String msqName;

    @Column(name = "premiumYn")
    private String premiumYn;

    /**
     * Null or empty input returns an empty list without querying; qualities with no matching
     * stored option are left out instead of being added as null.
     */
    public static List<AudioQualityOptionOffline> fromAudioQualities(ArrayList<AudioQuality> audioQualities) {
        List<AudioQualityOptionOffline> audioQualityOptions = new ArrayList<>();
        if (audioQualities != null && !audioQualities.isEmpty()) {
            List<AudioQualityOptionOffline> mergedQualityOptions = getAll();

            for (AudioQuality audioQuality : audioQualities) {
                AudioQualityOptionOffline audioQualityOption = BitrateUtils.findMatchingOption(audioQuality, mergedQualityOptions);
                if (audioQualityOption != null)
                    audioQualityOptions.add(audioQualityOption);
            }

        }
        return audioQualityOptions;
    }

    public static void deleteAll() {
        new Delete().from(AudioQualityOptionOffline.class).execute();
    }

    /**
     * Every row in default table order; an empty table gives an empty list.
     */
    public static List<AudioQualityOptionOffline> getAll() {
        return new Select()
            .from(AudioQualityOptionOffline.class)
            .execute();
    }

    /**
     * First row of the table, or null when the table is empty.
     */
    public static AudioQualityOptionOffline getFirst() {
        return new Select()
                .from(AudioQualityOptionOffline.class)
                .executeSingle();
    }

    /**
     * Sets both quality preferences to "" instead of removing the keys; the table is not touched.
     */
    public static void clearQualityPrefs() {
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_DATA, "");
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_WIFI, "");
    }

    /**
     * On any exception, including a null list, the error is only logged. endTransaction in finally
     * then runs without setTransactionSuccessful, so the inserts made inside the transaction are
     * rolled back. On success the table holds exactly the given list.
     */
    public static void saveAudioQualityOptions(List<AudioQualityOption> audioQualityOptions) {
        try {
            AudioQualityOptionOffline.deleteAll();
            ActiveAndroid.beginTransaction();
            for (AudioQualityOption audioQualityOption: audioQualityOptions) {
                AudioQualityOptionOffline audioQualityOptionOffline = new AudioQualityOptionOffline();
                audioQualityOptionOffline.setBitRate(audioQualityOption.getBitRate());
                audioQualityOptionOffline.setDescription(audioQualityOption.getDescription());
                audioQualityOptionOffline.setFilesize(audioQualityOption.getFilesize());
                audioQualityOptionOffline.setMsqId(audioQualityOption.getMsqId());
                audioQualityOptionOffline.setMsqName(audioQualityOption.getMsqName());
                audioQualityOptionOffline.setPremiumYn(audioQualityOption.getPremiumYn());
                audioQualityOptionOffline.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("AudioQualityOptionOffline", "saveAudioQuality Exception: " + e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public String getBitRate() {
        return this.bitRate;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        return obj != null && getClass() == obj.getClass()
                && msqId == ((AudioQualityOptionOffline) obj).getMsqId();
    }

    /**
     * get filesize
     * @return String
     */
    public String getFilesize() {
        return this.filesize;
    }

    public long getMsqId() {
        return this.msqId;
    }

    @Override
    public int hashCode() {
        return (int) (msqId ^ (msqId >>> 32));
    }

    public String getMsqName() {
        return this.msqName;
    }

    /**
     * get premiumYn
     * @return String
     */
    public String getPremiumYn() {
        return this.premiumYn;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setMsqId(long msqId) {
        this.msqId = msqId;
    }

    public void setMsqName(String msqName) {
        this.msqName = msqName;
    }

    public void setPremiumYn(String premiumYn) {
        this.premiumYn = premiumYn;
    }

    @Override
    public String toString() {
        return "{\"msqId\":\"" + msqId + "\"," +
                "\"bitRate\":\"" + bitRate + "\"," +
                "\"msqName\":\"" + msqName + "\"," +
                "\"filesize\":\"" + filesize + "\"," +
                "\"premiumYn\":\"" + premiumYn + "\"," +
                "\"description\":\"" + description + "\"}";
    }
}
