package com.weldano.JujinShip00482.activity;

/**
 * 消息
 */
public class MessageActivity extends TitleActivity {
}
