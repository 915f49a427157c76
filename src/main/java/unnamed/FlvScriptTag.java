/*
 * Models an FLV script data tag whose body is an AMF string name followed by one AMF value. A tag
 * read from a stream gets its body from the base constructor, and readFields then parses name and
 * value out of bodyBytes; emptyBody goes the other way and serializes the fields. Both setters
 * call clearBody after changing a field, and clone copies value rather than sharing it.
 */
package unnamed;

import com.stw.core.media.format.flv.FlvException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Script Tag.
 * <p>
 * Structure:
 * <ul>
 * <li>AMF string - Method name</li>
 * <li>AMF value - Method arguments</li>
 * </ul>
 * </p>
 */
public class FlvScriptTag extends FlvTag {

	public String	name;
	public AmfValue value;

	public FlvScriptTag( final String name, final AmfValue value ) {
		this.name = name;
		this.value = value;
	}

	public FlvScriptTag( final String name ) {
		this.name = name;
		// Without a given value the tag holds an AmfNull, so emptyBody still has a value to write
		// after the name.
		this.value = new AmfNull();
	}

	public FlvScriptTag( final FlvScriptTag original ) {
		super( original );
		this.name = original.name;
		this.value = original.value;
	}

	public FlvScriptTag( final BoxInputStream bis ) throws IOException, FlvException {
		super( bis );
		// readFields depends on bodyBytes, which the base constructor fills from the stream, so it
		// has to run after super(bis).
		readFields();
	}

	@Override
	public byte getType() {
		// FLV script data tag type
		return 18;
	}

	public AmfValue getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public void setValue( final AmfValue value ) {
		this.value = value;
		clearBody();
	}

	public void setName( final String name ) {
		this.name = name;
		clearBody();
	}

	@Override
	public byte[] emptyBody() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final OutputStream dos = new DataOutputStream( baos );
		try {
			dos.write( new AmfString( name ).getBytes() );
			dos.write( value.getBytes() );
		} catch ( final IOException ignored ) {
		}
		return baos.toByteArray();
	}

	@Override
	public void reset() {
		super.reset();
		this.name = null;
		this.value = null;
	}

	@Override
	public boolean equals( final Object o ) {
		if ( this == o ) {
			return true;
		}
		if ( !super.equals( o ) ) {
			return false;
		}

		if ( !( o instanceof FlvScriptTag ) ) {
			return false;
		}

		final FlvScriptTag that = ( FlvScriptTag ) o;

		// Null fields count as equal only to null fields, and the same null rules feed hashCode
		// below, so equal tags hash alike.
		if ( value == null ) {
			if ( that.value != null ) {
				return false;
			}
		} else if ( !value.equals( that.value ) ) {
			return false;
		}

		if ( name == null ) {
			return that.name == null;
		} else {
			return name.equals( that.name );
		}
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + ( value == null ? 0 : value.hashCode() );
		result = 31 * result + ( name == null ? 0 : name.hashCode() );
		return result;
	}

	public final void readFields() throws IOException {
		DataInputStream in = null;
		try {
			in = new DataInputStream( new ByteArrayInputStream( bodyBytes ) );
			// The first AMF value must be a string; any other type fails this cast with
			// ClassCastException before value is read.
			final AmfString name = ( AmfString ) AmfReader.read( in );
			this.name = name.getValue();
			value = AmfReader.read( in );
		} finally {
			if ( in != null ) {
				in.close();
			}
		}
	}

	@Override
	public FlvScriptTag clone() {
		final FlvScriptTag clone = ( FlvScriptTag ) super.clone();
		// name is a String, which cannot change, so only value needs its own copy for the clone to
		// be independent.
		clone.value = value.clone();
		return clone;
	}

}
