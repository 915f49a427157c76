/*
 * Models a 7-byte ADTS header as public integer fields, one per bit field. The byte-array
 * constructor checks the length and the 12-bit sync word, then reads each field in order through
 * BitReader. toBytes writes the constant sync word and the same fields, in the same order and
 * widths, through BitWriter, so the constructor and toBytes must change together. Setters and
 * getters only store and return values, with no range check against each field's bit width.
 */
package unnamed;

import com.stw.core.media.format.adts.InvalidADTSHeaderException;

public class AdtsHeader {
  /**
   * 给定 ADTS 标头的长度。
   */
  public static final int HEADER_LENGTH = 7;

  /**
   * After the 12 sync bits the fields take 1+2+1+2+4+1+3+1+1+1+1+13+11+2 = 44 bits. Together that
   * is 56 bits, exactly the 7 bytes of HEADER_LENGTH.
   */
  public int mpegVersion;
  public int layer;
  public int protectionAbsent;
  public int profileObjectType;
  public int samplingFrequencyIndex;
  public int privateBit;
  public int channelConfiguration;
  public int originalCopy;
  public int home;
  public int copyrightIdBit;
  public int copyrightIdStart;
  public int frameLength;
  public int bufferFullness;
  public int numberOfRawDataBlocks;

  /**
   * Leaves every field at 0; set the fields before calling toBytes.
   */
  public AdtsHeader() {
  }

  /**
   * Any array that is not exactly 7 bytes is rejected before reading, so BitReader only sees a
   * full header; a null array throws NullPointerException at the length check.
   */
  public AdtsHeader(byte[] headerData) throws InvalidADTSHeaderException {
    if (headerData.length != HEADER_LENGTH) {
      throw new InvalidADTSHeaderException("Bad ADTS header length. Expecting " + HEADER_LENGTH + " bytes in length.");
    }

    BitReader buf = new BitReader(headerData);

    // The first 12 bits must all be set; any other value, for example 0xffe, throws with that
    // value in hex.
    int syncBits = buf.readBits(12);
    if(syncBits != 0xFFF) {
      throw new InvalidADTSHeaderException("Invalid sync bits. Expecting 0xfff, but got " + Integer.toHexString(syncBits));
    }
    // Each readBits call consumes the next bits, so the order of these assignments is the bit
    // layout; moving one line would shift every later field.
    this.mpegVersion = buf.readBits(1);
    this.layer = buf.readBits(2);
    this.protectionAbsent = buf.readBits(1);
    this.profileObjectType = buf.readBits(2);
    this.samplingFrequencyIndex = buf.readBits(4);
    this.privateBit = buf.readBits(1);
    this.channelConfiguration = buf.readBits(3);
    this.originalCopy = buf.readBits(1);
    this.home = buf.readBits(1);
    this.copyrightIdBit = buf.readBits(1);
    this.copyrightIdStart = buf.readBits(1);
    // 13 bits give frameLength a range of 0 to 8191, and the 11 bits read next give bufferFullness
    // 0 to 2047.
    this.frameLength = buf.readBits(13);
    this.bufferFullness = buf.readBits(11);
    this.numberOfRawDataBlocks = buf.readBits(2);
  }

  public void setProfileObjectType(int profileObjectType) {
    this.profileObjectType = profileObjectType;
  }

  public void setProtectionAbsent(int protectionAbsent) {
    this.protectionAbsent = protectionAbsent;
  }

  public void setSamplingFrequencyIndex(int samplingFrequencyIndex) {
    this.samplingFrequencyIndex = samplingFrequencyIndex;
  }

  public int getFrameLength() {
    return frameLength;
  }

  public int getBufferFullness() {
    return bufferFullness;
  }

  public int getChannelConfiguration() {
    return channelConfiguration;
  }

  public int getCopyrightIdBit() {
    return copyrightIdBit;
  }

  public int getCopyrightIdStart() {
    return copyrightIdStart;
  }

  /**
   * The BitWriter is sized to HEADER_LENGTH and the widths written add up to 56 bits. A header
   * parsed by the constructor is written back with every field in its original bit position.
   */
  public byte[] toBytes() {
    BitWriter out = new BitWriter(HEADER_LENGTH);
    out.writeBits(0xFFF, 12);
    out.writeBits(mpegVersion, 1);
    out.writeBits(layer, 2);
    out.writeBits(protectionAbsent, 1);
    out.writeBits(profileObjectType, 2);
    out.writeBits(samplingFrequencyIndex, 4);
    out.writeBits(privateBit, 1);
    out.writeBits(channelConfiguration, 3);
    out.writeBits(originalCopy, 1);
    out.writeBits(home, 1);
    out.writeBits(copyrightIdBit, 1);
    out.writeBits(copyrightIdStart, 1);
    out.writeBits(frameLength, 13);
    out.writeBits(bufferFullness, 11);
    out.writeBits(numberOfRawDataBlocks, 2);
    return out.toByteArray();
  }

  public int getHome() {
    return home;
  }

  public int getMpegVersion() {
    return mpegVersion;
  }

  public int getLayer() {
    return layer;
  }

  public int getNumberOfRawDataBlocks() {
    return numberOfRawDataBlocks;
  }

  public int getOriginalCopy() {
    return originalCopy;
  }

  public int getPrivateBit() {
    return privateBit;
  }

  public int getProfileObjectType() {
    return profileObjectType;
  }

  public int getProtectionAbsent() {
    return protectionAbsent;
  }

  public int getSamplingFrequencyIndex() {
    return samplingFrequencyIndex;
  }

  public void setFrameLength(int frameLength) {
    this.frameLength = frameLength;
  }

  public void setBufferFullness(int bufferFullness) {
    this.bufferFullness = bufferFullness;
  }

  public void setChannelConfiguration(int channelConfiguration) {
    this.channelConfiguration = channelConfiguration;
  }

  public void setCopyrightIdBit(int copyrightIdBit) {
    this.copyrightIdBit = copyrightIdBit;
  }

  public void setCopyrightIdStart(int copyrightIdStart) {
    this.copyrightIdStart = copyrightIdStart;
  }

  public void setHome(int home) {
    this.home = home;
  }

  public void setMpegVersion(int mpegVersion) {
    this.mpegVersion = mpegVersion;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  public void setNumberOfRawDataBlocks(int numberOfRawDataBlocks) {
    this.numberOfRawDataBlocks = numberOfRawDataBlocks;
  }

  public void setOriginalCopy(int originalCopy) {
    this.originalCopy = originalCopy;
  }

  public void setPrivateBit(int privateBit) {
    this.privateBit = privateBit;
  }
}
