/*
 * Callback receiving a selected position and its model of type T.
 */
package com.obdato.musik.model;

public interface ModelSelectedListener<T> {

    void onModelSelected(int position, T model);
}
