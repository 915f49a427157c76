package com.obdato.musik.model;

import java.util.List;

/**
 * Request body: the socket ids of the devices whose connection is to be closed.
 */
public class Devices extends BaseModel {
    private List<String> uuids;

    public Devices(List<String> uuids) {
        this.uuids = uuids;
    }
}
