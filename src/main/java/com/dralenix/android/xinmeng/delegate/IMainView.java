package com.dralenix.android.xinmeng.delegate;

/**
 * 主界面
 */
public interface IMainView {
}
