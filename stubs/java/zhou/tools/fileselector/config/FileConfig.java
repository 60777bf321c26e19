// Stand-in for FileSelector (zhou.tools.fileselector): what the file picker shows and returns.
package zhou.tools.fileselector.config;

import java.io.Serializable;

public class FileConfig implements Serializable {
    /** Look of the picker in the original; the stand-in has one look. */
    public int theme;
    public String title;
    /** Kind of filtering in the original; the stand-in filters by the extensions in filter. */
    public int filterModel;
    /** File extensions shown, without the dot; null or empty shows every file. */
    public String[] filter;
    public boolean multiModel;
    public boolean easyMode;
    public String startPath;
    /** The picker never goes above this folder. */
    public String rootPath;
    public boolean actionBarMode;
    /** Kind of entries to pick in the original; the stand-in picks files. */
    public int selectType;
}
