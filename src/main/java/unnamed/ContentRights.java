/*
 * Holds the header fields of a DCF file as public fields, filled in one at a time by the setters
 * as the header is parsed. Callers read most fields directly because getRightsIssuer is the only
 * getter. No setter checks or converts its value, so any field never set keeps its default: null
 * for strings, 0 for version, false for the flag.
 */
package unnamed;

/**
 * The header fields of a DCF file as DcfParser reads them: its content's type, URI and
 * description, how it is encrypted, and where its rights are issued.
 */
public class ContentRights {
    /**
     * Stays 0 until setVersion is called.
     */
    public int version;
    public String contentType;
    public String contentUri;
    public String encryptionMethod;
    public String encryptionPadding;
    public String encryptionAttribute;
    public String rightsIssuer;
    public String contentName;
    public String contentDescription;
    /**
     * Set separately from embeddedRights; storing rights text does not set this flag, so the two
     * can disagree.
     */
    public boolean hasEmbeddedRights;
    public String embeddedRights;
    public String contentVendor;
    public String contentAlbum;
    public String contentPlayingTime;
    public String contentArtist;

    /**
     * Each setter only assigns its field, accepting null or empty values as given.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setEncryptionMethod(String encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setEncryptionPadding(String encryptionPadding) {
        this.encryptionPadding = encryptionPadding;
    }

    public void setEncryptionAttribute(String encryptionAttribute) {
        this.encryptionAttribute = encryptionAttribute;
    }

    public void setRightsIssuer(String rightsIssuer) {
        this.rightsIssuer = rightsIssuer;
    }

    /**
     * Returns null until setRightsIssuer has been called.
     */
    public String getRightsIssuer() {
        return rightsIssuer;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setHasEmbeddedRights(boolean hasEmbeddedRights) {
        this.hasEmbeddedRights = hasEmbeddedRights;
    }

    public void setEmbeddedRights(String embeddedRights) {
        this.embeddedRights = embeddedRights;
    }

    public void setContentVendor(String contentVendor) {
        this.contentVendor = contentVendor;
    }

    public void setContentAlbum(String contentAlbum) {
        this.contentAlbum = contentAlbum;
    }

    public void setContentPlayingTime(String contentPlayingTime) {
        this.contentPlayingTime = contentPlayingTime;
    }

    public void setContentArtist(String contentArtist) {
        this.contentArtist = contentArtist;
    }
}
