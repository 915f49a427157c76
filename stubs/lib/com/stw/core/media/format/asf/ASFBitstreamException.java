// Stands in for the radio streaming SDK's ASFBitstreamException (com.stw.core, no artifact served): a
// malformed ASF stream.
package com.stw.core.media.format.asf;

public class ASFBitstreamException extends Exception {
    public ASFBitstreamException(String message) {
        super(message);
    }
}
