/*
 * Shows the region picker and hands the chosen region back to the caller. The confirm button packs
 * the picked province, city and zone names and codes into a result intent and copies the name
 * string into static fields of the add-address and edit-address screens, then closes. Tapping the
 * address view closes without setting a result, so the caller sees a cancelled result.
 */
package com.eltetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatenix.R;
import com.ui.dizhiguanli.AddAddressAct;
import com.ui.dizhiguanli.EditAddressAct;

/**
 * 地址页
 *
 */
public class Act_Address extends Activity {

    private CityPicker cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address);

        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("address", cityPicker.getData());
                intent.putExtra("provinceCode", cityPicker.getProvinceCode());
                intent.putExtra("cityCode", cityPicker.getCityCode());
                intent.putExtra("zoneCode", cityPicker.getZoneCode());
                AddAddressAct.cityString = cityPicker.getData();
                EditAddressAct.cityString = cityPicker.getData();
                // RESULT_OK has to be set before finish, or the caller gets the default cancelled
                // result with no extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
