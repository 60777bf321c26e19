package com.soltedex.reader.module.rankinglist.fragment;

import android.support.v4.app.Fragment;

/**
 * 按类型给出表情面板的 Fragment：1 = 经典表情
 */
public class FragmentFactory {
    public static final int EMOTION_CLASSIC = 1;
    private static FragmentFactory factory;

    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            factory = new FragmentFactory();
        }
        return factory;
    }

    /**
     * Each call gives a new fragment, since every screen adds its own into its comment_fl.
     */
    public Fragment getFragment(int type) {
        switch (type) {
            case EMOTION_CLASSIC:
                return new EmotiomComplateFragment();
        }
        return null;
    }
}
