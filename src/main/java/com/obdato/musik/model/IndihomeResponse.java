package com.obdato.musik.model;

/**
 * The Indihome wrapper around one payload type; the callers only check for arrival.
 */
public class IndihomeResponse<T> extends BaseModel {
}
