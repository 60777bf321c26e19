/*
 * Reuses the cover flow unchanged; its own static instance and getInstance hide the parent's, so
 * the two singletons are separate objects.
 */
package com.soltedex.reader.module.tabmodule.draft.view;

/**
 * 选择章节插图：与封面相同的取图、裁剪流程（101、102、103），结果交给插图编辑页。
 */
public class ChooseChapterImageHelper extends ChooseBookImageHelper {

    private static final ChooseChapterImageHelper INSTANCE = new ChooseChapterImageHelper();

    public static ChooseChapterImageHelper getInstance() {
        return INSTANCE;
    }
}
