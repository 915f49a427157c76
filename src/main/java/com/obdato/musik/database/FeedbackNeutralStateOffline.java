/*
 * Keeps a set of inbox ids apart from FeedbackInboxStateOffline. saveInboxState stores each id
 * once because of the unique REPLACE column, and hasInboxState reports whether an id is stored.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

public class FeedbackNeutralStateOffline extends Model{

    @Column(name = "inboxId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long inboxId;

    public static void saveInboxState(long inboxId) {
        FeedbackNeutralStateOffline feedbackInboxState = new FeedbackNeutralStateOffline();
        feedbackInboxState.inboxId = inboxId;
        feedbackInboxState.save();
    }

    public static boolean hasInboxState(long inboxId) {
        return new Select()
                .from(FeedbackNeutralStateOffline.class)
                .where("inboxId = ?", inboxId)
                .exists();
    }
}
