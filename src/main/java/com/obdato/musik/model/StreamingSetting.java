/*
 * Wraps streaming settings that currently hold only a Recaptcha object with per-platform boolean
 * flags.
 */
package com.obdato.musik.model;

public class StreamingSetting {
    private Recaptcha recaptcha;

    public Recaptcha getRecaptcha() {
        return recaptcha;
    }

    public void setRecaptcha(Recaptcha recaptcha) {
        this.recaptcha = recaptcha;
    }

    /**
     * A non-static inner class, so it can only be created through a StreamingSetting instance;
     * both flags default to false.
     */
    public class Recaptcha {
        private boolean android;
        private boolean ios;

        public boolean getAndroid() {
            return android;
        }

        public boolean getIos() {
            return ios;
        }

        public void setAndroid(boolean android) {
            this.android = android;
        }

        public void setIos(boolean ios) {
            this.ios = ios;
        }

    }
}
