package com.soltedex.reader.module.rankinglist;

/**
 * 频道页某个分类的更多书籍：即分类浏览（book/channel），从 intent 的 myGender、Class0Id、VipType 开始
 */
public class HomeClassMoreActivity extends GenderClassActivity {
}
