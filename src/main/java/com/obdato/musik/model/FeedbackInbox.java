/*
 * Holds one feedback conversation and can be passed between Android components as a Parcel. The
 * JSON constructor fills the fields from a server object, takes only the first comment's body, and
 * turns "updated_at" into a whole-day age stored in daysOld. isExpired combines that age with the
 * rating and the comment text. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order, or every value after the first mismatch is read into the wrong field.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackInbox implements Parcelable{
	
	/**
	 * The rating values that isExpired compares against; rating itself accepts any int from JSON
	 * or setRating.
	 */
	public static final int RATING_GOOD = 10;
	public static final int RATING_NEUTRAL = 5;
	public static final int RATING_BAD = 1;
	public static final int RATING_UNKNOWN = 0;
	/**
	 * isExpired treats an age of this many days or more as old enough; 14 itself counts.
	 */
	public static final int DAYS_THRESHOLD = 14;

    private String requesterEmail;
    private String body;
    private String title;
    private String createdAt;
    /**
     * The JSON constructor never sets this, so it is false until setRead is called or a Parcel
     * restores it.
     */
    private boolean read;
    private long id;
    private String comments;
    private String token;
    private int status;
    private int rating;
    /**
     * Only the JSON constructor computes this, and a Parcel only copies it; there is no setter, so
     * it does not change as time passes.
     */
    private int daysOld;
    private String updatedAt;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return body;
    }

    public String getComments() {
        return comments;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns true only when all three checks pass: rating is 0 or 5, daysOld is at least 14, and
     * comments holds non-blank text. For example, rating 5, daysOld 14 and comments " ok " give
     * true; rating 10, daysOld 3, or comments of "   " or null give false.
     */
    public boolean isExpired() {
        if ((rating == RATING_UNKNOWN || rating == RATING_NEUTRAL)
                && daysOld >= DAYS_THRESHOLD
                && comments != null
                && comments.trim().length() > 0) {
            return true;
        }

        return false;
    }

	public boolean isRead() {
		return read;
	}

	public void setBody(String body) {
        this.body = body;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

	public void setRead(boolean read) {
		this.read = read;
	}
	
    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * The field order here must match the private Parcel constructor exactly; read goes out as the
	 * byte 1 or 0.
	 */
	@Override
    public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(body);
		parcel.writeString(createdAt);
		parcel.writeByte((byte) (read ? 1 : 0));
		parcel.writeLong(id);
        parcel.writeString(comments);
        parcel.writeString(token);
        parcel.writeInt(status);
        parcel.writeString(requesterEmail);
        parcel.writeString(updatedAt);
        parcel.writeInt(rating);
        parcel.writeInt(daysOld);
    }

    public FeedbackInbox() {

    }

    /**
     * Missing string keys come back from optString as "" and missing numbers as 0. An updated_at
     * that is missing or not in the parse pattern makes the constructor throw ParseException.
     */
    public FeedbackInbox(JSONObject object) throws ParseException {
        this.id = object.optLong("id");
        this.title = object.optString("title");
        this.body = object.optString("body");
        this.token = object.optString("public_token");
        this.createdAt = object.optString("created_at");
        this.status = object.optInt("status");
        this.updatedAt = object.optString("updated_at");
        this.rating = object.optInt("rating");

        // Only element 0 is used. comments stays null when the array is missing, empty, or starts
        // with a non-object, and becomes "" when that object has no "body".
        JSONArray array = object.optJSONArray("comments_and_notes");
        if (array != null && array.length() > 0) {
        	JSONObject postObj = array.optJSONObject(0);
        	comments = postObj == null ? null : postObj.optString("body");
        }
        
        JSONObject requester = object.optJSONObject("requester");
        // requesterEmail is null when there is no "requester" object.
        requesterEmail = requester != null ? requester.optString("email") : null;

        // calculate days since last update
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Parsing uses the device's default locale and time zone, so the same text can give a
        // different instant on another device.
        Date date = sdf.parse(updatedAt);

        // Taking the absolute value means an update time that lies ahead of the clock still gives
        // a non-negative age.
        long diff = Math.abs(date.getTime() - new Date().getTime());
        // The conversion truncates to whole days. For example, 1,300,000,000 ms is about 15.05
        // days and becomes 15, and 14 days 23 hours becomes 14.
        daysOld = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
	}
    
	/**
	 * Android calls this to rebuild objects from a Parcel through the private constructor below.
	 */
	public static final Creator<FeedbackInbox> CREATOR = new Creator<FeedbackInbox>() {

		@Override
		public FeedbackInbox createFromParcel(Parcel source) {
            return new FeedbackInbox(source);
		}

		@Override public FeedbackInbox[] newArray(int size) {
			return new FeedbackInbox[size];
		}
	};
	
	private FeedbackInbox(Parcel parcel) {
		title = parcel.readString();
		body = parcel.readString();
		createdAt = parcel.readString();
		// Any non-zero byte counts as read, which matches the 1/0 written by writeToParcel.
		read = parcel.readByte() == 0 ? false : true;
		id = parcel.readLong();
        comments = parcel.readString();
        token = parcel.readString();
        status = parcel.readInt();
        requesterEmail = parcel.readString();
        updatedAt = parcel.readString();
        rating = parcel.readInt();
        daysOld = parcel.readInt();
	}
}
