package com.obdato.musik.model;

/**
 * A response that the callers only check for arrival; it has no fields that they read.
 */
public class StreamingRequestParam extends BaseModel {
}
