package unnamed;

import com.stw.core.media.format.asf.ASFBitstreamException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an ASF stream packet by packet: first its header (header object and data object
 * header), then the fixed-size data packets that the header's file properties announce.
 */
public class AsfBitstream {
  public final InputStream in;
  public AsfHeaderParser header;
  /** How long the last packet read plays, in milliseconds (0 for the header). */
  public float time;

  public AsfBitstream(InputStream in) {
    this.in = in;
  }

  /**
   * Reads the next packet into buffer; the first call reads the header.
   *
   * @return the number of bytes read, or -1 at the end of the stream
   */
  public int readPacket(byte[] buffer) throws ASFBitstreamException, IOException {
    if (header == null) {
      header = new AsfHeaderParser(in);
      if (header.headerSize == 0) {
        return -1;
      }
      if (header.headerSize > buffer.length) {
        throw new ASFBitstreamException("ASF header larger than the read buffer");
      }
      System.arraycopy(header.headerBytes, 0, buffer, 0, header.headerSize);
      time = 0f;
      return header.headerSize;
    }
    int size = header.packetSize;
    if (size <= 0 || size > buffer.length) {
      throw new ASFBitstreamException("Invalid ASF packet size " + size);
    }
    int read = 0;
    while (read < size) {
      int n = in.read(buffer, read, size - read);
      if (n < 0) {
        break;
      }
      read += n;
    }
    if (read == 0) {
      return -1;
    }
    time = header.packetDuration;
    return read;
  }

  public float getTime() {
    return time;
  }
}
