package cyratix.invesfleetmobile.principal;

import java.io.File;

/**
 * One photo of the temporary folder shown by ImageSelectionActivity, with its checked state.
 */
public class ImageItem {

    /**
     * The file never changes for an item; only the checked state does.
     */
    private final File file;
    private boolean selected;

    public ImageItem(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public File getFile() { return file; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
