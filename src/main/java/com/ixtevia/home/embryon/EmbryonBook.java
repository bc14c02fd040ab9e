/*
 * Shows the informed consent page (知情同意书), whose submit button opens MyEmbryon through its static
 * starter.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

/**
 * 知情同意书
 */
public class EmbryonBook extends BaseTitleActivity implements View.OnClickListener {
    private Button btn_submit;

    /**
     * Uses a plain startActivity, so no result comes back to the caller.
     */
    public static void startEmbryonBook(Activity context) {
        Intent intent = new Intent(context, EmbryonBook.class);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.embryonbook;
    }

    @Override
    public void initView() {
        setTitle("知情同意书");
        updateSuccessView();

        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // This screen is not finished here, so pressing back from MyEmbryon returns to the
                // consent page.
                MyEmbryon.startMyEmbryon(EmbryonBook.this);
                break;
        }
    }
}
