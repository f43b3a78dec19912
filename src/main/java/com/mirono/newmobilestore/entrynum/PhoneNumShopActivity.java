package com.mirono.newmobilestore.entrynum;

/**
 * The number shop, as its callers name it: the screen is oldPhoneNumShopActivity.
 */
public class PhoneNumShopActivity extends oldPhoneNumShopActivity {
}
