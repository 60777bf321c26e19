/*
 * Describes fifteen badges keyed by the strings "1" to "15". getBadgeImage picks the drawable,
 * getBadgeText picks the Chinese text saying how the badge is earned, and getKanaAllBadgeList
 * supplies the same fifteen keys in order. Callers can loop over that list and pass each key to
 * both lookups. Keys 6 to 10 are the gongjiang images for levels 1 to 5 of that track, and keys 11
 * to 15 are the savant images in the same way.
 */
package com.soltedex.reader.common.util;

import com.soltedex.reader.R;

import java.util.Arrays;
import java.util.List;

/**
 * 卡纳徽章的图片、获得条件与列表
 */

public class BadgeUtil {
    /**
     * 根据徽章的等级返回对应的drawable
     */
    public static int getBadgeImage(String level) {
        // Default for keys outside 1 to 15. level must not be null, because a switch on a null
        // String throws NullPointerException.
        int imgResId = R.drawable.img_badge_reader;

        switch (level) {
            case "1":
                imgResId = R.drawable.img_badge_reader;
                break;
            case "2":
                imgResId = R.drawable.img_badge_sign_user;
                break;
            case "3":
                imgResId = R.drawable.img_badge_two_dimensional;
                break;
            case "4":
                imgResId = R.drawable.img_badge_sign_author;
                break;
            case "5":
                imgResId = R.drawable.img_badge_master;
                break;
            // Key "6" uses gongjiang_0 while its text asks for level 1, so the image suffix is one
            // below the level; "10" gives gongjiang_4 for level 5, and the savant keys follow the
            // same offset.
            case "6":
                imgResId = R.drawable.img_badge_gongjiang_0;
                break;
            case "7":
                imgResId = R.drawable.img_badge_gongjiang_1;
                break;
            case "8":
                imgResId = R.drawable.img_badge_gongjiang_2;
                break;
            case "9":
                imgResId = R.drawable.img_badge_gongjiang_3;
                break;
            case "10":
                imgResId = R.drawable.img_badge_gongjiang_4;
                break;
            case "11":
                imgResId = R.drawable.img_badge_savant_0;
                break;
            case "12":
                imgResId = R.drawable.img_badge_savant_1;
                break;
            case "13":
                imgResId = R.drawable.img_badge_savant_2;
                break;
            case "14":
                imgResId = R.drawable.img_badge_savant_3;
                break;
            case "15":
                imgResId = R.drawable.img_badge_savant_4;
                break;

        }
        return imgResId;
    }

    public static String getBadgeText(String level) {
        // Unknown keys return the empty string; as above, a null level throws.
        String text = "";
        switch (level) {
            case "1":
                text = "阅读超过200章即可获得";
                break;
            case "2":
                text = "绑定手机与邮箱即可获得";
                break;
            case "3":
                text = "连续登陆超过30天即可获得";
                break;
            case "4":
                text = "在8站拥有一本签约作品即可获得";
                break;
            case "5":
                text = "连续3天在酒馆发帖即可获得";
                break;
            case "6":
                text = "工匠等级达到1级即可获得";
                break;
            case "7":
                text = "工匠等级达到2级即可获得";
                break;
            case "8":
                text = "工匠等级达到3级即可获得";
                break;
            case "9":
                text = "工匠等级达到4级即可获得";
                break;
            case "10":
                text = "工匠等级达到5级即可获得";
                break;
            case "11":
                text = "贤者等级达到1级即可获得";
                break;
            case "12":
                text = "贤者等级达到2级即可获得";
                break;
            case "13":
                text = "贤者等级达到3级即可获得";
                break;
            case "14":
                text = "贤者等级达到4级即可获得";
                break;
            case "15":
                text = "贤者等级达到5级即可获得";
                break;
        }
        return text;
    }


    public static List<String> getKanaAllBadgeList() {

        // Arrays.asList gives a fixed-size list, so callers cannot add or remove badges from it;
        // its order matches the switch keys.
        return Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15");

    }
}
