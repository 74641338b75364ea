/*
 * Adds one voicePhone string to Basebean, read and written through plain accessors.
 */
package com.renterio.and.bean;

public class RegistVoiceBean extends Basebean{
    private String voicePhone;

    public String getVoicePhone() {
        return voicePhone;
    }

    public void setVoicePhone(String voicePhone) {
        this.voicePhone = voicePhone;
    }
}
