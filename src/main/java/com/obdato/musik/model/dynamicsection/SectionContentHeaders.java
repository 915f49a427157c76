package com.obdato.musik.model.dynamicsection;

/**
 * Kept as parsed; SectionHelper reads it.
 */
public class SectionContentHeaders {
}
