package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Facebook page the user manages: its name and its picture's URL ("" when it has none). It
 * travels to FacebookPagesDialogFragment in the arguments bundle.
 */
public class FacebookPage implements Parcelable {

    public final String name;
    public final String iconUrl;

    public FacebookPage(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    protected FacebookPage(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FacebookPage> CREATOR = new Creator<FacebookPage>() {
        @Override
        public FacebookPage createFromParcel(Parcel in) {
            return new FacebookPage(in);
        }

        @Override
        public FacebookPage[] newArray(int size) {
            return new FacebookPage[size];
        }
    };
}
