package com.vn.melnetra.camera.kk.burst_camera.vo;

/**
 * One saved photo in the pager: its MediaStore id, path and MIME type.
 */
public class ThumbVO {
    private int id;
    private String path;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
