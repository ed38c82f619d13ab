package com.weldano.JujinShip00482.activity;

/**
 * 我的优惠券
 */
public class YouHuiActivity extends TitleActivity {
}
