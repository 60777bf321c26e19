package com.soltedex.reader.module.base;

import android.app.Fragment;

/**
 * 顶级碎片
 * 
 */
public class CommonFragment extends Fragment  {
    
}
