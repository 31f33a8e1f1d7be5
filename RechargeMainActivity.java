package com.ralvato.weipan.ui.activity;
// SCRATCH ONLY - throwaway shell to compile UserCenterClickListener; never committed
public class RechargeMainActivity extends android.app.Activity {}
