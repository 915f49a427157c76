/*
 * Two values. Reordering them changes the ordinal() of each one.
 */
package com.obdato.musik.model;

public enum LMSelectedTheme {
    DEFAULT, DANGDUT
}
