package com.weldano.JujinShip00482.activity;

/**
 * 设置
 */
public class SettingActivity extends TitleActivity {
}
