/*
 * An immutable width and height pair, such as the 600 by 90 banner size.
 */
package com.hz.sdk.core.model.dto;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
