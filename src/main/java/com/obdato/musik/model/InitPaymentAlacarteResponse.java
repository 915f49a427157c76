package com.obdato.musik.model;

public class InitPaymentAlacarteResponse extends BaseModel {
}
