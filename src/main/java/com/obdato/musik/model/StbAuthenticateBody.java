/*
 * Declares no fields of its own, so only inherited ones get serialized.
 */
package com.obdato.musik.model;

public class StbAuthenticateBody extends BaseModel {
}
