/*
 * Maps a level, class or state string to a drawable resource id. It appends the string to a fixed
 * name prefix and looks that name up as a static field of R.drawable through reflection. Each
 * lookup starts from a default drawable and keeps it when no such field exists, because the lookup
 * exception is caught and ignored. GetBookClassResId reaches the book_class lookup through two
 * forwarding methods. GetSplashRandomImg returns one fixed drawable without any lookup.
 */
package com.soltedex.reader.common.logic;

import com.soltedex.reader.R;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ReflectLogic implements Serializable {
    public static int GetUserLevelImage(String levels) {

        // For levels "3" the name looked up is bookreview_detail_xianzhe_level_3; a null level
        // becomes the text "null" inside the name.
        String vipImgName = "bookreview_detail_xianzhe_level_" + levels;

        int ImgId = R.drawable.bookreview_detail_xianzhe_level_1;
        try {
            // getDeclaredField throws when the field is absent, which lands in the empty catch
            // with the default kept; getInt(null) works because R.drawable fields are static.
            Field img = R.drawable.class.getDeclaredField(vipImgName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;
    }

    /**
     * @param levels level的字符串
     * @return 返回对应的id
     */
    public static int GetTrDrawLeftImgId(String levels) {

        int ImgId = R.drawable.bookdetail_tongren_1;

        String TrDrawLeftImgName = "bookdetail_tongren_" + levels;

        try {
            Field img = R.drawable.class.getDeclaredField(TrDrawLeftImgName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;
    }

    public static int GetTrDrawLeftImgIdWithWords(String leve) {
        int ImgId = R.drawable.personal_its_tongren_1;

        // Same lookup with the personal_its_tongren_ prefix, so "2" looks up
        // personal_its_tongren_2 and otherwise falls back to personal_its_tongren_1.
        String TrDrawLeftImgName = "personal_its_tongren_" + leve;

        try {
            Field img = R.drawable.class.getDeclaredField(TrDrawLeftImgName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;
    }

    public static int GetUserLeverImgId(String levels) {
        String vipImgName = "img_user_level_" + levels;

        // The fallback here is level 0, while the other level lookups fall back to level 1.
        int ImgId = R.drawable.img_user_level_0;
        try {
            Field img = R.drawable.class.getDeclaredField(vipImgName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;
    }

    // 这是book 对应的class 的field 招
    public static int GetBookClassResId(String bookClassId) {

        // Goes through newGetNewBookClassResId, which in turn calls newGetBookClassResId, so all
        // three return the same id for the same input.
        return newGetNewBookClassResId(bookClassId);
    }

    public static int newGetBookClassResId(String bookClassId) {
        // No separator follows book_class, so class "12" becomes book_class12.
        String bookClassImgName = "book_class" + bookClassId;

        int ImgId = R.drawable.book_class1;
        try {
            Field img = R.drawable.class.getDeclaredField(bookClassImgName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;

    }

    public static int newGetNewBookClassResId(String bookClassId) {

        return newGetBookClassResId(bookClassId);
    }

    public static int GetBookStateResId(String bookScate) {

        String bookStateName = "book_state_" + bookScate;

        // A state with no matching drawable falls back to the book_class1 image rather than to a
        // book_state image.
        int ImgId = R.drawable.book_class1;
        try {
            Field img = R.drawable.class.getDeclaredField(bookStateName);
            if (img != null) {
                ImgId = img.getInt(null);
            }
        } catch (Exception e) {
        }
        return ImgId;

    }


    /**
     * 获取启动页图片
     * @return 返回启动页drawable
     */
    public static int GetSplashRandomImg(){

        return R.drawable.img_startup;

    }

}
