/*
 * Four public string fields, read and written directly without accessors.
 */
package com.obdato.musik.model;

public class ModelTestAllNewReleases {

    public String album;
    public String imgPath;
    public String name;
    public String type;
}
