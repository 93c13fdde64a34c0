package com.lzy.imagepicker.view;

/**
 * Part of the small working replacement for ImagePicker (com.lzy), which no registry serves: only
 * the shape of the crop frame, which callers pass to ImagePicker.setStyle. The replacement crops
 * without an interactive view, so the shape does not change the saved image.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
