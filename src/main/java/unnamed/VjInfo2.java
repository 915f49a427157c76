/*
 * One VJ entry whose fields Gson fills from the JSON names given in @SerializedName, and which
 * passes between components as a Parcelable. writeToParcel writes the seven strings in declaration
 * order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor to rebuild instances and allocates arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VjInfo2 implements Parcelable {
    @SerializedName("id")
    public String id;
    /**
     * The JSON key view maps to viewCount, which is kept as a string.
     */
    @SerializedName("view")
    public String viewCount;
    @SerializedName("vj_name")
    public String vjName;
    @SerializedName("vj_desc")
    public String vjDescription;
    @SerializedName("vj_pic")
    public String vjPicture;
    @SerializedName("editor_priority")
    public String editorPriority;
    @SerializedName("stream_url")
    public String streamUrl;

    /**
     * The reads must match writeToParcel one for one; a field added in one place and not the
     * other, or at a different position, shifts every later string into the wrong field.
     */
    public VjInfo2(Parcel in) {
        id = in.readString();
        viewCount = in.readString();
        vjName = in.readString();
        vjDescription = in.readString();
        vjPicture = in.readString();
        editorPriority = in.readString();
        streamUrl = in.readString();
    }

    /**
     * Parcelable requires this static field; Android looks it up by name to rebuild objects from a
     * Parcel.
     */
    public static final Creator<VjInfo2> CREATOR = new Creator<VjInfo2>() {
        @Override
        public VjInfo2 createFromParcel(Parcel in) {
            return new VjInfo2(in);
        }

        @Override
        public VjInfo2[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new VjInfo2[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setVjName(String vjName) {
        this.vjName = vjName;
    }

    public String getVjName() {
        return vjName;
    }

    public void setVjDescription(String vjDescription) {
        this.vjDescription = vjDescription;
    }

    public String getVjDescription() {
        return vjDescription;
    }

    public void setVjPicture(String vjPicture) {
        this.vjPicture = vjPicture;
    }

    public String getVjPicture() {
        return vjPicture;
    }

    public void setEditorPriority(String editorPriority) {
        this.editorPriority = editorPriority;
    }

    public String getEditorPriority() {
        return editorPriority;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout; a null string is written and read back as null.
        dest.writeString(id);
        dest.writeString(viewCount);
        dest.writeString(vjName);
        dest.writeString(vjDescription);
        dest.writeString(vjPicture);
        dest.writeString(editorPriority);
        dest.writeString(streamUrl);
    }
}
