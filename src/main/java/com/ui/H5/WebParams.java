package com.ui.H5;

import java.util.List;

/**
 * 网页调用原生时的参数 {"params":[...]}
 */
public class WebParams {

    private List<String> params;

    public List<String> getParams() {
        return params;
    }
}
