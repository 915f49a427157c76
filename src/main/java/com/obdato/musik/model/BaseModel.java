/*
 * Empty abstract supertype of the model classes, adding no fields or methods.
 */
package com.obdato.musik.model;

public abstract class BaseModel{
}
