// Stands in for the radio streaming SDK's InvalidADTSHeaderException (com.stw.core, no artifact served): a
// malformed ADTS stream.
package com.stw.core.media.format.adts;

public class InvalidADTSHeaderException extends Exception {
    public InvalidADTSHeaderException(String message) {
        super(message);
    }
}
