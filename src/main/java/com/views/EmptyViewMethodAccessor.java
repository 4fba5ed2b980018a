package com.views;

import android.view.View;

/**
   * 当显示内容为<strong>空</strong>时调用,实现该接口
   */
  public interface EmptyViewMethodAccessor {

    /**
     * 设置当显示内容为<strong>空</strong>时显示的空视图
     *
     * @see #setEmptyViewInternal(View)
     *
     * @param emptyView 设置空视图
     */
    void setEmptyView(View emptyView);

    /**
     * 设置当显示内容为<strong>空</strong>时显示的空视图
     *
     * @see #setEmptyView(View)
     *
     * @param emptyView 设置空数据时显示的空视图
     */
    void setEmptyViewInternal(View emptyView);

  }
