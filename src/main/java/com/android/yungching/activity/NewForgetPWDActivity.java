/*
 * Empty activity subclass; all of its behaviour is inherited from BaseActivity.
 */
package com.android.yungching.activity;

public class NewForgetPWDActivity extends BaseActivity {
}
