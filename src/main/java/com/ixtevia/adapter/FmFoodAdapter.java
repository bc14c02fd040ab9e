package com.ixtevia.adapter;

import android.content.Context;

/**
 * The cart list of FmFood1/FmFood2: the same per-meal-time cart as BalanceAccountsAdapter.
 */
public class FmFoodAdapter extends BalanceAccountsAdapter {

    public FmFoodAdapter(Context context) {
        super(context);
    }
}
