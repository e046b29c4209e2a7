package com.gartetec.common;

import app.database.DbManager;
import app.database.DbUtils;

import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 带应用数据库操作对象的 Activity 基类
 */
public class DBBaseActivity extends BaseActivity {

    protected DbUtils mDbUtils = DbManager.getDbUtils();

}
