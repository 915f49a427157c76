/*
 * Describes one dynamic screen section: which layout to use, which API path and object supply its
 * data, whether that API pages, a refresh time and optional headers. It is Parcelable so a section
 * can be handed between Android components, and writeToParcel and the Parcel constructor share one
 * fixed order of eight values. The only constructor takes a Parcel, so code outside the parcel
 * path has no plain constructor to call here.
 */
package com.obdato.musik.model.dynamicsection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class SectionContent implements Parcelable {
    private int contentId;
    private int order;
    private String typeLayout;
    private String typeLayoutDetail;
    private String apiPath;

    private String apiObject;

    private boolean apiPagingSupport;

    private int refreshTime;

    // headers are not written to the parcel
    private List<SectionContentHeaders> headers;

    /**
     * Reads two ints, four strings, one byte and one int in the same order writeToParcel writes
     * them; any change to one side must be mirrored on the other, or later fields are read from
     * the wrong bytes.
     */
    public SectionContent(Parcel in) {
        this.contentId = in.readInt();
        this.order = in.readInt();
        this.typeLayout = in.readString();
        this.typeLayoutDetail = in.readString();
        this.apiPath = in.readString();
        this.apiObject = in.readString();
        // Parcel has no boolean field in this form, so the flag travels as a byte: 1 for true, 0
        // for false, and any non-zero byte is treated as true.
        this.apiPagingSupport = in.readByte() != 0;
        this.refreshTime = in.readInt();
    }

    /**
     * Required by Android under this exact name to rebuild SectionContent objects from a parcel.
     */
    public static final Creator<SectionContent> CREATOR = new Creator<SectionContent>() {
        @Override
        public SectionContent createFromParcel(Parcel in) {
            return new SectionContent(in);
        }

        @Override
        public SectionContent[] newArray(int size) {
            return new SectionContent[size];
        }
    };

    public String getApiObject() {
        return apiObject;
    }

    public String getApiPath() {
        return apiPath;
    }

    public int getContentId() {
        return contentId;
    }

    public List<SectionContentHeaders> getHeaders() {
        return headers;
    }

    public int getOrder() {
        return order;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public String getTypeLayout() {
        return typeLayout;
    }

    public String getTypeLayoutDetail() {
        return typeLayoutDetail;
    }

    public boolean isApiPagingSupport() {
        return apiPagingSupport;
    }

    public void setApiObject(String apiObject) {
        this.apiObject = apiObject;
    }

    public void setApiPagingSupport(boolean apiPagingSupport) {
        this.apiPagingSupport = apiPagingSupport;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setHeaders(List<SectionContentHeaders> headers) {
        this.headers = headers;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setTypeLayout(String typeLayout) {
        this.typeLayout = typeLayout;
    }

    public void setTypeLayoutDetail(String typeLayoutDetail) {
        this.typeLayoutDetail = typeLayoutDetail;
    }

    @Override
    public int describeContents() {
        // Zero because none of the eight written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.contentId);
        dest.writeInt(this.order);
        dest.writeString(this.typeLayout);
        dest.writeString(this.typeLayoutDetail);
        dest.writeString(this.apiPath);
        dest.writeString(this.apiObject);
        // Encodes the boolean as 1 or 0 to match the readByte() != 0 check in the constructor.
        dest.writeByte((byte) (this.apiPagingSupport ? 1 : 0));
        dest.writeInt(this.refreshTime);
    }
}
