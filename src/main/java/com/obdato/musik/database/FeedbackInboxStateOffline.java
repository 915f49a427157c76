/*
 * Records a set of inbox ids in its own table; hasInboxState reports whether saveInboxState has
 * stored a given id.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "FeedbackInboxState")
public class FeedbackInboxStateOffline extends Model{

    /**
     * Unique with REPLACE, so saving the same id twice leaves a single row.
     */
    @Column(name = "inboxId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long inboxId;

    public static void saveInboxState(long inboxId) {
        FeedbackInboxStateOffline feedbackInboxState = new FeedbackInboxStateOffline();
        feedbackInboxState.inboxId = inboxId;
        feedbackInboxState.save();
    }

    public static boolean hasInboxState(long inboxId) {
        // exists() checks for a matching row without loading it.
        return new Select()
                .from(FeedbackInboxStateOffline.class)
                .where("inboxId = ?", inboxId)
                .exists();
    }
}
