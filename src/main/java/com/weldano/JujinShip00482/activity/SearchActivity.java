package com.weldano.JujinShip00482.activity;

/**
 * 搜索
 */
public class SearchActivity extends TitleActivity {
}
