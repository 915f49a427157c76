/*
 * Caches gifts, one row per giftId. Each row holds the remote picture, a local picture path, a
 * flag for whether that local copy is downloaded, and the giftCoin count; getAll returns every
 * row.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "GiftOffline")
public class GiftOffline extends Model {
    /**
     * A save with an existing giftId replaces that row under the unique REPLACE rule.
     */
    @Column(name = "giftId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int giftId;

    @Column(name = "gift_name")
    public String giftName;

    @Column(name = "gift_pic")
    public String giftPicture;

    @Column(name = "gift_local_pic")
    public String giftLocalPicture;

    @Column(name = "gift_coin")
    public int giftCoin;

    @Column(name = "is_gift_local_pic_downloaded")
    public boolean isGiftLocalPictureDownloaded;

    public static List<GiftOffline> getAll() {
        return new Select().from(GiftOffline.class).execute();
    }
}
