package com.eltetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatenix.R;

import java.util.ArrayList;

import volley.result.data.Dcj;

/**
 * 圈子选项（区域、类型、口味）选择页：传入 "source"，选中的项以 "result" 返回
 */
public class QuanziSelectAct extends Activity {

    private QuanziSelect quanziSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_act_quanziselect);

        quanziSelect = (QuanziSelect) findViewById(R.id.sc_quanzi_picker);
        ArrayList<Dcj> source = getIntent().getParcelableArrayListExtra("source");
        if (source != null) {
            quanziSelect.setSourceData(source);
        }
        findViewById(R.id.sc_quanzi_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dcj item = quanziSelect.getSelectData();
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", item);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        findViewById(R.id.sc_quanzi_beijing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
