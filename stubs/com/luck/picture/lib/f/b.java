// Stand-in for PictureSelector's picked media (obfuscated com.luck.picture.lib.f.b, LocalMedia): the file path; equal when the paths are.
package com.luck.picture.lib.f;

import java.io.Serializable;

public class b implements Serializable {
    private String path;

    public b() {
    }

    public b(String path) {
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
        return o instanceof b && (path == null ? ((b) o).path == null : path.equals(((b) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
