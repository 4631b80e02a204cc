package com.garnovo;

/** The text a QR code decoded to. */
public class ScanResult {

    private final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
