/*
 * Shows a titled page with the home_shopmedicine_shophome layout and "自选商城" as its title. It loads
 * no data and sets no listeners.
 */
package com.ixtevia.home.shopmedicine;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

public class ShopHome extends BaseTitleActivity {
    @Override
    public int getMainLayout() {
        return R.layout.home_shopmedicine_shophome;
    }

    @Override
    public void initView() {
        setTitle("自选商城");
        updateSuccessView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
