/*
 * Parcelable holder for three ints. writeToParcel writes first, second and third in that order,
 * and the Parcel constructor reads them back in the same order. CREATOR uses that constructor to
 * rebuild instances. If the order changed on one side only, the values would be swapped after a
 * parcel round trip.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class IntTriple implements Parcelable {
    /**
     * CREATOR is the static field that Android's Parcelable mechanism looks up to recreate
     * IntTriple objects and arrays of them.
     */
    public static final Creator<IntTriple> CREATOR = new Creator<IntTriple>() {
        @Override
        public IntTriple createFromParcel(Parcel parcel) {
            return new IntTriple(parcel);
        }

        @Override
        public IntTriple[] newArray(int i) {
            // Returns an array of the requested length whose entries are all null.
            return new IntTriple[i];
        }
    };
    public int first;
    public int second;
    public int third;

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written, so no special content flags apply.
        return 0;
    }

    /**
     * Leaves all three values at 0.
     */
    public IntTriple() {
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public int getThird() {
        return this.third;
    }

    public void setFirst(int i) {
        this.first = i;
    }

    public void setSecond(int i) {
        this.second = i;
    }

    public void setThird(int i) {
        this.third = i;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeInt(this.third);
    }

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public IntTriple(Parcel in) {
        this.first = in.readInt();
        this.second = in.readInt();
        this.third = in.readInt();
    }
}
