// Stand-in for esafirm ImagePicker's com.esafirm.imagepicker.model.Image: a picked image, known by
// the path of its file.
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
