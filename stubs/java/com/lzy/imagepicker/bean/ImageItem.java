package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Part of the small working replacement for ImagePicker (com.lzy), which no registry serves: one
 * picked image, by its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}
