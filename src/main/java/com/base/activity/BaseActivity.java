package com.base.activity;

/**
 * 公开的 {@link AbstractFragmentActivity}，供包外的基类继承
 */
public abstract class BaseActivity extends AbstractFragmentActivity {
}
