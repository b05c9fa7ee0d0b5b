package net.zennelia.admin.module.catchingeye.imagepicker;

import net.zennelia.admin.module.catchingeye.imagepicker.view.CropImageView;

/**
 * What the crop screen (ImageCropActivity) crops and how: the picture's path, the focus frame's
 * shape and size (px) and the size of the picture it gives back. The camera sets the path before it
 * opens the crop screen.
 */
public class ImagePicker {
    private static ImagePicker instance;

    private String cropPath;
    private int outPutX = 800;
    private int outPutY = 800;
    /** True: the framed part is kept at its own size; false: it is scaled to outPutX x outPutY. */
    private boolean saveRectangle = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 800;
    private int focusHeight = 800;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }
}
