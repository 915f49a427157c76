/*
 * Wraps an ASF bitstream as a decoder stream. Each readNextBox call reads one packet into a reused
 * 16384-byte buffer, adds the bitstream time to a running position, and hands the data and a
 * timestamp to the caller's Box.
 */
package unnamed;

import com.stw.core.media.format.asf.ASFBitstreamException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AsfSource extends MediaDecoderStream {
	public long position = 0;
	public byte[] packetBuffer = new byte[16384];
	public AsfBitstream bitstream;
	public String name;

	public AsfSource(InputStream input) {
		super(input);
		bitstream = new AsfBitstream(input);
	}

    public AsfSource(FileInputStream input, ReadConfig config) {
        super(input, config);
        bitstream = new AsfBitstream(input);
    }

    @Override
    public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int readFirstBox(Box box) throws IOException {
		return 0;
	}

	@Override
	public int readNextBox(Box box) throws IOException {
		try {
			int nread = bitstream.readPacket(packetBuffer);
			// Position is kept in units of 1/100000 of the bitstream time, so a getTime of 0.25
			// adds 25000. The timestamp below divides back with integer division, which drops the
			// fraction.
			position = (long)(position + bitstream.getTime() * 100000.0);
			box.setData(packetBuffer, nread);
			box.setTimestamp(position / 100000L);
			return nread;
		} catch (ASFBitstreamException e) {
			throw new IOException("BitstreamException: "+e.getMessage());
		}
	}

	public float getElapsedTime() {
		return bitstream.getTime();
	}

	@Override
	public boolean isFinished() {
		return true;
	}
}
