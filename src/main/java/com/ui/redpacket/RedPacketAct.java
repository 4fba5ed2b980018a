/*
 * Entry menu for packets. It has a back button, two buttons that open the RPPacket or NormalPacket
 * form, and a top-right text that opens WoDeRedPacketAct.
 */
package com.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.BaseAct;
import com.quatenix.R;

public class RedPacketAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redpacket);
        init();
    }

    private void init() {
        // Each handler only starts another activity or goes back. This screen stays on the back
        // stack, so finishing a form returns here.
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.renqi_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketAct.this, RPPacket.class));
            }
        });
        findViewById(R.id.putong_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketAct.this, NormalPacket.class));
            }
        });
        findViewById(R.id.rp_top_right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedPacketAct.this, WoDeRedPacketAct.class));
            }
        });
    }
}
