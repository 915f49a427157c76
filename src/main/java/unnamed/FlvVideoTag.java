/*
 * Holds a video tag's extra header fields on top of FlvTag: codec, frame type, AVC packet type and
 * composition time. readExtra decodes them from the stream, reading one byte for non-AVC codecs
 * and five for AVC. getExtraHeader encodes the same fields back into an array of the same length.
 * equals, hashCode and reset cover all four fields along with the superclass state.
 */
package unnamed;

import com.stw.core.media.format.flv.FlvException;

import java.io.EOFException;
import java.io.IOException;

public class FlvVideoTag extends FlvTag {
  /**
   * readExtra maps codec nibbles 2 to 7 onto the values after Unknown, in declaration order; any
   * other nibble becomes Unknown.
   */
  public enum CodecId {
    Unknown, SorensenH263, ScreenVideo, On2VP6, On2VP6Alpha, ScreenVideo2, AVC
  }

  /**
   * readExtra maps frame-type nibbles 1 to 5 onto the values after Unknown, in declaration order;
   * anything else becomes Unknown.
   */
  public enum FrameType {
    Unknown, KeyFrame, InterFrame, DisposableInterFrame, GeneratedKeyFrame, VideoInfo
  }

  /**
   * Packet-type bytes 0, 1 and 2 map to SequenceHeader, NALU and EndOfSequence; any other byte
   * maps to Unknown.
   */
  public enum AvcPacketType {
    Unknown, SequenceHeader, NALU, EndOfSequence
  }

  public CodecId codecId;
  public FrameType frameType;
  public AvcPacketType avcPacketType;
  /**
   * The 24-bit value read from an AVC extra header. It is written back only for NALU packets.
   */
  public int compositionTime;

  public FlvVideoTag() {

  }

  public FlvVideoTag(BoxInputStream in) throws IOException, FlvException {
    super(in);
  }

  public AvcPacketType getAvcPacketType() {
    return avcPacketType;
  }

  public CodecId getCodecId() {
    return codecId;
  }

  public FrameType getFrameType() {
    return frameType;
  }

  /**
   * 获取组合时间。
   *
   * @return the composition time.
   */
  public int getCompositionTime() {
    return compositionTime;
  }

  /**
   * 设置组合时间。
   *
   * @param compositionTime the composition time to set.
   */
  public void setCompositionTime(int compositionTime) {
    this.compositionTime = compositionTime;
  }

  public void setAvcPacketType(AvcPacketType avcPacketType) {
    this.avcPacketType = avcPacketType;
  }

  public void setCodecId(CodecId codecId) {
    this.codecId = codecId;
  }

  public void setFrameType(FrameType frameType) {
    this.frameType = frameType;
  }

  /**
   * The body is the box's data from offset 0 up to the box's length, and its timestamp is narrowed
   * with an int cast.
   */
  public void setFromBuffer(Box nal) {
    setBodyRange(nal.getData(), 0, nal.getLength());
    setTimeStamp((int) nal.getTimestamp());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public byte[] emptyBody() {
    return new byte[0];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // The superclass comparison runs first, so tags that differ in shared state are unequal before
    // the video fields are checked. Each enum field is compared with nulls treated as equal.
    if (!super.equals(obj))
      return false;
    if (!(obj instanceof FlvVideoTag))
      return false;
    FlvVideoTag other = (FlvVideoTag) obj;
    if (compositionTime != other.compositionTime)
      return false;
    if (avcPacketType == null) {
      if (other.avcPacketType != null)
        return false;
    } else if (!avcPacketType.equals(other.avcPacketType))
      return false;
    if (codecId == null) {
      if (other.codecId != null)
        return false;
    } else if (!codecId.equals(other.codecId))
      return false;
    if (frameType == null) {
      if (other.frameType != null)
        return false;
    } else if (!frameType.equals(other.frameType))
      return false;
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    // Starts from the superclass hash and folds in the same four fields that equals compares, so
    // equal tags hash alike.
    int result = super.hashCode();
    result = prime * result + compositionTime;
    result = prime * result + ((avcPacketType == null) ? 0 : avcPacketType.hashCode());
    result = prime * result + ((codecId == null) ? 0 : codecId.hashCode());
    result = prime * result + ((frameType == null) ? 0 : frameType.hashCode());
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public byte getType() {
    // Every video tag reports the fixed type code 9.
    return 9;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public byte[] getExtraHeader() {
    int frameTypeCode = -1;
    int videoCodecCode = -1;
    int avcPacketCode = 0;

    // The array is 5 bytes for AVC (codec/frame byte, packet type, 24-bit composition time) and 1
    // byte otherwise. codecId must be non-null, or the switch below throws NullPointerException.
    byte[] extra = new byte[codecId == CodecId.AVC ? 5 : 1];

    switch (codecId) {
      case SorensenH263:
        videoCodecCode = 2;
        break;
      case ScreenVideo:
        videoCodecCode = 3;
        break;
      case On2VP6:
        videoCodecCode = 4;
        break;
      case On2VP6Alpha:
        videoCodecCode = 5;
        break;
      case ScreenVideo2:
        videoCodecCode = 6;
        break;
      case AVC:
        videoCodecCode = 7;
        break;
    }
    // frameType must also be non-null for this switch.
    switch (frameType) {
      case KeyFrame:
        frameTypeCode = 1;
        break;
      case InterFrame:
        frameTypeCode = 2;
        break;
      case DisposableInterFrame:
        frameTypeCode = 3;
        break;
      case GeneratedKeyFrame:
        frameTypeCode = 4;
        break;
      case VideoInfo:
        frameTypeCode = 5;
        break;
    }

    // The frame type goes in the high nibble and the codec in the low nibble. A KeyFrame with AVC
    // gives (1 << 4) | 7 = 0x17.
    extra[0] = (byte) ((frameTypeCode << 4) | videoCodecCode);

    if (codecId == CodecId.AVC) {
      // avcPacketType must be non-null when the codec is AVC; Unknown falls to the default and is
      // written as 1.
      switch (avcPacketType) {
        case SequenceHeader:
          avcPacketCode = 0;
          break;
        case NALU:
          avcPacketCode = 1;
          break;
        case EndOfSequence:
          avcPacketCode = 2;
          break;
        default:
          avcPacketCode = 1;
          break;
      }
      extra[1] = (byte) avcPacketCode;

      // The composition time is written only for NALU. For other AVC packets, bytes 2 to 4 keep
      // the zeros the new array started with.
      if (avcPacketType == AvcPacketType.NALU) {
        ByteUtils.writeInt24(compositionTime, extra, 2, true);
      }
    }
    return extra;
  }

  @Override
  public byte[] readExtra(BoxInputStream in) throws IOException, FlvException {
    // If read returns -1, the stream ended before the header byte and EOFException is thrown.
    int videoByte = in.read();
    if (videoByte < 0) {
      throw new EOFException();
    }

    // The low nibble selects the codec; 0x17 & 0x0F gives 7, which is AVC.
    switch (videoByte & 0x0F) {
      case 2:
        this.codecId = CodecId.SorensenH263;
        break;
      case 3:
        this.codecId = CodecId.ScreenVideo;
        break;
      case 4:
        this.codecId = CodecId.On2VP6;
        break;
      case 5:
        this.codecId = CodecId.On2VP6Alpha;
        break;
      case 6:
        this.codecId = CodecId.ScreenVideo2;
        break;
      case 7:
        this.codecId = CodecId.AVC;
        break;
      default:
        this.codecId = CodecId.Unknown;
        break;
    }
    // The high nibble selects the frame type; (0x17 & 0xF0) >> 4 gives 1, which is KeyFrame.
    switch ((videoByte & 0xF0) >> 4) {
      case 1:
        this.frameType = FrameType.KeyFrame;
        break;
      case 2:
        this.frameType = FrameType.InterFrame;
        break;
      case 3:
        this.frameType = FrameType.DisposableInterFrame;
        break;
      case 4:
        this.frameType = FrameType.GeneratedKeyFrame;
        break;
      case 5:
        this.frameType = FrameType.VideoInfo;
        break;
      default:
        this.frameType = FrameType.Unknown;
        break;
    }
    // Non-AVC tags return only the byte read and clear avcPacketType and compositionTime.
    if (this.codecId != CodecId.AVC) {
      avcPacketType = null;
      compositionTime = 0;
      return new byte[] { (byte) videoByte };
    }

    // AVC tags carry four more bytes: the packet type, then the 24-bit composition time. readFully
    // fills all four bytes before any of them is decoded.
    byte[] vformat = new byte[4];
    in.readFully(vformat, 0, vformat.length);

    switch (vformat[0]) {
      case 0x0:
        avcPacketType = AvcPacketType.SequenceHeader;
        break;
      case 0x1:
        avcPacketType = AvcPacketType.NALU;
        break;
      case 0x2:
        avcPacketType = AvcPacketType.EndOfSequence;
        break;
      default:
        avcPacketType = AvcPacketType.Unknown;
        break;
    }

    // Bytes 1 to 3 of vformat hold the composition time. The returned array repeats the five bytes
    // exactly as read.
    compositionTime = ByteUtils.readInt24(vformat, 1, true);
    return new byte[] { (byte) videoByte, vformat[0], vformat[1], vformat[2], vformat[3] };
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset() {
    // Clears codec, frame type, avcPacketType and compositionTime.
    super.reset();
    this.codecId = CodecId.Unknown;
    this.frameType = FrameType.Unknown;
    this.avcPacketType = null;
    this.compositionTime = 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlvVideoTag clone() {
    return (FlvVideoTag) super.clone();
  }
}
