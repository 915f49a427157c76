// Stands in for the radio streaming SDK's FlvException (com.stw.core, no artifact served): a
// malformed FLV stream.
package com.stw.core.media.format.flv;

public class FlvException extends Exception {
    public FlvException(String message) {
        super(message);
    }
}
