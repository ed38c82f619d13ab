package com.weldano.JujinShip00482.activity;

/**
 * 宿主 Activity 实现它时，HomeFragment 会在 onAttach 时记下它
 */
public interface iClosePopupWindow {
}
