// Stand-in for PictureSelector's picked media (com.luck.picture.lib.entity.LocalMedia): the file path; equal when the paths are.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMedia && (path == null ? ((LocalMedia) o).path == null : path.equals(((LocalMedia) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
