/*
 * Declares a class with no fields or methods, so its instances hold no state.
 */
package com.obdato.musik.model;

public class ReceiveSyncPlaylist {

}
